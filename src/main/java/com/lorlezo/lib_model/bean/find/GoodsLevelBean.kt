/*
 * Wraps a mutable list of GoodsLevelListBean that starts as a new empty list.
 */
package com.lorlezo.lib_model.bean.find

class GoodsLevelBean {
    var list: MutableList<GoodsLevelListBean> = ArrayList()
}
