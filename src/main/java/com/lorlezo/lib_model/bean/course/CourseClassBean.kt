/*
 * Holds one course's data as strings and string lists, with every field given a non-null default.
 * Yes/no-style values such as is_course, is_sell and is_live are kept as strings, not booleans.
 * Any check on them has to compare string values.
 */
package com.lorlezo.lib_model.bean.course

class CourseClassBean {
    var id: String = ""//课程id
    var title: String = ""//课程名称
    var img_url: String = ""//图片地址
    var is_course: String = ""//是否需要解锁课程
    var is_chapter: String = ""//是否需要解锁章节
    var service_id: String = ""//客服id
    /**
     * Each tag list starts empty and mutable, so callers can add tags without a null check.
     */
    var red_tags:MutableList<String> = mutableListOf()//标签
    var yellow_tags:MutableList<String> = mutableListOf()//标签
    /**
     * Unlike red_tags and yellow_tags, this is a single string rather than a list.
     */
    var hour_tags: String = ""
    var red_explain: String = ""//标签说明
    var classify_id: String = ""
    var is_sell: String = ""
    var is_unlock: String = ""//是否购买
    var goods_price: String = ""
    var is_live: String = ""
    var cate_status: String = ""
    var is_test: String = ""
    var is_handout: String = ""
    var export_guide_url: String = ""
    var live_status: String = ""
    var name: String = ""
    var started: String = ""
    var ended: String = ""
    var live_time: String = ""
    var live_id: String = ""
    var goods_id: String = ""
    var rooms_id: String = ""
    var is_big_cate: String = ""
    var is_have_live: String = ""
}
