/*
 * Mutable holder for one nullable off_status string, which defaults to "0".
 */
package com.lorlezo.lib_model.bean.personal

class GoodsOfflineResult {

    /**
     * 0：上架商品
     * 1：下架商品
     */
    var off_status: String? = "0"
}
