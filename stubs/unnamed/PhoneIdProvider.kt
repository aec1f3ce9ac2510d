// Stand-in for the maker's SDK phone id (not served): this device's SDK id.
package unnamed

import android.content.Context

object PhoneIdProvider {
    fun getPhoneId(context: Context): String = AppChannelUtils.getDeviceId(context)
}
