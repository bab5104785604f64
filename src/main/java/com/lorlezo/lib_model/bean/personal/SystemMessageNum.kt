/*
 * Holds one count as a String whose constructor default is "0".
 */
package com.lorlezo.lib_model.bean.personal

data class SystemMessageNum(
    //消息数量
    val num: String = "0"
)
