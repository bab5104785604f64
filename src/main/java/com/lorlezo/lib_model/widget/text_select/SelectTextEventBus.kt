package com.lorlezo.lib_model.widget.text_select

/**
 * Hands SelectTextEvents to the selectable text views that registered; unregister drops them all.
 */
class SelectTextEventBus {
    private val receivers = ArrayList<(SelectTextEvent) -> Unit>()

    fun register(receiver: (SelectTextEvent) -> Unit) {
        receivers.add(receiver)
    }

    fun dispatch(event: SelectTextEvent) {
        receivers.toList().forEach { it(event) }
    }

    fun unregister() {
        receivers.clear()
    }

    companion object {
        val default = SelectTextEventBus()
    }
}
