// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): a view holder that finds its views
// by id.
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(@IdRes viewId: Int): T =
        itemView.findViewById(viewId) ?: throw IllegalStateException("No view found with id $viewId")
}
