/*
 * Binds a list of KeyboardCategoryInfoItem entries to item_keyboard_view rows through
 * BaseQuickAdapter. Each row's tv_key_name text view is set to the item's name, and nothing else
 * is bound.
 */
package com.lantavel.mljp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavel.mljp.R
import com.lantavel.mljp.http.bean.response.KeyboardCategoryInfoItem

/**
 * 话题列表适配器
 */
class TopicsAdapter(list: MutableList<KeyboardCategoryInfoItem>) :
    BaseQuickAdapter<KeyboardCategoryInfoItem, BaseViewHolder>(
        R.layout.item_keyboard_view,
        list
    ) {

    override fun convert(holder: BaseViewHolder, item: KeyboardCategoryInfoItem) {
        holder.getView<TextView>(R.id.tv_key_name).setText(item.name)
    }
}
