/*
 * Gson-mapped VIP purchase option with prices, tags, daily cost, countdown and product ids. It
 * also serves as an ItemTypeEntity whose item type comes from the local layoutType, so one list
 * can show the tagged and untagged layouts named in the companion constants.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.ItemTypeEntity

class SubscribeVipOptionBean : BaseBean(), ItemTypeEntity, Serializable{
    companion object{
        /**
         * Equals layoutType's default of 0, so an option whose layoutType is never set reports
         * ITEM_TYPE_HAS_TAG.
         */
        public val ITEM_TYPE_HAS_TAG:Int = 0
        public val ITEM_TYPE_NOT_TAG:Int = 1
    }
    @SerializedName("title")
    var title: String? = null
    @SerializedName("price")
    var price = 0
    @SerializedName("price_tips")
    var priceTips: String? = null
    /**
     * Read from original_price; an Int like price, 0 when absent.
     */
    @SerializedName("original_price")
    var original = 0
    @SerializedName("header_tag")
    var headerTag: String? = null
    @SerializedName("header_tag2")
    var headerTag2: String? = null
    @SerializedName("daily_cost")
    var dailyCost: String? = null
    @SerializedName("daily_cost_desc")
    var dailyCostDesc: String? = null
    @SerializedName("discount_countdown")
    var discountCountdown:Int=0
    /**
     * Local selection state with no SerializedName; defaults to false.
     */
    var selected = false
    @SerializedName("product_id")
    var productId: String? = null
    /**
     * The JSON key aliPayId, not the property name, feeds productRenewId.
     */
    @SerializedName("aliPayId")
    var productRenewId: String? = null
    @SerializedName("type")
    var type = 0
    var layoutType = 0
    /**
     * Returns layoutType, not the server-mapped type field.
     */
    override fun getItemType(): Int {
        return layoutType
    }
}
