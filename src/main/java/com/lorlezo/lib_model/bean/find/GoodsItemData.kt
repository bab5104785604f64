/*
 * Holds four text fields, all empty at start; price_discount_range stays an unparsed string.
 */
package com.lorlezo.lib_model.bean.find

class GoodsItemData {
    var goods_id: String = ""
    var goods_name: String = ""
    var thumb_url: String = ""
    var price_discount_range: String = ""
}
