package unnamed

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.lantavel.mljp.service.InputService
import com.orhanobut.logger.Logger

/**
 * 新手引导是否完成：完成时引导步骤记为 Int.MAX_VALUE。
 */
object GuideState {
    fun isGuideFinished(): Boolean = SPUtils.getInstance().getInt("keyboardGuideStep") == Int.MAX_VALUE
}

/**
 * 是否已同意《用户服务协议》和《隐私政策》
 */
object AgreementPolicy {
    fun isAccepted(): Boolean = SPUtils.getInstance().getBoolean("isUserAgreementAgreed")
}

/**
 * 是否在等待“本输入法是否仍为默认”的检查
 */
object ImeStatus {
    private var checkPending = false

    fun isCheckPending() = checkPending

    fun setCheckPending(pending: Boolean) {
        checkPending = pending
    }
}

/**
 * 输入法服务的存活状态
 */
object ImeStatusHolder {
    private val liveData = MutableLiveData<Pair<InputService, Boolean>>()

    fun getLiveData() = liveData
}

/**
 * 会员状态（Flutter 端 updateVIPStatus 写入的同一个标记）
 */
object VipStatus {
    fun isActive(): Boolean = ToolsInit.getBoolean("isVip", false)

    fun setActive(active: Boolean) = ToolsInit.put("isVip", active)
}

object DebugLog {
    fun d(message: String) = Logger.log(android.util.Log.DEBUG, "DebugLog", message, null)

    fun e(e: Exception) = Logger.log(android.util.Log.ERROR, "DebugLog", e.toString(), e)
}
