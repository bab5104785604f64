/*
 * Immutable Serializable pair of an img string and its label.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class LabelImgBean(
    val img: String,
    val label: String
) : Serializable
