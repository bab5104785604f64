package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class AddressData : Serializable {
    var addr_city: String = ""
    var addr_detail: String = ""
    var addr_id: String = ""
    var addr_mobile: String = ""
    var addr_name: String = ""
    var addr_province: String = ""
    var addr_region: String = ""
    var is_default: String = ""
    var province_id: String = ""
    var city_id: String = ""
    var region_id: String = ""
    /** Quantity sent to this address (set by the order screen). */
    var buy_num: Int = 1
}
