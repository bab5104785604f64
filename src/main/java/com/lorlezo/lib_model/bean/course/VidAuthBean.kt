package com.lorlezo.lib_model.bean.course

/**
 * VideoMeta has no default, so every construction must supply it.
 */
data class VidAuthBean (
        var VideoMeta: VideoMetaBean,
        var RequestId: String? = "",
        var PlayAuth : String? = ""
){

}
