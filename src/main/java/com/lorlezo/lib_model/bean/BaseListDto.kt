/*
 * Response envelope whose nullable data wraps items of T in a BaseList.
 */
package com.lorlezo.lib_model.bean

data class BaseListDto<T>(
    var code: String,
    var server_time: String,
    var data: BaseList<T>?,
    var message: String,
    var time: String
)
