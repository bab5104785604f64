/*
 * Holds fourteen text fields, all empty at start, and is Serializable, so it can be put into an
 * Intent. The count and price fields stay strings, which a caller must parse before doing
 * arithmetic.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

class GoodsOneItemData : Serializable {
    var id: String = ""
    var is_count: String = ""
    var count: String = ""
    var count_alert: String = ""
    var img_url: String = ""
    var is_all: String = ""
    var name: String = ""
    var property_id: String = ""
    var property_name: String = ""
    var recommend_words: String = ""
    var is_qtt_new: String = ""
    var price: String = ""
    var price_discount: String = ""
    var group_price: String = ""
}
