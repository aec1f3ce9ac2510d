/*
 * A response with an integer id and a speech string that may be null.
 */
package com.lantavel.mljp.http.bean.response

import androidx.annotation.Keep

@Keep
data class PrlSpeechResponse(val id: Int, val speech: String?)
