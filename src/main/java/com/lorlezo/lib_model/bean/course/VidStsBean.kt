package com.lorlezo.lib_model.bean.course

/** 视频点播的Vid */
data class VidStsBean(
    var AssumedRoleUser: AssumedRoleUser,
    var Credentials: Credentials,
    var RequestId: String? = ""
)
