/*
 * Holds three mutable string fields, each starting empty; not a data class.
 */
package com.lorlezo.lib_model.bean.find

class GoodsClassIdBean {
    var goods_id: String = ""
    var goods_name: String = ""
    var course_id: String = ""
}
