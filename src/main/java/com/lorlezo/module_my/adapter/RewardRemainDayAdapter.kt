/*
 * Binds each string item unchanged into tv_day, one item_reward_remain_day row per string in the
 * adapter's data.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.module_my.R

class RewardRemainDayAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_reward_remain_day) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_day,item)
    }
}
