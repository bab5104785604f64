/*
 * Holds what an adapter needs for one view type: the type id, the layout to inflate, convert
 * methods, click hooks and the child view ids to register for clicks. The adapter is held only
 * weakly and reached through getAdapter.
 */
package com.lorlezo.library.adapter.base.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.util.getItemView
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

/**
 * Binds the rows of one view type for a BaseNodeAdapter. context is set when the adapter builds
 * this provider's first row.
 */
abstract class BaseItemProvider<T> {

    /**
     * Reading this before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * The weak reference keeps the provider from keeping the adapter alive. getAdapter returns
     * null before setAdapter is called and after the adapter is collected.
     */
    private var weakAdapter: WeakReference<BaseQuickAdapter<T, BaseViewHolder>>? = null
    /**
     * LinkedHashSet keeps ids in insertion order and drops duplicates.
     */
    private val clickViewIds = LinkedHashSet<Int>()

    internal fun setAdapter(adapter: BaseQuickAdapter<T, BaseViewHolder>) {
        weakAdapter = WeakReference(adapter)
    }

    open fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>? = weakAdapter?.get()

    abstract val itemViewType: Int

    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)

    /**
     * The payload variant does nothing unless overridden.
     */
    open fun convert(helper: BaseViewHolder, item: T, payloads: List<Any>) {}

    /**
     * Inflates layoutId through getItemView, with parent passed in.
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(parent.getItemView(layoutId))

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {}

    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {}

    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        ids.forEach { clickViewIds.add(it) }
    }

    /**
     * Returns the live set, not a copy, so callers that change it change this provider's ids.
     */
    fun getChildClickViewIds(): LinkedHashSet<Int> = clickViewIds
}
