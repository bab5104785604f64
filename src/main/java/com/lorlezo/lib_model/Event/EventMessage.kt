/*
 * Event payload holding an integer type, a message, and extra text that defaults to empty.
 */
package com.lorlezo.lib_model.Event

data class EventMessage(var type: Int, var msg: String) {
    /**用于传递一些额外信息*/
    var msg1:String = ""
}
