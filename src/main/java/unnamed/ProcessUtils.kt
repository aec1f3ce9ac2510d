package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * 渠道信息：渠道包在 AndroidManifest 的 meta-data "CHANNEL" 中写入渠道号。
 */
object ProcessUtils {
    const val DEFAULT_CHANNEL = "default"

    fun getChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }
}
