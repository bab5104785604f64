/*
 * Immutable holder of three nullable strings about notice, personal and unread messages.
 */
package com.lorlezo.lib_model.bean.linetiku

data class UnReadMessageBean (
        val notice_have_message: String?,
        val personal_have_message: String?,
        val unread_message: String?
)
