/*
 * Immutable data class for one shop list entry: descriptive, price and label values as strings,
 * image URLs, and a nested list of One items.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Only qtt_service_ids may be null; data equality compares every field, including both lists.
 */
data class HealthShopListItem(
        val botton_img_url: String,
        val cate_label_str: String,
        val content_img_url: List<String>,
        val coupon: String,
        val discount_range: String,
        val end_str: String,
        val fee_rule_label: String,
        val goods_desc: String,
        val goods_id: String,
        val goods_name: String,
        val intro: String,
        val is_coupon: String,
        val label_img: String,
        val offline_coupons: String,
        val one_list: List<One>,
        val price_discount_range: String,
        val price_range: String,
        val service_type: String,
        val thumb_url: String,
        val top_ad_str: String,
        val type: String,
        val courseType: String,
        val cate_id: String,
        val is_chapter: String,
        val qtt_service_ids: String?
)
