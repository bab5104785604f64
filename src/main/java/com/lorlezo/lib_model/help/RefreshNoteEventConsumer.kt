/*
 * Ignores the emitted value and posts two string events on the default EventBus: add_comment, then
 * refresh_comment_state.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

object RefreshNoteEventConsumer : Consumer<Any> {
    override fun accept(p0: Any) {
        EventBus.getDefault().post("add_comment")
        EventBus.getDefault().post("refresh_comment_state")
    }
}
