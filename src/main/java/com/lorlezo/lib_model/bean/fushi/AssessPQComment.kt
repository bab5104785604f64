/*
 * Marks a question analysis row as multi-item view type 4.
 */
package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 题的解析
 */
class AssessPQComment :MultiItemEntity{
    override fun getItemType(): Int {
        return 4
    }
}
