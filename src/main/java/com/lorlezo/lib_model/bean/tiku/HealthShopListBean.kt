/*
 * Response wrapper carrying a code and a message around the shop list data.
 */
package com.lorlezo.lib_model.bean.tiku

data class HealthShopListBean(
    val code: String,
    val data: HealthShopListData,
    val message: String
)
