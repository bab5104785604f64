/*
 * Holds five string fields, each defaulting to empty rather than null.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleHomeItemTabBean {
    var key: String = ""
    var title: String = ""
    var flag: String = ""
    var is_recommend: String = ""
    var is_official: String = ""
}
