/*
 * Level-0 expandable group row with the same header fields as the chapter grouping, but its
 * children are question detail items held in question_list.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionTwoBean(
    var chapter_parent_id: String,
    var chapter_parent_title: String,
    var question_num: String,
    var no_num: String,
    var wrong_num: String,
    var right_num: String,
    var question_list: ArrayList<ItemSheetQuestionDetailsBean>
) : AbstractExpandableItem<ItemSheetQuestionDetailsBean>(), MultiItemEntity {
    override fun getLevel(): Int {
        return 0
    }

    /**
     * Item type is always 0, the same value the chapter-list group row returns.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * Hands back question_list itself, so adding or removing questions there changes what
     * expanding this row shows.
     */
    override fun getSubItems(): MutableList<ItemSheetQuestionDetailsBean> {
        return question_list
    }
}
