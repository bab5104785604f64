package com.lorlezo.lib_model.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A multi-type list whose subclasses register their row types (a header type and item types) in addItemTypes.
 */
abstract class BaseHeaderAdapter<T : MultiItemEntity>(data: List<T>?) : BaseMultiItemQuickAdapter<T, BaseViewHolder>(data) {
    init {
        addItemTypes()
    }

    protected abstract fun addItemTypes()
}
