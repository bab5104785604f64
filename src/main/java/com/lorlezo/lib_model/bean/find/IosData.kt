/*
 * Immutable, non-Serializable record of three strings: img, type and web_url.
 */
package com.lorlezo.lib_model.bean.find

data class IosData(
    val img: String,
    val type: String,
    val web_url: String
)
