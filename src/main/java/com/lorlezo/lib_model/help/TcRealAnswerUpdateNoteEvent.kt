/*
 * Posts the string "update_note_list" on the default EventBus for any value it receives, and
 * ignores the value's content.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

internal object TcRealAnswerUpdateNoteEvent : Consumer<Any> {
    override fun accept(it: Any) {
        EventBus.getDefault().post("update_note_list")
    }
}
