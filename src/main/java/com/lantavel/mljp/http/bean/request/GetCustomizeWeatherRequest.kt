/*
 * Needs cityCode and configType, while latV2, lngV2 and cityName default to empty strings, groupId
 * to "1" and radarType to 2.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetCustomizeWeatherRequest(
    val cityCode: String,
    val configType: String,
    val latV2: String = "",
    val lngV2: String = "",
    val groupId: String = "1",
    val radarType: Int = 2,
    val cityName: String = ""
) : BaseRequestData()
