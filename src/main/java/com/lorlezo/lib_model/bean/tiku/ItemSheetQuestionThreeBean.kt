/*
 * Level-0 expandable group row for a parent chapter, carrying its question tallies as strings; its
 * children come from chapter_list and are exposed through getSubItems.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionThreeBean(
    var chapter_parent_id: String,
    var chapter_parent_title: String,
    var question_num: String,
    var no_num: String,
    var wrong_num: String,
    var right_num: String,
    var chapter_list: ArrayList<ItemSheetTwoBean>
) : AbstractExpandableItem<ItemSheetTwoBean>(), MultiItemEntity {
    /**
     * Fixed at 0, so this row always sits at the top level above its chapter rows.
     */
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }

    /**
     * Returns chapter_list itself, not a copy, so changes to that list change the expanded
     * children.
     */
    override fun getSubItems(): MutableList<ItemSheetTwoBean> {
        return chapter_list
    }
}
