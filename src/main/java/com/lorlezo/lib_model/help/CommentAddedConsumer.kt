/*
 * Handles a successful comment request by posting two string events, in this order, on the default
 * EventBus.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

object CommentAddedConsumer :Consumer<Any> {
    override fun accept(t: Any?) {
        EventBus.getDefault().post("add_comment")
        EventBus.getDefault().post("refresh_comment_state")
    }

}
