/*
 * Gathers sixteen read-only values into one data class: fourteen strings, one AboutWeb and a list
 * of QqArr groups.
 */
package com.lorlezo.lib_model.bean.app

data class AppStartDataBean(
    val about_web: AboutWeb,
    val cjwt_img_url: String,
    val czlc_img_url: String,
    val czsm_img_url: String,
    val gnsm_img_url: String,
    val plsm_img_url: String,
    val qq_arr: List<QqArr>,
    val shary_head: String,
    val shary_img_url: String,
    val shary_title: String,
    val shary_url: String,
    val yhxy_yszc_url: String,
    val yszc_url: String,
    val syxy_url: String,
    val yyzz_url: String,
    val instruction_url: String
)
