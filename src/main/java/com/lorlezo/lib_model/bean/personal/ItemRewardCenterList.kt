/*
 * Mutable record of reward item strings that all default to empty; only expire_time is nullable.
 */
package com.lorlezo.lib_model.bean.personal

class ItemRewardCenterList {
    var id:String =""
    var service_id:String =""
    var goods_id:String =""
    var title:String =""
    var status:String =""
    var reward_type:String =""
    var expire_time:String? =""
}
