/*
 * Moshi maps code, costTime and the JSON key "message" into msg.
 */
package com.lantavel.mljp.http.bean

import com.squareup.moshi.Json

data class HttpCommonResult(@Json(name = "code") var code: Int, @Json(name = "costTime") var costTime: Int, @Json(name = "message") var msg: String)
