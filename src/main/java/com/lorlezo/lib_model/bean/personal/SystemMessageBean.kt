/*
 * Wraps a list of SystemMessageData with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.personal

data class SystemMessageBean(
    val `code`: String,
    val `data`: ArrayList<SystemMessageData>,
    val message: String,
    val server_time: String
)
