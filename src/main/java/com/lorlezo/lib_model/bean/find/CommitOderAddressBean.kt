package com.lorlezo.lib_model.bean.find

/** An order address change as it is sent: the goods count, the order address id and the address id. */
data class CommitOderAddressBean(var num: String?, var id: String?, var addr_id: String?)
