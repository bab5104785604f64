/*
 * Prepares a sheet before it is opened. initData reads the sheet description and app ids from the
 * launch bundle. getPapersInfo then fetches the sheet's questions, orders them by s_num and
 * converts them into QuestionBean objects with cleared answers. The list is stored in
 * QuestionConstants, and the presenter then routes to the question screen with the sheet's ids and
 * timing values.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemChildBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.MMTTypeOneContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MMTTypeOnePresenter : BasePresenter<MMTTypeOneContract.View>(),
    MMTTypeOneContract.Presenter {
    private var mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    /**
     * Parsed from the "sheet_info" JSON in initData. It stays null when the bundle or key is
     * missing, and every sheetInfo?. read below then yields null.
     */
    var sheetInfo: ManMachineItemChildBean? = null
    var appId = ""
    var appType = ""

    override fun refresh() {

    }

    /**
     * Must run before getPapersInfo, which reads sheetInfo, appId and appType. detailAppId and
     * detailAppType are called even when the bundle is null.
     */
    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            val string = bundle.getString("sheet_info")
            if (string != null) {
                sheetInfo = GsonUtils.fromJson(string, ManMachineItemChildBean::class.java)
            }
        }
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun getPapersInfo() {
        mView.showWaitDialog("正在进入...")
        // The sheet id may be null here if initData found no sheet_info. An empty result only
        // shows a toast and does not navigate.
        val doObservable = mainModel.getManMachineQuestions(sheetInfo?.id, appId, appType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

                mView.hideDialog()
                when {
                    it.isEmpty() -> {
                        ToastUtils.showShort("题目上传中，请稍后重试")
                    }
                    else -> {
                        if (it.size > 1) {
                            // Sorts by numeric s_num, so "10" comes after "2"; a plain string sort
                            // would put it first.
                            it.sortBy {
                                it.s_num.checkNullOrEmptyReturn0().toInt()
                            }
                        }
                        val list = ArrayList<QuestionBean>()
                        it.forEach {
                            // Answers are cleared before conversion, so every question starts
                            // unanswered.
                            it.user_answer = ""
                            val bean = TransUtils.onlineQuestionBeanToQuestionBean(
                                appType,
                                appId,
                                UserUtils.getUserIDByAppId(appId),
                                "man_machine",
                                "8",
                                it
                            )
                            if (bean != null) {
                                list.add(bean)
                            }
                        }
                        // The list is kept in QuestionConstants rather than passed in the route,
                        // and beans that convert to null are dropped.
                        QuestionConstants.setQuestionList(list)
                        // Each time field is multiplied by 60 before routing, e.g. exam_time "90"
                        // becomes 5400. The starting position passed is 0.
                        ARouterUtils.getMMTOneQuestionRoute(
                            sheetInfo?.sheet_title,
                            appId,
                            appType,
                            sheetInfo?.id,
                            sheetInfo?.sheet_type,
                            0,
                            "8",
                            "man_machine",
                            sheetInfo?.exam_time.checkNullOrEmptyReturn0().toLong() * 60,
                            sheetInfo?.date_start.checkNullOrEmptyReturn0().toLong() * 60,
                            sheetInfo?.date_end.checkNullOrEmptyReturn0().toLong() * 60,
                            sheetInfo?.current_time.checkNullOrEmptyReturn0().toLong() * 60
                        ).navigation()
                    }
                }
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(doObservable)
    }
}
