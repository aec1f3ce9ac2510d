/*
 * Gson-mapped keyboard record with id, name, emoji and theme; Java-serializable and observable
 * through BaseBean.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class KeyboardInfoBean : BaseBean() , Serializable {
    @SerializedName("emoji")
    var emoji: String? = null
    @SerializedName("id")
    var id = 0
    @SerializedName("name")
    var name: String? = null
    @SerializedName("theme")
    var theme: String? = null
}
