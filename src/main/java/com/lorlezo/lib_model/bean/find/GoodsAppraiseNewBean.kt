/*
 * Pairs a code and message with one GoodsAppraiseNewData payload, all read-only.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsAppraiseNewBean(
    val code: String,
    val data: GoodsAppraiseNewData,
    val message: String
)
