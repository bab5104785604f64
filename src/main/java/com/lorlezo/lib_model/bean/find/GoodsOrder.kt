/*
 * Holds money and is_qtt_new as text, both empty at start.
 */
package com.lorlezo.lib_model.bean.find

class GoodsOrder {
    var money: String = ""
    var is_qtt_new: String = ""
}
