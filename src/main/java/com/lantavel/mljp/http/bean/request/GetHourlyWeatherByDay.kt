/*
 * Needs cityCode and dayTime, while latV2, lngV2 and cityName default to empty strings and groupId
 * to "1".
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetHourlyWeatherByDay(
    val cityCode: String,
    val dayTime: String,
    val latV2: String = "",
    val lngV2: String = "",
    val groupId: String = "1",
    val cityName: String = ""
) : BaseRequestData()
