/*
 * Gson-mapped category grouping its entries, with a server display order and a local selection
 * flag; Java-serializable.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryBean : BaseBean() , Serializable{

    @SerializedName("category")
    var category: String? = null
    @SerializedName("info")
    var info: List<CategoryInfoBean>? = null
    @SerializedName("show_order")
    var showOrder = 0
    /**
     * Has no SerializedName and defaults to false.
     */
    var isSelected = false
}
