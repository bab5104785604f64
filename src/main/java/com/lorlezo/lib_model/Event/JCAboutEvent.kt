/*
 * Mutable holder for a question id, a jcType string and an add flag; both strings default to
 * empty.
 */
package com.lorlezo.lib_model.Event

class JCAboutEvent {
    var questionId:String = ""
    var jcType:String = ""
    var isAdd:Boolean = false
}
