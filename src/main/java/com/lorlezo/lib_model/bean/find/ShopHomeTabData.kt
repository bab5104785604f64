/*
 * Groups a category's ad title, id and name with its goods, all starting empty.
 */
package com.lorlezo.lib_model.bean.find

class ShopHomeTabData {
    var ad_title: String = ""
    var cate_id: String = ""
    var cate_name: String = ""
    var goods_list: List<GoodsItemData> = ArrayList()
}
