/*
 * Posts the string "ADD_USER_ANSWER_SUCCESS" on the default EventBus whenever a Boolean arrives,
 * whatever its value.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

/**
 * Subscribers must listen for a String event and compare it against this exact text.
 */
internal object SubmitAllAnswerSuccessEvent : Consumer<Boolean> {
    override fun accept(it: Boolean) {
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
    }
}
