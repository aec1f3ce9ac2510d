/*
 * Gson-mapped product entry holding display texts, amounts and a goods id and name; Keep guards it
 * against shrinking, like KeyboardProductInfo.
 */
package com.lantavel.mljp.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class KeyboardProductItem : Serializable {
    @SerializedName("buttonDoc")
    var buttonDoc: String? = null
    @SerializedName("originAmountDoc")
    var originAmountDoc: String? = null
    /**
     * Nullable Double, so a missing amount stays null rather than 0.0.
     */
    @SerializedName("showAmount")
    var showAmount: Double? = null
    @SerializedName("showDayAmount")
    var showDayAmount: Double? = null
    @SerializedName("showDoc")
    var showDoc: String? = null
    @SerializedName("showGoodsId")
    var showGoodsId: String? = null
    @SerializedName("showGoodsName")
    var showGoodsName: String? = null
}
