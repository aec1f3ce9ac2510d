/*
 * Holds a required Int yearsStr with no default, and extends BaseRequestData; @Keep preserves it
 * under shrinking.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetHolidayByYearsRequest(
    val yearsStr: Int,
) : BaseRequestData()
