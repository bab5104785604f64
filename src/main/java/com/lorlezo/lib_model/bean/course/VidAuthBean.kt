/*
 * Gson maps the capitalized JSON keys VideoMeta and PlayAuth onto these properties; videoMeta has
 * no default.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.annotations.SerializedName

data class VidAuthBean (
        @SerializedName("VideoMeta") var videoMeta: VideoMetaBean,
        var RequestId: String? = "",
        @SerializedName("PlayAuth") var playAuth : String = ""
){

}
