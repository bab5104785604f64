package com.lorlezo.lib_model.bean.tiku

/** A tab of my orders: the order type sent back as "type" when listing, and its title. */
class OrderTabBean {
    var type: String = ""
    var title: String = ""
}
