/*
 * Models one node of an expandable chapter tree; the children in list serve as its sub-items.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class RandomChapter : AbstractExpandableItem<RandomChapter>(), MultiItemEntity {

    /**
     * Depth comes from item_level, 0 by default.
     */
    override fun getLevel(): Int {
        return item_level
    }

    /**
     * View type is item_type, 0 unless set.
     */
    override fun getItemType(): Int {
        return item_type
    }
    //ITEM的类型
    var item_type: Int = 0
    //是否选中
    var is_checked: Boolean = false
    //展开层级
    var item_level: Int = 0
    //章节的ID
    var chapter_id: String = ""
    //每个树形的显示数据
    var title: String = ""
    //解锁状态
    var is_unlock: String = ""
    //下级数据
    var list: MutableList<RandomChapter> = ArrayList()

    /**
     * Returns list itself, not a copy.
     */
    override fun getSubItems(): List<RandomChapter> {
        return list
    }
}
