/*
 * Holds four text fields, each starting empty and typed non-null.
 */
package com.lorlezo.lib_model.bean.Forum

class ForumChildTabBean {
    var id: String = ""
    var is_drag: String = ""
    var title: String = ""
    var is_all: String = ""
}
