package com.lorlezo.lib_model.bean.course

/** 视频Bean */
data class VideoMetaBean(
    var Status: String? = "",
    var VideoId: String? = "",
    var Title: String? = "",
    var Duration: String? = "",
    var CoverURL: String? = ""
)
