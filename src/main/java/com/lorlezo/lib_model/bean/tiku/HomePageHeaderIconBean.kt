/*
 * Immutable response wrapper: code, message and server_time strings plus Data entries.
 */
package com.lorlezo.lib_model.bean.tiku

import java.util.ArrayList

data class HomePageHeaderIconBean(
    val code: String,
    val data: ArrayList<Data>,
    val message: String,
    val server_time: String
)
