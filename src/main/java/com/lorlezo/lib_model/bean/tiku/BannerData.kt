/*
 * Immutable holder of banner strings; only service_id can be reassigned after construction.
 */
package com.lorlezo.lib_model.bean.tiku

data class BannerData(
    val ad_id: String,
    val and_img_url: String,
    val and_url: String,
    val ios_img_url: String,
    val ios_url: String,
    val pad_img_url: String,
    val type: String,
    var service_id: String
)
