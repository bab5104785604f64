/*
 * Pairs a code and message string with one mutable FinderData payload.
 */
package com.lorlezo.lib_model.bean.find

data class FinderBean(
    var code: String,
    var data: FinderData,
    var message: String
)
