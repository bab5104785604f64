/*
 * Pairs two required integer positions with two mutable strings that default to empty.
 */
package com.lorlezo.lib_model.bean.app

data class HomeJumpBean constructor(
    val parentPos:Int,
    val childPos:Int,
    var appType: String = "",
    var cateId: String = ""
)
