package unnamed

import com.blankj.utilcode.util.ToastUtils

object ToastUtil {
    fun show(message: String) = ToastUtils.showShort(message)
}
