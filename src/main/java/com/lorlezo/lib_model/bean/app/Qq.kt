/*
 * A data class of three read-only strings, with value-based equality and copy.
 */
package com.lorlezo.lib_model.bean.app

data class Qq(
    val qq_key: String,
    val qq_num: String,
    val service_type: String
)
