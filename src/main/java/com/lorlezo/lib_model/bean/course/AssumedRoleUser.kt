/*
 * Holds two nullable string fields, each starting as an empty string.
 */
package com.lorlezo.lib_model.bean.course

data class AssumedRoleUser(
        var Arn: String? = "",
        var AssumedRoleId: String? = ""
)
