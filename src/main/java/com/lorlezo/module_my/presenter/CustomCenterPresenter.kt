/*
 * Loads the customer-service screen data, but only when a network connection exists; otherwise the
 * view is told to show its no-network state and nothing is requested. When online, two independent
 * requests run on the io scheduler and deliver their results on the Android main thread. Each
 * subscription is registered through addDispose, so its lifetime is tied to the presenter. The
 * first request turns raw issue groups into display groups with a title, an icon, up to two
 * visible questions and a collapsed remainder. The second passes its info bean straight to the
 * view. Failures in either request are only printed and never reach the view.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueFooterNode
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.CustomCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomCenterPresenter : BasePresenter<CustomCenterContract.View>(),
    CustomCenterContract.Presenter {
    override fun refresh() {
        if (!NetworkUtils.isConnected()) {
            mView.showNoNet()
            return
        }
        addDispose(AllModelSingleton.getTiKuLineModel()
            .getHotIssueList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: List<CustomIssueTypeBean> ->
                val list = ArrayList<CustomIssueTypeBean>()
                for (hotIssueTypeBean in result) {
                    // Only groups whose is_show equals the string "1" are shown; any other value
                    // drops the whole group and its questions.
                    if (hotIssueTypeBean.is_show == "1") {
                        val customIssueTypeBean = CustomIssueTypeBean()
                        customIssueTypeBean.expanded = false
                        // Any key other than the three listed falls into the else branch and gets
                        // the default title and icon.
                        when (hotIssueTypeBean.key) {
                            "logistics" -> {
                                customIssueTypeBean.title = "物流问题"
                                customIssueTypeBean.iconRes = R.drawable.ic_service_question_3
                            }
                            "order" -> {
                                customIssueTypeBean.title = "订单问题"
                                customIssueTypeBean.iconRes = R.drawable.ic_service_question_2
                            }
                            "other" -> {
                                customIssueTypeBean.title = "其他问题"
                                customIssueTypeBean.iconRes = R.drawable.ic_service_question_4
                            }
                            else -> {
                                customIssueTypeBean.title = "App使用"
                                customIssueTypeBean.iconRes = R.drawable.ic_service_question_1
                            }
                        }

                        // The first two questions stay visible, the rest go into the expandable part
                        for ((index,customIssueBean) in hotIssueTypeBean.problem_list.withIndex()) {
                            // With five questions, indexes 0 and 1 go into problem_list and
                            // indexes 2, 3 and 4 go into childNode.
                            if(index <2){
                                customIssueTypeBean.problem_list.add(customIssueBean)
                            }else{
                                customIssueTypeBean.childNode.add(customIssueBean)
                            }
                        }
                        // Every shown group gets a footer node here, and the last one's footer is
                        // cleared afterwards, so footers only separate groups.
                        customIssueTypeBean.footer = CustomIssueFooterNode()
                        list.add(customIssueTypeBean)
                    }
                }
                // On an empty list lastOrNull returns null, so this is a no-op and an empty list
                // is still passed to the view.
                list.lastOrNull()?.footer = null
                mView.showHotIssueList(list)
            }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
            })

        // Runs in parallel with the issue request, so showCustomInfo may be called before or after
        // showHotIssueList.
        addDispose(AllModelSingleton.getTiKuLineModel()
            .getBeforeOrAfterCustomInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ customInfoBean: CustomInfoBean ->
                mView.showCustomInfo(customInfoBean)
            }
            ) { throwable -> throwable.printStackTrace() })


    }
}
