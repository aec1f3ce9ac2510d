/*
 * Gson-mapped broadcast line with text, relative time and avatar image.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscribeBroadcastBean(
    @SerializedName("text")
    var title: String? = null
) : BaseBean() , Serializable{
    /**
     * Declared in the body, so the data-class equals, hashCode and toString use only title.
     */
    @SerializedName("time_ago")
    var time: String? = null
    @SerializedName("head_img")
    var icon: String? = null
}
