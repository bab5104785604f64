/*
 * Builds the reward-center screen data. initData reads the screen's Bundle arguments into
 * presenter state, and refresh passes that state to getRewardInfo. The response is reshaped on the
 * io thread: extra reward-type entries are appended to reward_list, and the flat record list is
 * turned into sortList, which holds a "today" group followed by one group per month. The finished
 * response goes to the view on the main thread, and any error shows the empty layout. initData
 * must run before refresh, or every query argument keeps its initial value.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenter
import com.lorlezo.lib_model.bean.personal.RewardItemBean
import com.lorlezo.lib_model.bean.personal.RewardTypeBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.RewardCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RewardCenterPresenter :
        BasePresenter<RewardCenterContract.View>(), RewardCenterContract.Presenter {

    var appId = ""
    var appType = ""
    private var serviceId = ""
    private var rewardType = ""
    private var id = ""
    var status = "0"

    /**
     * A null bundle leaves serviceId, rewardType and id empty and status "0", while appId and
     * appType come from detailAppId and detailAppType given null.
     */
    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        serviceId = bundle?.getString("goods_id") ?: ""
        rewardType = bundle?.getString("from_type_") ?: ""
        id = bundle?.getString("category_id") ?: ""
        status = bundle?.getString("status") ?: "0"
    }

    override fun refresh() {
        // doOnNext changes the response object in place, before the main-thread subscriber
        // receives that same object.
        val disposable = AllModelSingleton.getTKUserModel().getRewardInfo(id, serviceId, rewardType, appId, appType).doOnNext {
            // hide_rule is set from reward_list as the server sent it, before the entries below
            // are appended. With invitation_reward "1" it is always false.
            it.hide_rule = if (it.invitation_reward != "1") {
                it.reward_list == null || it.reward_list.isNullOrEmpty()
            } else {
                false
            }
            // Each flag equal to "1" appends one marker RewardTypeBean carrying only that flag's
            // fields. When reward_list is null, the ?. call adds nothing.
            if (it.feedback == "1") {
                it.reward_list?.add(RewardTypeBean().apply {
                    feedback = it.feedback
                })
                it.hide_rule = false
            }
            if (it.invitation_reward == "1") {
                it.reward_list?.add(RewardTypeBean().apply {
                    invitation_reward = it.invitation_reward
                    invitation_limitation = "+${it.invitation_limitation}天"
                    invitation_limitation_up = it.invitation_limitation_up
                })
                it.hide_rule = false
            }
            // Unlike the two blocks above, this one leaves hide_rule unchanged.
            if (it.reward_order == "1") {
                it.reward_list?.add(RewardTypeBean().apply {
                    reward_order = it.reward_order
                    reward_order_num = "+${it.reward_order_num}天"
                })
            }

            val itemList = ArrayList<ItemRewardCenter>()

            // nowtime and ctime are handled as seconds and multiplied by 1000 to get milliseconds.
            val nowTimeMills = it.nowtime.checkNullOrEmptyReturn0().toLong() * 1000L

            // Matches by comparing formatted day strings, so a record counts as today when its
            // "yyyy-MM-dd" equals the day of nowtime.
            val todayData = it.list?.filter { item ->
                val ctimestr = TimeUtils.millis2String(item.ctime.checkNullOrEmptyReturn0().toLong() * 1000L, "yyyy-MM-dd")
                val todaystr = TimeUtils.millis2String(nowTimeMills, "yyyy-MM-dd")
                ctimestr == todaystr
            }

            val itemToday = ItemRewardCenter()
            itemToday.item_type = 2
            itemToday.item_level = 0
            itemToday.name = "今日奖励"

            var todayTotal = 0

            // With no records for today, the group gets a single child with haveReward false, and
            // its total stays "0".
            if (todayData.isNullOrEmpty()) {
                val todayChild = ItemRewardCenter()
                todayChild.item_type = 1
                todayChild.item_level = 1
                todayChild.name = "没有奖励"
                todayChild.haveReward = false
                itemToday.child.add(todayChild)
            } else {
                // Newest first. Entries with is_add "1" add to the group total and all others
                // subtract from it. For example, +5 and a non-"1" 2 give a reward_num of "3".
                todayData.sortedByDescending { second -> second.ctime.checkNullOrEmptyReturn0().toLong() }.forEach { item ->
                    val itemChild = ItemRewardCenter()
                    if (item.is_add == "1") {
                        todayTotal += item.reward_num.checkNullOrEmptyReturn0().toInt()
                    } else {
                        todayTotal -= item.reward_num.checkNullOrEmptyReturn0().toInt()
                    }
                    itemChild.item_type = 1
                    itemChild.item_level = 1
                    itemChild.name = item.info
                    itemChild.is_add = item.is_add
                    itemChild.reward_num = item.reward_num
                    itemChild.time = item.ctime
                    itemChild.haveReward = true
                    itemToday.child.add(itemChild)
                }
            }

            itemToday.reward_num = todayTotal.toString()

            itemList.add(itemToday)


            // LinkedHashMap keeps months in the order of their first record in it.list, and
            // records keep their list order inside each month. Today's records also land in their
            // month group.
            val dataMap = LinkedHashMap<String, MutableList<RewardItemBean>>()
            it.list?.forEach { item ->
                val key = TimeUtils.millis2String(item.ctime.checkNullOrEmptyReturn0().toLong() * 1000L, "yyyy年MM月份")
                dataMap.getOrPut(key) {
                    ArrayList()
                }.add(item)
            }

            // Each month becomes one level-0 header (item_type 0) followed by its level-1
            // children, with the same signed total as the today group.
            dataMap.forEach {
                val itemMonth = ItemRewardCenter()
                itemMonth.item_type = 0
                itemMonth.item_level = 0
                itemMonth.name = it.key
                var total = 0

                it.value.forEach { item ->
                    val itemChild = ItemRewardCenter()
                    itemChild.item_type = 1
                    itemChild.item_level = 1
                    itemChild.name = item.info
                    itemChild.is_add = item.is_add
                    itemChild.reward_num = item.reward_num
                    itemChild.time = item.ctime
                    itemChild.haveReward = true
                    itemMonth.child.add(itemChild)
                    if (item.is_add == "1") {
                        total += item.reward_num.checkNullOrEmptyReturn0().toInt()
                    } else {
                        total -= item.reward_num.checkNullOrEmptyReturn0().toInt()
                    }
                }
                itemMonth.reward_num = total.toString()
                itemList.add(itemMonth)
            }
            // The resulting order is the today group, then the month groups.
            it.sortList = itemList
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showRewardInfo(it)
                }, {
                    // Any failure in the request or in the reshaping above ends here, and only the
                    // empty layout is shown.
                    mView.showEmptyLayout()
                })
        addDispose(disposable)
    }

}
