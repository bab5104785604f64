/*
 * Row types come from each data item's isHeader flag, and the view type then picks both the layout
 * a holder is built from and the bind method it goes through. Header holders are inflated from
 * sectionHeadResId and bound by convertHeader. All other rows fall through to BaseQuickAdapter's
 * own creation and binding with layoutResId.
 */
package com.lorlezo.library.adapter.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.lorlezo.library.adapter.base.entity.SectionEntity
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * Header rows (isHeader) use sectionHeadResId and convertHeader; the other rows layoutResId and
 * convert.
 */
abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val sectionHeadResId: Int,
    @LayoutRes layoutResId: Int,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {

    abstract fun convertHeader(helper: VH, item: T)

    override fun getDefItemViewType(position: Int): Int =
        if (data[position].isHeader) SectionEntity.HEADER_TYPE else SectionEntity.NORMAL_TYPE

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == SectionEntity.HEADER_TYPE) createBaseViewHolder(parent, sectionHeadResId)
        else super.onCreateDefViewHolder(parent, viewType)

    /**
     * Adds HEADER_TYPE to the types the superclass already reports as fixed; what a fixed type
     * gets is decided in BaseQuickAdapter.
     */
    override fun isFixedViewType(type: Int): Boolean =
        super.isFixedViewType(type) || type == SectionEntity.HEADER_TYPE

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == SectionEntity.HEADER_TYPE) {
            // position is an adapter position, so header-layout rows are subtracted to get the
            // data index: with one header layout, adapter position 3 binds data item 2.
            convertHeader(holder, getItem(position - headerLayoutCount))
        } else {
            // Header rows skip super entirely, so they are bound only through convertHeader and
            // never through convert.
            super.onBindViewHolder(holder, position)
        }
    }
}
