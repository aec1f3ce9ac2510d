/*
 * Gson-mapped permission entry with title, description and icon.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubscribePermissionBean(
    @SerializedName("title")
    var title: String? = null
) : BaseBean() , Serializable{
    /**
     * Body property, so data-class equality ignores it and compares title only.
     */
    @SerializedName("description")
    var desc: String? = null
    @SerializedName("icon")
    var icon: String? = null

}
