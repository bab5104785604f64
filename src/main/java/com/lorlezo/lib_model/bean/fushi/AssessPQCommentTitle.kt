/*
 * Marks a question analysis title row as multi-item view type 3.
 */
package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 题的解析标题
 */
class AssessPQCommentTitle :MultiItemEntity{
    override fun getItemType(): Int {
        return 3
    }
}
