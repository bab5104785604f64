/*
 * Holds four strings, each defaulting to empty, so it can be constructed with no arguments.
 */
package com.lorlezo.lib_model.bean.app

data class ADJumpBean(var class_name: String = "",
                      var extras:String = "",
                      var event:String = "",
                      var is_login:String = "")
