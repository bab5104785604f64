package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

/** 视频Bean */
data class VideoMetaBean(
    var Status: String? = "",
    @SerializedName("VideoId") var videoId: String? = "",
    var Title: String? = "",
    var Duration: String? = "",
    var CoverURL: String? = ""
)
