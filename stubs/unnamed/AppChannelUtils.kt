// Stand-in for the maker's SDK facade (privacy, init, device id, channel, attribution, login,
// purchase, events, agreement dialog; not served by any registry). It keeps what the app hands it
// and answers from this device: no sign-in service is there, purchases stay unpaid, attribution
// finds no campaign, and events go to the log.
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.yao.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject
import java.util.UUID

object AppChannelUtils {
    private var config: SdkConfig? = null
    private var privacyAgreed = false
    private var activityChannel: String? = null
    private val innerBuy = FunctionInnerBuy()

    /** Events reported so far, newest last. */
    val events = mutableListOf<Pair<String, JSONObject>>()

    class SdkDeviceInfo {
        /** No OAID provider is on this device. */
        fun getOaid(): String = ""
    }

    fun setPrivacyAgreed(context: Context, agreed: Boolean) { privacyAgreed = agreed }

    fun preInit(context: Context, config: SdkConfig) { this.config = config }

    fun init(context: Context, config: SdkConfig) { this.config = config }

    fun isLogEnabled(): Boolean = config?.channelLogEnabled == true

    @JvmStatic
    fun isDebug(): Boolean = config?.debug == true

    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("sdk_device", Context.MODE_PRIVATE)
        return prefs.getString("deviceId", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("deviceId", it).apply() }
    }

    fun getChannel(): String = config?.channel ?: ProcessUtils.DEFAULT_CHANNEL

    fun getActivityChannel(): String = activityChannel ?: getChannel()

    fun getDeviceInfo() = SdkDeviceInfo()

    fun getInnerBuy(): FunctionInnerBuy? = innerBuy

    fun thirdPlatformLogin(activity: Activity, listener: ThirdPlatformListener) {
        listener.onLoginResult(LoginResult(null, -1))
    }

    fun reportEvent(name: String, params: JSONObject) {
        events.add(name to params)
        Log.d("AppChannelUtils", "event $name $params")
    }

    /**
     * Attribution needs the privacy agreement; without it the query is refused (code 403).
     * With it, the install is attributed to its own channel: a natural user.
     */
    fun requestDeviceInfo(type: Int, callback: (DeviceInfoResponse) -> Unit) {
        if (!privacyAgreed) {
            callback(DeviceInfoResponse(403, true, getChannel(), false))
            return
        }
        activityChannel = getChannel()
        callback(DeviceInfoResponse(200, true, getActivityChannel(), false))
    }

    /** There is no dialog UI here: the callback gets whether privacy was agreed. */
    fun showAgreementDialog(type: Int, callback: (Boolean) -> Unit) = callback(privacyAgreed)
}
