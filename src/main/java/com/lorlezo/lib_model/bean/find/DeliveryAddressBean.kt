/*
 * Pairs an addr_id with a quantity, both kept as text that starts empty.
 */
package com.lorlezo.lib_model.bean.find

class DeliveryAddressBean {
    var addr_id: String = ""
    var quantity: String = ""
}
