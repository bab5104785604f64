/*
 * Holds many plain properties and has no methods, so each value is read and written directly and
 * nothing is checked or derived.
 */
package com.lorlezo.lib_model.bean.find

class OrderDetailData {
    /**
     * address and jump_list start null, while price_list and comment_label start as empty lists,
     * so only the first two need a null check before use.
     */
    var address: MutableList<OrderDetailAddress>? = null
    var agreement: Agreement? = null
    var app_id: String = ""
    var app_type: String = ""
    var classify_id: String = ""
    var classify_type: String = ""
    var coupon: String = ""
    var coupon_less: String = ""
    /**
     * An Int starting at 0 that is separate from the text fields o_status, off_status and
     * pay_status; setting one does not change the others.
     */
    var currentOrderStatus: Int = 0
    var deduction_price: String = ""
    var diff_num: String = ""
    var fee: String = ""
    var goods_id: String = ""
    var goods_name: String = ""
    var goods_price: String = ""
    var goods_property: String = ""
    var goods_quantity: String = ""
    var grounp_rule_str: String = ""
    var group_activity_id: String = ""
    var isCanLevel: Boolean = false
    var isGroupOrder: Boolean = false
    var isShowGoStudyBtn: Boolean = false
    var isShowAddressEdit: Boolean = false
    /**
     * Typed nullable although it starts empty, so unlike the other text fields it can hold null.
     */
    var is_qtt: String? = ""
    var jump_list: MutableList<ItemShopPropertyBean>? = null
    var is_evaluate: String = ""
    var is_qtt_new: String = ""
    var iscanbuygoods_id: String = ""
    var iscanbuygoods_is_qtt_new: String = ""
    var market_id: String = ""
    var o_status: String = ""
    var off_status: String = ""
    var order_amount: String = ""
    var orderid: String = ""
    var pay_down_time: String = ""
    var pay_status: String = ""
    var pay_type: String = ""
    var price_list: MutableList<PriceListData> = ArrayList()
    var qtt_url: String = ""
    var thumb_img: String = ""
    var utime_str: String = ""
    var valid_time: String = ""
    var view_url: String = ""
    var comment_label: MutableList<String> = ArrayList()

    /**
     * A nested, non-inner class, so an Agreement can be built without an OrderDetailData; its two
     * text fields start empty.
     */
    class Agreement {
        var agreement: String = ""
        var agreement_addr: String = ""
    }
}
