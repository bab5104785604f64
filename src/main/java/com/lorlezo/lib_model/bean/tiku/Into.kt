/*
 * Holds a title paired with a web address, both required non-null strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class Into(
    val title: String,
    val web_url: String
)
