/*
 * Response envelope whose data is a non-null ArrayList of T.
 */
package com.lorlezo.lib_model.bean

data class BaseListObjectDto<T>(
    var code: String,
    var server_time: String,
    var data: ArrayList<T>,
    var message: String,
    var time: String
)
