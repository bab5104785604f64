/*
 * Drives a screen where the user picks which question banks to keep, working on the group tree
 * that the model returns. refresh loads the tree, takes the current picks from the server's
 * oneself_list when UserUtils.isOnlyLogin() is true and from TiKuOnLineHelper.touristsTiKu
 * otherwise, marks matching leaves and hands both lists to the view. saveTiKuTab stores the final
 * picks, chooses the current tab, posts EventBus strings and closes the screen. proTiKu keeps the
 * picks as loaded, so saveTiKuTab's tab choice depends on refresh having run first.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.text.TextUtils

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.NewItemBankSelectionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class NewItemBankSelectionPresenter : BasePresenter<NewItemBankSelectionContract.View>(), NewItemBankSelectionContract.Presenter {

    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Picks as loaded by refresh; filled with addAll and never cleared here, so a second refresh
     * appends the same entries again.
     */
    var proTiKu: MutableList<TiKuOnLineGroupBean> = mutableListOf()
    private var isHome = true
    override fun initData(arguments: Bundle?) {

        // Defaults to true when arguments is null or has no "is_home" key.
        isHome = arguments?.getBoolean("is_home", true) ?: true
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        val subscribe = tiKuLineModel.getTiKuClassify("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mView.hideDialog()
                    if (UserUtils.isOnlyLogin()) {
                        // changeData marks the tree in place and returns the same list, so this
                        // assignment keeps bean.list as the same object.
                        bean.list = changeData(bean.oneself_list, bean.list)
                        proTiKu.addAll(bean.oneself_list)
                        mView.showSelectTiKuData(bean.oneself_list)
                    } else {
                        val touristsTiKu = TiKuOnLineHelper.touristsTiKu
                        // With no stored tourist picks, proTiKu and showSelectTiKuData are
                        // skipped, and bean.list goes to the view unmarked.
                        if (touristsTiKu?.isNotEmpty() == true) {
                            val list = mutableListOf<TiKuOnLineGroupBean>()
                            touristsTiKu.forEach {
                                // Copies each tourist entry into a group bean so that
                                // calculateCount can match it by id, the same way as server picks.
                                val newBean = TiKuOnLineGroupBean()
                                newBean.id = it.tiku_id
                                newBean.app_id = it.app_id
                                newBean.app_type = it.app_type
                                newBean.title = it.title
                                list.add(newBean)
                            }
                            bean.list = changeData(list, bean.list)
                            proTiKu.addAll(list)
                            mView.showSelectTiKuData(list)
                        }
                    }
                    mView.showGroupData(bean.list)
                }, {
                    mView.hideDialog()
                    // Failures only close the dialog and log; the view gets no data.
                    it.printStackTrace()
                })

        addDispose(subscribe)
    }

    private fun changeData(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>): MutableList<TiKuOnLineGroupBean> {
        // Each top-level group is reset and passed as both node and accumulator, so matches
        // anywhere below it add to its select_count.
        all.forEach { group ->
            group.select_count = 0
            calculateCount(my, group, group)
        }
        return all
    }

    // Marks leaf items contained in `my` as checked and adds them to the top-level group's count
    private fun calculateCount(my: MutableList<TiKuOnLineGroupBean>, parent: TiKuOnLineGroupBean, group: TiKuOnLineGroupBean) {

        // A leaf has no children and a non-empty app_type; a childless node with an empty app_type
        // falls to the else branch and its empty loop does nothing.
        if (parent.list.size <= 0 && !TextUtils.isEmpty(parent.app_type)) {
            my.forEach {
                // Reset on each pass and set only on a match, so a leaf ends unchecked unless some
                // pick has its id. If my is empty, the loop never runs and isCheck keeps its old
                // value.
                parent.isCheck = false
                if (it.id == parent.id) {
                    parent.select_count++
                    group.select_count++
                    parent.isCheck = true
                    return
                }
            }
        } else {
            // Example: group A has leaves x and y, and my holds y. Then x ends unchecked, y ends
            // checked, and A.select_count is 1.
            parent.list.forEach { itemChild ->
                itemChild.select_count = 0
                calculateCount(my, itemChild, group)
            }
        }
    }

    override fun saveTiKuTab(list: MutableList<TiKuOnLineGroupBean>, changeGroupBean: TiKuOnLineGroupBean?, isBack: Boolean) {

        // The callback runs once the save finishes; the returned disposable may be null, which is
        // why it is checked before addDispose.
        val flowable = TiKuOnLineHelper.saveSelectTiKuTab(list) { success ->
            if (success) {
                // The current tab changes only when not leaving by back or when opened from home;
                // otherwise only the refresh event is posted.
                if (!isBack || isHome) {
                    if (changeGroupBean == null) {
                        // Switch to the first tiku that was not selected before
                        var isChecked = false
                        for (group in list) {
                            // A group is new if no loaded pick shares its app_type. Example:
                            // proTiKu types [A, B] and list [A, C] make C the current tab.
                            val filter = proTiKu.filter { it.app_type == group.app_type }
                            if (filter.isNotEmpty()) {
                                continue
                            } else {
                                isChecked = true
                                TiKuOnLineHelper.currentTabApptype = group.app_type
                                TiKuOnLineHelper.currentTabAppId = group.app_id
                                break
                            }
                        }
                        if (!isChecked && list.isNotEmpty()) {

                            // When nothing is new, fall back to the first entry only if no entry's
                            // app_type equals "".detailAppType().
                            val filter = list.filter { it.app_type == "".detailAppType() }
                            if (filter.isEmpty()) {
                                TiKuOnLineHelper.currentTabApptype = list[0].app_type
                                TiKuOnLineHelper.currentTabAppId = list[0].app_id
                            }
                        }
                    } else {
                        TiKuOnLineHelper.currentTabApptype = changeGroupBean.app_type
                        TiKuOnLineHelper.currentTabAppId = changeGroupBean.app_id
                    }
                    EventBus.getDefault().post("ONLINE_CHANGE_TK_TAB")
                }
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mView.finishActivity()
            }
        }
        if (flowable != null) {
            addDispose(flowable)
        }
    }

    override fun changeSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>) {
        // The returned list is dropped; callers see the changes through the all list they passed
        // in.
        changeData(my, all)
    }

    override fun changeChildSelect(my: MutableList<TiKuOnLineGroupBean>, all: MutableList<TiKuOnLineGroupBean>): MutableList<TiKuOnLineGroupBean> {

        // Same marking as changeData, exposed for the view with the marked list returned.
        all.forEach { parent ->
            parent.select_count = 0
            calculateCount(my, parent, parent)
        }
        return all
    }
}
