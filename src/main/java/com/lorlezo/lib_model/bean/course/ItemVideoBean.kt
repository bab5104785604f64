/*
 * A tree node for a course's video list that acts as both group and leaf in an expandable
 * multi-type adapter. The adapter reads item type and level back from plain fields, and
 * getSubItems chooses the child list by other_type. isVideo separates leaves from groups, and
 * getChildLevel follows the first-child chain of list to measure nesting.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 该实体包含一个子Items数据源，表示有多个子Item列表。
 */
class ItemVideoBean : AbstractExpandableItem<ItemVideoBean>(), MultiItemEntity {

    override fun getItemType(): Int {
        return item_type
    }

    override fun getLevel(): Int {
        return item_level
    }

    /**
     * Returns data_list when other_type is "1" and list otherwise; a null chosen list yields a
     * fresh empty list, so callers never get null.
     */
    override fun getSubItems(): List<ItemVideoBean> {
        if (other_type == "1") {
            return data_list ?: mutableListOf()
        } else {
            return list ?: mutableListOf()
        }

    }

    var item_type: Int = 0

    var item_level: Int = 0

    var id: String = ""

    var course_id: String = ""

    var small_course_id: String = ""

    var title: String = ""

    var count: String = ""

    var is_coll: String = ""

    var duration: String = ""

    var vod_speed: String = ""

    var ad_duration: String = ""

    var ad_high_url: String = ""

    var is_ad: String = ""

    var thumb_url: String = ""


    var aliyun_id: String? = null

    /**
     * A node counts as a video if aliyun_id is set at all, even to an empty string, or if is_vod
     * is "1"; with the defaults (null and "0") it is a group.
     */
    fun isVideo(): Boolean {
        return aliyun_id != null || is_vod == "1"
    }

    var horse: String = ""

    var down_status: String = ""

    var question_num: String = ""

    var user_answer_num: String = ""

    var user_answer_right_count: String = ""

    var user_answer_wrong_count: String = ""
    var and_ad_url: String = ""
    var new_ad_type: String = ""
    var new_ad_img_url: String = ""

    var is_check: Int = 0

    var is_see_expent: Boolean = true

    var img_url: String = ""
    var vod_time: String = ""
    var ctime: String = ""
    var vod_id: String = ""
    var is_try_see: Boolean = false

    var parent_id: String = ""
    var parent_name: String = ""
    var is_vod: String = "0"
    var other_type: String = ""

    /**
     * Counts non-video depth along the first entry of list only, ignoring data_list, and returns 0
     * for a video. A non-video whose first child is a video gives 1.
     */
    fun getChildLevel(): Int {
        return getChildLevel(this, 0)
    }

    /**
     * Adds one per non-video node and recurses into only the first child; e.g. group → group →
     * video returns 2, and an empty group returns 1.
     */
    private fun getChildLevel(bean: ItemVideoBean, index: Int): Int {
        var i = index
        if (!bean.isVideo()) {
            i++
            if (bean.list != null && bean.list!!.isNotEmpty()) {
                i = getChildLevel((bean.list!![0]), i)
            }
        }
        return i
    }

    var content: String = ""
    var is_unlock: String = "0"
    var handurl: String = ""
    var list: MutableList<ItemVideoBean>? = mutableListOf()
    var data_list: MutableList<ItemVideoBean>? = mutableListOf()

}
