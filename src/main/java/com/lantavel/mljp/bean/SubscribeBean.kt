/*
 * Gson-mapped payload for a subscription screen, bundling header images, broadcasts, comments,
 * permissions and VIP options; each part is nullable and stays null when its key is absent.
 * Java-serializable, so its element types also implement Serializable.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscribeBean : BaseBean() , Serializable{
    @SerializedName("headerPics")
    var headerPics: List<String>? = null
    @SerializedName("broadcasts")
    var broadcasts: List<SubscribeBroadcastBean>? = null
    @SerializedName("comments")
    var comments: List<SubscribeCommentBean>? = null
    /**
     * Single option, while members and skipMembers below are lists of the same
     * SubscribeVipOptionBean type.
     */
    @SerializedName("promotion")
    var promotion: SubscribeVipOptionBean? = null
    @SerializedName("members")
    var members: List<SubscribeVipOptionBean>? = null
    @SerializedName("skipMembers")
    var skipMembers: List<SubscribeVipOptionBean>? = null
    @SerializedName("permissions")
    var permissions: List<SubscribePermissionBean>? = null

}
