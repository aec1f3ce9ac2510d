/*
 * Holds one cityCode, empty by default, and extends BaseRequestData; @Keep preserves it under
 * shrinking.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep

import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class GetCalculateConfigRequest(
    val cityCode: String = ""
) : BaseRequestData()
