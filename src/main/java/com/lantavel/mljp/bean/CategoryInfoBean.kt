/*
 * Gson-mapped entry of a category, carrying text, images, size, counters and numeric flags;
 * Java-serializable so it can be written out with its parent CategoryBean.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryInfoBean : BaseBean() , Serializable{
    @SerializedName("avatar")
    var avatar: String? = null
    @SerializedName("category")
    var category: String? = null
    @SerializedName("emoji")
    var emoji: String? = null
    /**
     * Primitive Int fields default to 0 when the JSON omits them.
     */
    @SerializedName("height")
    var height = 0
    @SerializedName("id")
    var id = 0
    /**
     * The flags are Int, not Boolean, so they keep whatever number the JSON carries, and read 0
     * when the key is absent.
     */
    @SerializedName("is_exist")
    var isExist = 0
    @SerializedName("is_hot")
    var isHot = 0
    @SerializedName("is_new")
    var isNew = 0
    @SerializedName("is_vip")
    var isVip = 0
    @SerializedName("name")
    var name: String? = null
    @SerializedName("prompt")
    var prompt: String? = null
    @SerializedName("theme")
    var theme: String? = null
    @SerializedName("use_num")
    var useNum = 0
    @SerializedName("weight")
    var weight = 0
    @SerializedName("width")
    var width = 0
    @SerializedName("xid")
    var xid: String? = null
    /**
     * Has no SerializedName and defaults to false.
     */
    var isSelect = false
}
