/*
 * Holds an id and a title, both text that starts empty.
 */
package com.lorlezo.lib_model.bean.Forum

class TopicTabBean {
    var id: String = ""
    var title: String = ""
}
