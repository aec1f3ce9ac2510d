/*
 * A serializable response item that pairs a category string with its list of
 * KeyboardCategoryInfoItem entries.
 */
package com.lantavel.mljp.http.bean.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields are nullable, so a missing JSON key leaves them null.
 */
data class KeyboardCategoryItem(
    @SerializedName("category")
    val category: String?,
    @SerializedName("info")
    val info: List<KeyboardCategoryInfoItem>?
) : Serializable
