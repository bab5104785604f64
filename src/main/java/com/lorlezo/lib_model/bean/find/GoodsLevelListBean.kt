/*
 * Holds text fields and an order_list of GoodLevelOrderBean that starts empty rather than null,
 * plus an isOpen flag that starts false.
 */
package com.lorlezo.lib_model.bean.find

class GoodsLevelListBean {
    var goods_id: String = ""
    var goods_price: String = ""
    var isOpen: Boolean = false
    var order_list: MutableList<GoodLevelOrderBean> = ArrayList()
    var summary_price: String = ""
    var thumb_url: String = ""
    var title: String = ""
    var titledesc: String = ""
}
