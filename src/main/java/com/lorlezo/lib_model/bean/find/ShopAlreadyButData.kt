/*
 * Every field, including the is_ flags and those named list and one_list, is a plain string that
 * starts empty, so callers test it by comparing text, not as a boolean or a collection.
 */
package com.lorlezo.lib_model.bean.find

class ShopAlreadyButData {
    var des: String = ""
    var goods_message: String = ""
    var id: String = ""
    var isVideo: String = ""
    var is_buy: String = ""
    var is_make: String = ""
    var is_pay: String = ""
    var is_try_see: String = ""
    var is_unlock: String = ""
    var item_level: String = ""
    var item_type: String = ""
    var learn_more: String = ""
    var list: String = ""
    var live_status: String = ""
    var one_list: String = ""
    var title: String = ""
}
