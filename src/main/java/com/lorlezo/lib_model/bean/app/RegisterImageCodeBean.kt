/*
 * Holds two mutable strings, code and verify, with data-class value equality.
 */
package com.lorlezo.lib_model.bean.app

data class RegisterImageCodeBean(
    var code: String,
    var verify: String
)
