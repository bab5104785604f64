/*
 * Wraps a mutable GoodLevelOrderBean list that starts empty rather than null.
 */
package com.lorlezo.lib_model.bean.find

class GoodsLevelOrderListBean {
    var list: MutableList<GoodLevelOrderBean> = ArrayList()
}
