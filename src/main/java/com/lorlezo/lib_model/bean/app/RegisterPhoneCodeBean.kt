/*
 * Wraps one mutable string, data, in a data class with value equality.
 */
package com.lorlezo.lib_model.bean.app

data class RegisterPhoneCodeBean(
    var data: String
)
