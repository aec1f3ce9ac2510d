/*
 * Adds two headers to each request passing through: an Authorization header holding a JSON object
 * of device, app and channel fields plus two signatures, and a JSON Content-type.
 * buildSignedHeaderJson runs once per request, so the timestamp and signature are fresh each time.
 * signature is the hex MD5 of a query string built from a fixed product id, the device id, the
 * timestamp and CryptoConfig.secretKey(). signatureD is the device id encrypted with that same
 * key.
 */
package unnamed

import android.net.Uri
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger

import okhttp3.Interceptor
import okhttp3.Response

class SignedHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // addHeader appends rather than replaces, so any Authorization header already on the
        // request stays alongside this one.
        val newRequest = oldRequest.newBuilder()
            .addHeader("Authorization", buildSignedHeaderJson())
            .addHeader("Content-type", "application/json; charset=utf-8")
        // The signed header is a credential and is not written to the log.
        Logger.log(Log.INFO, "HttpLogging", "header = [redacted]", null)
        return chain.proceed(newRequest.build())
    }

    private fun buildSignedHeaderJson(): String {
        val timestamp = System.currentTimeMillis()
        var deviceId = AppChannelUtils.getDeviceId(Utils.getApp())
        val packageName = AppUtils.getAppPackageName()
        // Uri.encode also escapes the = and & separators, so the MD5 is taken over percent-encoded
        // text; for example, = becomes %3D.
        val signature = HashUtils.md5(Uri.encode("prdId=1510557&deviceId=$deviceId&timestamp=${timestamp}&key=${CryptoConfig.secretKey()}"))
        var signatureD = encryptDeviceId(deviceId)
        val obj = JsonObject()
        obj.addProperty("deviceId", deviceId)
        obj.addProperty("packageName", packageName)
        obj.addProperty("timestamp", timestamp)
        obj.addProperty("pversion", 1)
        // This is the same product id that appears inside the signed string above.
        obj.addProperty("prdId", "1510557")
        obj.addProperty("identifier", SPUtils.getInstance().getString("userId"))
        obj.addProperty("currentChannel", AppChannelUtils.getChannel())
        obj.addProperty("activityChannel", AppChannelUtils.getChannel())
        obj.addProperty("shortVersion", AppUtils.getAppVersionName())
        obj.addProperty("appVersionCode", AppUtils.getAppVersionCode())
        obj.addProperty("buildVersion", packageName)
        obj.addProperty("platform", "android")
        obj.addProperty("natural", ChannelChecker.isNatureChannel())
        obj.addProperty("signature", signature)
        obj.addProperty("signatureD", signatureD)
        return obj.toString()
    }

    /**
     * Passes CryptoConfig.secretKey() for both arguments after the source text, with
     * AES/CBC/PKCS5Padding as the transformation.
     */
    private fun encryptDeviceId(sSrc: String): String {
        val cipher = AesCrypto.getInstance()
        return cipher.encrypt(
            sSrc,
            CryptoConfig.secretKey(),
            CryptoConfig.secretKey(),
            "AES/CBC/PKCS5Padding",
            "AES"
        )
    }
}
