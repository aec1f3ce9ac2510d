/*
 * A serializable response item with an id, a name and an xid.
 */
package com.lantavel.mljp.http.bean.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KeyboardCategoryInfoItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("xid")
    val xid: String
) : Serializable
