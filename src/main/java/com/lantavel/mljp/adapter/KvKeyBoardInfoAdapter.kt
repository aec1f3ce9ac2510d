/*
 * Binds each keyboard entry into an item_keyboard_view cell; the base adapter calls convert once
 * for each cell it binds. An entry whose id is -1 shows its name in the paste color with a fixed
 * bundled icon. Any other entry shows black text, and its image view shows an emoji loaded from
 * the entry's URL or is hidden when the URL is empty.
 */
package com.lantavel.mljp.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lantavel.mljp.R
import com.lantavel.mljp.bean.KeyboardInfoBean
import unnamed.ImageLoader

class KvKeyBoardInfoAdapter(list: MutableList<KeyboardInfoBean>) :
    BaseQuickAdapter<KeyboardInfoBean, BaseViewHolder>(R.layout.item_keyboard_view, list) {

    override fun convert(holder: BaseViewHolder, item: KeyboardInfoBean) {

        // The outer apply is labelled nameView so the text view stays reachable inside the inner
        // apply, where this is the emoji ImageView.
        holder.getView<TextView>(R.id.tv_key_name).apply nameView@{
            holder.getView<ImageView>(R.id.iv_emoji).apply {
                this@nameView.text = item.name
                // Id -1 selects the special entry: the image view is forced visible with a bundled
                // icon and no emoji URL is read.
                if (item.id == -1) {
                    this@nameView.setTextColor(this@KvKeyBoardInfoAdapter.context.resources.getColor(R.color.tv_keyboard_paste_color))
                    visibility = View.VISIBLE
                    setImageResource(R.mipmap.icon_keyboard_added)
                } else {
                    this@nameView.setTextColor(this@KvKeyBoardInfoAdapter.context.resources.getColor(R.color.black))
                    val emojiUrl = item.emoji
                    // The emoji view is shown only when a URL is present; otherwise it is hidden,
                    // so a recycled cell drops the image of its earlier item.
                    if (!emojiUrl.isNullOrEmpty()) {
                        visibility = View.VISIBLE
                        ImageLoader.loadImage(this@KvKeyBoardInfoAdapter.context, emojiUrl, this)
                    } else {
                        visibility = View.GONE
                    }
                }

            }

        }
    }
}
