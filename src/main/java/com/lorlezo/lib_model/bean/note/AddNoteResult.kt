/*
 * Immutable note record in which every field, including ids, content, image and both time values,
 * is a String.
 */
package com.lorlezo.lib_model.bean.note

data class AddNoteResult(
        val comment_content: String,
        val comment_id: String,
        val comment_img: String,
        val content: String,
        val ctime: String,
        val id: String,
        val question_id: String,
        val time: String,
        val type: String,
        val user_id: String
)
