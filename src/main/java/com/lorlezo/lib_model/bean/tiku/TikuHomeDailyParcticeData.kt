/*
 * Describes one daily practice entry; every field, is_unlock included, is a String.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeDailyParcticeData(
    val exam_id: String,
    val is_unlock: String,
    val name: String,
    val service_id: String
)
