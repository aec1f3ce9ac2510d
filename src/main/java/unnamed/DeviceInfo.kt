/*
 * Reads device, locale, screen and app version details from Build, resources and AppUtils. Every
 * property is a getter with no cached state, so each read queries the system again. imei comes
 * from DeviceRecords and falls back to an empty string. deviceId combines a digit string built
 * from Build field lengths with either that IMEI or the Android ID.
 */
package unnamed

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale
import java.util.UUID

object DeviceInfo {

    val brand: String
        get() = android.os.Build.BRAND

    val language: String
        get() = Locale.getDefault().language

    val model: String
        get() = android.os.Build.MODEL

    val osVersion: String
        get() = android.os.Build.VERSION.RELEASE

    val imei: String
        get() = DeviceRecords.current()?.imei() ?: ""

    val androidId: String?
        get() = DeviceIdUtil.getAndroidId(Utils.getApp())

    val screenSize: String
        get() {
            // Elvis binds tighter than the comparison, so this reads (it ?: 0) > 0. A null
            // resources object, null metrics or a non-positive size all become 0; with no
            // resources the result is "0*0".
            val width =
                    Utils.getApp().resources?.displayMetrics?.widthPixels.takeIf { it ?: 0 > 0 }
                            ?: 0
            val height =
                    Utils.getApp().resources?.displayMetrics?.heightPixels.takeIf { it ?: 0 > 0 }
                            ?: 0
            return java.lang.String.format("%d*%d", width, height)
        }

    val deviceId: String
        get() {
            // A String on the left makes each + append text, so every term adds one digit: the
            // last digit of that field's length. A BRAND of "google", length 6, adds "6". The
            // result is "35" followed by 13 digits.
            val pseudoDevId =
                    "35" +
                            Build.BOARD.length % 10 +
                            Build.BRAND.length % 10 +
                            Build.CPU_ABI.length % 10 +
                            Build.DEVICE.length % 10 +
                            Build.DISPLAY.length % 10 +
                            Build.HOST.length % 10 +
                            Build.ID.length % 10 +
                            Build.MANUFACTURER.length % 10 +
                            Build.MODEL.length % 10 +
                            Build.PRODUCT.length % 10 +
                            Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
            // Both branches build a UUID from two string hashes: the IMEI's when there is one, else
            // the Android ID's. With dashes removed that gives 32 hex characters. The value is
            // recomputed on every read.
            return if (imei.isNotEmpty()) {
                // The two 32-bit hash codes are sign-extended to longs and used as the UUID's high
                // and low halves. Equal inputs therefore always give the same id.
                val devId: String = UUID(pseudoDevId.hashCode().toLong(), (imei.hashCode().toLong())).toString()
                devId.replace("-", "")
            } else {
                // An empty or missing Android ID falls back to the literal "serial".
                val serial = androidId.takeIf { !it.isNullOrEmpty() } ?: "serial"
                val devId: String = UUID(pseudoDevId.hashCode().toLong(), serial.hashCode().toLong()).toString()
                devId.replace("-", "")
            }
        }

    /**
     * Prefixes the version name with "v", so "1.2.0" becomes "v1.2.0".
     */
    val appVersionName: String
        get() = java.lang.String.format("v%s", AppUtils.getAppVersionName())

    val appVersionCode: Int
        get() = AppUtils.getAppVersionCode()

}
