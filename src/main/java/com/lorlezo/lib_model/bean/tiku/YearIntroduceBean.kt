package com.lorlezo.lib_model.bean.tiku

/**
 * 年限介绍
 */
data class YearIntroduceBean(
    val code: String,
    val data: YearIntroduceData,
    val message: String,
    val server_time: String
)
