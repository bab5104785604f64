package com.lorlezo.lib_model.bean.find

/**
 * Several fields mean different things for list entries and 视盾 entries, so check the inline note
 * before reusing one.
 */
class MarketInfoBean {
    var id: String? = ""
    var name: String? = ""
    var status: String? = ""  //0:活动未开始   1：活动中   2：活动结束
    var start_time: String? = ""
    var end_time: String? = ""
    var goods_id: String? = ""
    var lable_img: String? = ""
    var valid_time: String? = ""// 列表：商品有效期（单位：天数字 --如：365）；视盾：（0：未选中视盾，则不请用全场月刷功能； 1：选中）
    var person_num: String? = ""// 列表：模拟报名人数,与服务器时间交替循环； 视盾：会员学习上限人数（0：无上限；其他数字：会员上限数X）
    var is_djyh: String? = ""// 列表：视盾（选中才开启视盾功能） 0：无视盾 1：有
    var is_open_ct: String? = "" // 0：无看考题 1：有；仅在视盾功能开启才有用
    var is_open_mnt: String? = "" // 0：无看模拟 1：有；仅在视盾功能开启才有用
    var server_time: String? = "" //  服务器当前时间
}
