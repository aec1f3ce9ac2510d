package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep
import com.lantavel.mljp.http.header.BaseRequestData

/**
 * 获取农历
 */
@Keep
data class GetLunarCalendarRequest(val date: String) : BaseRequestData()
