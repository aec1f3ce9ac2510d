package com.chad.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import unnamed.ViewInflater

abstract class BaseItemProvider<T> {

    /**
     * Held weakly so the provider never keeps its adapter alive; getAdapter returns null before
     * attachAdapter is called or once the adapter has been collected.
     */
    private var adapterRef: WeakReference<BaseProviderMultiAdapter<T>>? = null

    open fun getAdapter(): BaseProviderMultiAdapter<T>? {
        return adapterRef?.get()
    }

    fun attachAdapter(adapter: BaseProviderMultiAdapter<T>) {
        adapterRef = WeakReference<BaseProviderMultiAdapter<T>>(adapter)
    }

    /**
     * context
     */
    lateinit var context: Context

    abstract fun getItemViewType():kotlin.Int

    /**
     * layout id
     */
    @LayoutRes
    abstract fun getItemViewLayoutId(): kotlin.Int

    /**
     * Binds the item to the view holder.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

    /**
     * refresh viewHolder
     */
    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {
        // do nothing
    }

    /**
     * Override to set up a newly created view holder.
     */
    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: kotlin.Int) {

    }

    /**
     * the item of position parameter is click
     *
     * @param view view
     * @param data data
     * @param position position
     */
    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: kotlin.Int) {

    }
    /**
     * the item of position parameter is long click
     *
     * @param view view
     * @param data data
     * @param position position
     */
    open fun onLongClick(helper: BaseViewHolder, view: View, data: T, position: kotlin.Int): kotlin.Boolean {
        // Returning false reports the long click as not consumed.
        return false
    }

    /**
     * the child view of position parameter is click
     *
     * @param view view
     * @param data data
     * @param position position
     */
    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: kotlin.Int) {

    }
    /**
     * the child item of position parameter is long click
     *
     * @param view view
     * @param data data
     * @param position position
     */
    open fun onChildLongClick(helper: BaseViewHolder, view: View, data: T, position: kotlin.Int):kotlin.Boolean {
        return false
    }

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }

    /**
     * Created lazily without locking, so ids should be added and read on one thread.
     */
    private val clickViewIds by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<kotlin.Int>()
    }

    private val longClickViewIds by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<kotlin.Int>()
    }

    /**
     * Ids are not de-duplicated; an id passed twice is stored twice.
     */
    fun addClickViewIds(@IdRes vararg ids: kotlin.Int) {
        ids.forEach {
            clickViewIds.add(it)
        }
    }

    /**
     * Returns the backing list itself, not a copy, so changes made through it change the
     * registered ids.
     */
    val clickViewIdsList: ArrayList<kotlin.Int>
        get() = clickViewIds

    fun addLongClickViewIds(@IdRes vararg ids: kotlin.Int) {
        ids.forEach {
            longClickViewIds.add(it)
        }
    }

    val longClickViewIdsList: ArrayList<kotlin.Int>
        get() = longClickViewIds

    /**
     * create viewHolder
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: kotlin.Int): BaseViewHolder {
        // The layout comes from getItemViewLayoutId; override this to build the holder
        // differently.
        return BaseViewHolder(ViewInflater.inflate(parent, getItemViewLayoutId()))

    }

}
