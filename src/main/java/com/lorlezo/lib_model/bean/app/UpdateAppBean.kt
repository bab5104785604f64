/*
 * Holds update data as strings that all have defaults, so any field can be omitted at
 * construction; is_ignore, is_silent and is_auto_install default to "0".
 */
package com.lorlezo.lib_model.bean.app

data class UpdateAppBean(
        var isupdate: String = "",
        var version:String = "",
        var version_name:String = "",
        var version_downurl:String = "",
        var version_content:String = "",
        var is_ignore: String = "0",
        var is_silent: String = "0",
        var is_auto_install: String = "0",
        var apk_size: String = ""
)
