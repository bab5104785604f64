/*
 * Mutable holder for one purchasable item, with every field a non-null String starting empty.
 */
package com.lorlezo.lib_model.bean.find

class ItemDoubleBuyBean{

    var unlock_id: String = ""//视盾ID（该字段在是非限制状态是为：is_free）
    var is_free: String = ""//0 __否 1 __是
    var service_id: String = ""//服务编码ID（ 如果该字段有值则表明已申请服务，其他则未申请或申请失败）--标签服务标签显示：真人辅导（已购:已解锁）、看回放（已购:已解锁）、看直播（已购:已解锁）、月刷： 如果无，则查看回放可无限制免费看所有回放。
    var title: String = ""
    var desc: String = ""
    var prompt: String = ""
    /**
     * Prices are kept as strings, so callers must parse them before doing arithmetic.
     */
    var price: String = ""
    var original_price: String = ""
    var img: String = ""
    var cate_id: String = ""

}
