/*
 * Data class of four nullable string fields, each defaulting to empty.
 */
package com.lorlezo.lib_model.bean.course

data class Credentials(
        var AccessKeyId: String? = "",
        var AccessKeySecret: String? = "",
        var Expiration: String? = "",
        var SecurityToken: String? = ""
)
