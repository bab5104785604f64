/*
 * Holds a response code, message, server time and a list of daily practice entries.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeDailyParcticeBean(
    val code: String,
    val data: List<TikuHomeDailyParcticeData>,
    val message: String,
    val server_time: String
)
