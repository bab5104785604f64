/*
 * Immutable holder whose only nullable field is about_img_url; the other three are required.
 */
package com.lorlezo.lib_model.bean.app

data class AboutWeb(val about_img_url: String?, val web_copyright_title: String, val web_title: String, val web_url: String)
