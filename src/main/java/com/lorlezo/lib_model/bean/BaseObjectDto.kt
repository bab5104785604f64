/*
 * Open response envelope carrying one data value of type T.
 */
package com.lorlezo.lib_model.bean

open class BaseObjectDto<T>(
    var code: String,
    var data: T,
    var message: String,
    var server_time: String
)
