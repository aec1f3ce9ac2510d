/*
 * Holds one resourceType, defaulting to 0, and extends BaseRequestData; @Keep preserves it under
 * shrinking.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetDailyWeatherListRequest(
    val resourceType: Int = 0,
) : BaseRequestData()
