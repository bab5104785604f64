/*
 * Holds goods_id and goods_quantity as text, plus an OrderDetailAddress list that starts empty.
 */
package com.lorlezo.lib_model.bean.find

class OrderAddressData {
    var goods_id: String = ""
    var goods_quantity: String = ""
    var list: MutableList<OrderDetailAddress> = ArrayList()
}
