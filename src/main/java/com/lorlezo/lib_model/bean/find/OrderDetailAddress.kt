package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/** The delivery address of an order. */
data class OrderDetailAddress(
    var phone: String?,
    var name: String?,
    var address: String?,
    var num: String,
    var id: String?,
    var addr_id: String?
) : Serializable
