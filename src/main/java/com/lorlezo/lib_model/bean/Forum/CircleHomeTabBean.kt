/*
 * Wraps CircleHomeItemTabBean entries in cate_list, which starts as an empty mutable list.
 */
package com.lorlezo.lib_model.bean.Forum

class CircleHomeTabBean {
    var cate_list = mutableListOf<CircleHomeItemTabBean>()
}
