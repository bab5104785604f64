package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A sub-chapter row under a chapter of a sheet's answer list. */
class ItemSheetTwoBean : MultiItemEntity {
    override fun getItemType() = 1
}
