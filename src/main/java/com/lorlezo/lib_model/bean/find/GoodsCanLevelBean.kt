/*
 * Holds two read-only string fields that default to empty.
 */
package com.lorlezo.lib_model.bean.find

class GoodsCanLevelBean {
    val summary_price: String = ""
    val iscanbuy: String = ""
}
