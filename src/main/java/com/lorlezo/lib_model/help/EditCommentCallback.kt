/*
 * Adapts a two-argument result callback to a four-argument one by appending the edited text and
 * image path it was built with.
 */
package com.lorlezo.lib_model.help

class EditCommentCallback(private val editResult: ((Int, Boolean, String, String) -> Unit), private val contentIn: String, private val selectImgPath: String) :
    ((Int, Boolean) -> Unit) {
    override fun invoke(type: Int, isSucc: Boolean) {
        editResult(type, isSucc, contentIn, selectImgPath)
    }
}
