package com.lorlezo.lib_model.bean.personal

class RewardItemBean {
   var info:String="" // 描述
   /**
    * Flag and amount are kept as text; parse them before comparing or adding.
    */
   var is_add:String=""// 是否加钱
   var ctime:String=""//时间
   var reward_num:String=""//奖励金数量

}
