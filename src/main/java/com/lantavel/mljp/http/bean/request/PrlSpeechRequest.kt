/*
 * Request data that carries a single xid string and extends BaseRequestData.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep
import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class PrlSpeechRequest(val xid: String) : BaseRequestData()
