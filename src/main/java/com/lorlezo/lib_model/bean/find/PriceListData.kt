package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/** A row of an order's price breakdown: the amount and its detail lines. */
data class PriceListData(var price: String? = null, var expands: List<String>? = null) : Serializable {
    var title: String = ""
}
