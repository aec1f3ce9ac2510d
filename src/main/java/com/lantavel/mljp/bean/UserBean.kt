/*
 * A Gson-mapped user record whose fields are filled from JSON by the keys in @SerializedName. It
 * also adds computed display text for membership. The getters read free, vipType, exp and userName
 * at call time, so the text follows any later change to those fields.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserBean : BaseBean(), Serializable {

    @SerializedName("user_id")
    var userId = ""

    @SerializedName("user_xid")
    var userXid = ""

    @SerializedName("user_name")
    var userName: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("wechat")
    var wechat: String? = null


    // -2 表示会员
    @SerializedName("free")
    var free = 0

    @SerializedName("picture_free")
    var pictureChatFree = 0

    //vip 类型(0-非vip, [1-年付会员, 2-半年付会员, 3-季付会员, 4-月付会员, 5-周付会员, 6-天付会员, 7-按次付款会员, 8-永久会员])
    @SerializedName("vip_type")
    var vipType = 0

    //exp 订阅到期时间
    @SerializedName("exp")
    var exp: String? = null

    //vip 是否过期了
    @SerializedName("is_expired")
    var isExpired = false

    @SerializedName("mobile")
    var mobile: String? = null


    @SerializedName("extra")
    var extra: Extra? = null

    @SerializedName("version_code")
    var versionCode: String? = null

    @SerializedName("device_id")
    var devicesId: String? = null


    /**
     * Maps the code passed in, not this user's vipType. Codes 1 to 7 get their own labels; any
     * other value, including 0, 8 and null, gets the lifetime label.
     */
    fun getVipOfType(type: Int?): String = when (type) {
        1 -> "年度会员"
        2 -> "半年度会员"
        3 -> "季度会员"
        4 -> "月度会员"
        5 -> "周会员"
        6 -> "天会员"
        7 -> "次会员"
        else -> "终身会员"
    }

    val vipValidity: String
        get() {
            // A vipType of 0 is checked first, so a non-member never sees exp. Only 8 is shown as
            // permanent; every other code shows exp as it stands.
            if (vipType == 0) {
                return "你还不是会员"
            } else if (vipType == 8) {
                return "VIP到期时间: 永久有效"
            }
            return "VIP到期时间：$exp"
        }


    // 每次读取时按 free 重新计算并写回
    var isVip = false
        get() {
            // Membership is decided by free alone, with no check of vipType or isExpired. For
            // example, free = -2 gives true and free = 0 gives false. Any value set through the
            // setter is overwritten on the next read.
            field = free == -2
            return field
        }

    /**
     * Falls back to the guest label when userName is null or empty.
     */
    val nickName: String
        get() = if (userName.isNullOrEmpty()) "游客" else userName!!


    /**
     * Nested profile block read from the "extra" JSON object.
     */
    class Extra : BaseBean(), Serializable {
        @SerializedName("star_sign")
        var starSign: String? = null

        @SerializedName("close")
        var close: Int = 0

        @SerializedName("gender")
        var gender: String? = null

        @SerializedName("age")
        var age = 0

        @SerializedName("feature")
        var feature: String? = null

        @SerializedName("birthday")
        var birthday: String? = null

    }

    /**
     * Unlike getVipOfType, this reads vipType and treats 0 as not opened. Codes outside 0 to 8,
     * such as -1 or 9, fall through to the lifetime text, the same as 8.
     */
    fun getVipDescription() = when(vipType){
        1 -> {
            "您已开通年度会员"
        }

        2 -> {
            "您已开通半年度会员"
        }

        3 -> {
            "您已开通季度会员"
        }

        4 -> {
            "您已开通月度会员"
        }

        5 -> {
            "您已开通周会员"
        }

        6 -> {
            "您已开通天会员"
        }

        7 -> {
            "您已开通次会员"
        }

        8 -> {
            "您已开通终身会员"
        }

        0 -> {
            "您还没有开通会员"
        }

        else ->{
            "您已开通终身会员"
        }
    }
}
