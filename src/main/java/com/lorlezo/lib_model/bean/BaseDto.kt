/*
 * Open base response holding only a status code and a message.
 */
package com.lorlezo.lib_model.bean

open class BaseDto(
    var code: String,
    var message: String
)
