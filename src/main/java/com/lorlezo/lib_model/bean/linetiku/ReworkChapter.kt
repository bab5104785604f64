/*
 * An expandable, multi-type item in a chapter tree. The adapter reads the type and level from the
 * mutable item_type and item_level fields, and the sub-items from list.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class ReworkChapter : AbstractExpandableItem<ReworkChapter>(), MultiItemEntity {
    var chapter_id: String = ""
    var title = ""
    var list: MutableList<ReworkChapter> = arrayListOf()
    override fun getItemType(): Int {
        return item_type
    }

    override fun getLevel(): Int {
        return item_level
    }

    override fun getSubItems(): List<ReworkChapter> = list
    var is_checked = false
    var item_type: Int = 0
    var item_level: Int = 0//级别
}
