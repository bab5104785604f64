/*
 * Holds a data string with its title; data-class equality compares both fields.
 */
package com.lorlezo.lib_model.bean.find

data class BannerImgData (val data: String,
                        val title: String
)
