/*
 * Holds one item's id, name, images, price range and sales, all strings starting empty.
 */
package com.lorlezo.lib_model.bean.find

class Recommend {
    var goods_id: String = ""
    var goods_name: String = ""
    var label_img_url: String = ""
    var price_discount_range: String = ""
    var sale: String = ""
    var thumb_url: String = ""
}
