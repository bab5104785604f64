/*
 * Describes one entry that can nest further entries of the same type, forming a tree.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleAttentionBean {
    var id: String = ""
    var title: String = ""
    var sort: String = ""
    var icon: String = ""
    var follow_num: String = ""
    var is_follow: String = ""
    var initials: String = ""
    /**
     * Starts empty, so entries without children hold an empty list, not null.
     */
    var son = mutableListOf<CircleAttentionBean>()

}
