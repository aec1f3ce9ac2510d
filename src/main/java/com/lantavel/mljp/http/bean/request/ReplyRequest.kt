/*
 * Request data that carries integer close and id values plus a userWords string, and extends
 * BaseRequestData.
 */
package com.lantavel.mljp.http.bean.request

import androidx.annotation.Keep
import com.lantavel.mljp.http.header.BaseRequestData

@Keep
data class ReplyRequest(val close: Int, val id: Int, val userWords: String) : BaseRequestData()
