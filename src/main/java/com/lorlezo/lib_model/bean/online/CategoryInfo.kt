/*
 * Immutable category metadata with no nested list; flags such as is_del and recommend, the sort
 * order and the times are all strings.
 */
package com.lorlezo.lib_model.bean.online

data class CategoryInfo(
        val app_type: String,
        val bg_img: String,
        val cate_id: String,
        val cate_title: String,
        val ctime: String,
        val is_del: String,
        val parent_id: String,
        val recommend: String,
        val show_num: String,
        val sort: String,
        val utime: String
)
