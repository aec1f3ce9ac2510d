// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): the multi-type adapter that item
// providers attach to.
package com.chad.library.adapter.base

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * No provider supplies the layout here, so layout 0 is inflated.
 */
abstract class BaseProviderMultiAdapter<T>(data: MutableList<T>? = null) : BaseQuickAdapter<T, BaseViewHolder>(0, data)
