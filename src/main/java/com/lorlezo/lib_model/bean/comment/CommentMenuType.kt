package com.lorlezo.lib_model.bean.comment

/** What a comment menu entry does. */
enum class CommentMenuType {
    REPLY, COPY, NOTE, DELETE, REPORT, EDIT, EDIT_DIGG, EDIT_COLL
}
