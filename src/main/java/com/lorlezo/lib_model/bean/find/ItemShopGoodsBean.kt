/*
 * SectionEntity whose isHeader is fixed at construction; itemGoods stays null until assigned.
 */
package com.lorlezo.lib_model.bean.find

import com.lorlezo.library.adapter.base.entity.SectionEntity

class ItemShopGoodsBean(
    override val isHeader: Boolean
) : SectionEntity {
    var itemGoods: GoodsItemData? = null
    var cate_id: String = ""
    var cate_name: String = ""
}
