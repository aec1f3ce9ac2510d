/*
 * Request data for a city code, where the coordinates and city name default to empty strings and
 * groupId defaults to "1".
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep
import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetWeather40DailyForecastRequest(
    val cityCode: String,
    val latV2: String = "",
    val lngV2: String = "",
    val groupId: String = "1",
    val cityName: String = ""
) :
    BaseRequestData()
