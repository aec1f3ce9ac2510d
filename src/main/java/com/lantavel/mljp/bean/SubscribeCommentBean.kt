/*
 * Gson-mapped user comment with title, text, icon and rating.
 */
package com.lantavel.mljp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SubscribeCommentBean : BaseBean() , Serializable{
    @SerializedName("title")
    var title: String? = null
    @SerializedName("contents")
    var contents: String? = null
    @SerializedName("icon")
    var icon: String? = null
    /**
     * The no-arg constructor runs this initializer, so a comment without an evaluate key reads 5,
     * not 0.
     */
    @SerializedName("evaluate")
    var evaluate = 5
}
