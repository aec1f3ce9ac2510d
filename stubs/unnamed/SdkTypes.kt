// Stand-in types of the maker's SDK (not served): attribution, login and purchase results as the
// plugin reads them.
package unnamed

import com.yao.guang.base.beans.UserInfo

class DeviceInfoResponse(
    val code: Int,
    val isNatureChannel: Boolean,
    val activityChannel: String,
    val isAttributionSuccess: Boolean
)

class LoginResult(val userInfo: UserInfo?, val errCode: Int)

class PurchaseError(val code: Int, val message: String?)

interface ThirdPlatformListener {
    fun onLoginResult(info: LoginResult?)
    fun onUserInfo(info: UserInfo?)
}
