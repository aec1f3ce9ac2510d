/*
 * Builds a new Gson JsonObject of header fields on each call, combining fixed values with package,
 * channel and device identifiers taken from helper utilities.
 */
package com.lantavel.mljp.http.header

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.google.gson.JsonObject
import unnamed.AppChannelUtils
import unnamed.DeviceInfo
import unnamed.PhoneIdProvider

object RequestHeader {
    private const val SIGN_HEAD = "YOUR_SIGN_HEAD"

    fun getRequestHeaderJson(context: Context): JsonObject {
        val json = JsonObject()
        // Any exception stops the filling and is swallowed, so the caller gets only the properties
        // added before the failure, possibly an empty object.
        try {
            json.addProperty("pversion", 1)
            json.addProperty("packageName", AppUtils.getAppPackageName())
            json.addProperty("phoneId", PhoneIdProvider.getPhoneId(context))
            json.addProperty("activityChannel", AppChannelUtils.getActivityChannel())
            json.addProperty("platform", "android")
            json.addProperty("prdId", "1510557")
            json.addProperty("deviceId", DeviceInfo.deviceId)
            json.addProperty("oaid", AppChannelUtils.getDeviceInfo().getOaid())
        } catch (e: Exception) {
        }
        return json
    }
}
