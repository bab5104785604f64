/*
 * Holds a share image address and optional lines of share text.
 */
package com.lorlezo.lib_model.bean.online

data class ExamShareInfo(
        val share_img: String,
        val share_txt: List<String>?
)
