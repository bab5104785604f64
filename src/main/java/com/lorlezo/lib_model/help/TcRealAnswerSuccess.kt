/*
 * Marks success by posting "ADD_TC_USER_ANSWER_SUCCESS" on the default EventBus, then calls the
 * listener with true and the original list. The emitted value is ignored.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus

class TcRealAnswerSuccess(private val listener: (Boolean, List<TCUserAnswerCacheBean>) -> Unit, private val list: List<TCUserAnswerCacheBean>) : Consumer<Any> {
    override fun accept(it: Any) {
        // The event is posted before the listener runs.
        EventBus.getDefault().post("ADD_TC_USER_ANSWER_SUCCESS")
        listener.invoke(true, list)
    }
}
