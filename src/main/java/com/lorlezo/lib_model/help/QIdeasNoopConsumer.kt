/*
 * A Consumer that accepts any list and ignores it.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Consumer

object QIdeasNoopConsumer : Consumer<ArrayList<Any>> {
    override fun accept(list: ArrayList<Any>) {}
}
