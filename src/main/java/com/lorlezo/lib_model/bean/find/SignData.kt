/*
 * Wraps one sign string in an immutable value with data-class equality.
 */
package com.lorlezo.lib_model.bean.find

data class SignData(val sign:String)
