/*
 * Wraps a Province list with code, message and time strings; since every field is a var, its
 * hashCode changes whenever a field is reassigned.
 */
package com.lorlezo.lib_model.bean.find

data class CitiesBean(
        var code: String,
        var data: List<Province>,
        var message: String,
        var time: String
)
