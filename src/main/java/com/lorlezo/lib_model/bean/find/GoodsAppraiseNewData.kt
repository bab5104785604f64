/*
 * Holds five string fields and a read-only list of GoodsAppraiseNewDataItemData items.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsAppraiseNewData(
    val best: String,
    val common: String,
    val count: String,
    val img_count: String,
    val list: List<GoodsAppraiseNewDataItemData>,
    val worst: String
)
