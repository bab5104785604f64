/*
 * Holds one fee value as text, empty at start, with no parsing.
 */
package com.lorlezo.lib_model.bean.find

class DeliveryPriceBean {
    var fee: String = ""
}
