package com.lorlezo.lib_model.bean.tiku

/**
 * Banner
 */
data class TikuHomePageBannerBean(
    val code: String,
    val data: List<BannerData>,
    val message: String,
    val server_time: String
)
