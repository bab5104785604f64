package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A question row under a chapter of a sheet's answer list. */
class ItemSheetQuestionDetailsBean : MultiItemEntity {
    override fun getItemType() = 1
}
