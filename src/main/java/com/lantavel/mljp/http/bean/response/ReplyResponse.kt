/*
 * A response with an integer free value and a speech string that may be null.
 */
package com.lantavel.mljp.http.bean.response

import androidx.annotation.Keep

@Keep
data class ReplyResponse(val free: Int, val speech: String?)
