/*
 * Entry for an expandable multi-type list: the adapter library reads item_type as the view type,
 * item_level as the depth and child as the sub-items.
 */
package com.lorlezo.lib_model.bean.personal

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

class ItemRewardCenter : AbstractExpandableItem<ItemRewardCenter>(), MultiItemEntity {

    var name:String =""
    var time:String =""
    var is_add:String =""
    var reward_num:String =""
    var haveReward:Boolean =false
    var item_type: Int = 0
    /**
     * 判断  头部还是子item
     */
    var item_level: Int = 0

    /**
     * getSubItems returns this same list, so entries added here are the ones shown when the item
     * expands.
     */
    var child: ArrayList<ItemRewardCenter> = ArrayList()

    override fun getItemType(): Int {
        return item_type
    }

    override fun getLevel(): Int {
        return item_level
    }

    override fun getSubItems(): List<ItemRewardCenter> {
        return child
    }
}
