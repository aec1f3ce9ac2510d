package unnamed

import android.content.Context
import com.lantavel.mljp.extend.isPackageInstalled

/**
 * 支付宝、微信是否安装
 */
object PayAppChecker {
    fun isAliPayInstalled(context: Context): Boolean = context.isPackageInstalled("com.eg.android.AlipayGphone")

    fun isWechatPayInstalled(context: Context): Boolean = context.isPackageInstalled("com.tencent.mm")
}
