/*
 * Splits reward-center items into in-progress and ended lists; both stay null until assigned.
 */
package com.lorlezo.lib_model.bean.personal

class RewardCenterList {
     var inprogress_list:List<ItemRewardCenterList>? = null
     var inended_list:List<ItemRewardCenterList>? = null
}
