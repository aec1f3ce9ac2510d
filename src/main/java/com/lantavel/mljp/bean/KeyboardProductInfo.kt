/*
 * Gson-mapped product list with a default payment type; Java-serializable.
 */
package com.lantavel.mljp.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from renaming or removing the class, so Gson's reflective mapping
 * still finds these fields.
 */
@Keep
class KeyboardProductInfo :Serializable {

    @SerializedName("defaultPayType")
    var defaultPayType: Int? = null
    @SerializedName("productList")
    var productList: List<KeyboardProductItem>? = null
}
