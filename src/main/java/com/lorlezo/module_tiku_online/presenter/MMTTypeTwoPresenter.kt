/*
 * Loads the questions of one man-machine exam sheet and opens the answering screen for them.
 * initData must run first: it reads the sheet JSON, app id and app type from the Bundle, and
 * getPapersInfo sends these to the model's request. When the result arrives on the main thread,
 * the questions are sorted, converted to QuestionBean, put in the shared QuestionConstants list,
 * and the route is opened with the sheet's times multiplied by 60.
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
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MMTTypeTwoPresenter : BasePresenter<MMTTypeTwoContract.View>(),
        MMTTypeTwoContract.Presenter {

    private var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Stays null when the Bundle has no "sheet_info", and then the request and the route both
     * receive null sheet fields.
     */
    var sheetInfo: ManMachineItemChildBean? = null
    var appId:String = ""
    var appType:String = ""

    override fun initData(bundle: Bundle?) {
        bundle?.let {
            val sheetStr = bundle.getString("sheet_info")
            if (sheetStr != null) {
                sheetInfo = GsonUtils.fromJson(sheetStr, ManMachineItemChildBean::class.java)
            }
        }
        // These two lines sit outside the let block, so they run even when the Bundle is null,
        // with a null string as input.
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {

    }

    override fun getPapersInfo() {
        mView.showWaitDialog("正在进入...")
        val disposable = mainModel.getManMachineQuestions(sheetInfo?.id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mView.hideDialog()
                    // An empty result only shows a toast. The wait dialog is already hidden, and
                    // no navigation takes place.
                    if (list.size == 0) {
                        ToastUtils.showShort("题目上传中，请稍后重试")
                    } else {
                        // order questions by their number
                        if (list.size > 1) {
                            // Sorts in place in numeric order, so "10" comes after "2", where
                            // string order would put it first.
                            list.sortBy {
                                it.s_num.checkNullOrEmptyReturn0().toInt()
                            }
                        }
                        val questionList = mutableListOf<QuestionBean>()
                        for (bean in list) {
                            // Clears any saved answer so that each question starts unanswered
                            // before it is converted.
                            bean.user_answer = ""
                            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(appType,appId,UserUtils.getUserIDByAppId(appId),
                                    "man_machine","8", bean)
                            // The conversion can return null, and those entries are dropped, so
                            // questionList can be shorter than list.
                            if (questionBean != null) {
                                questionList.add(questionBean)
                            }
                        }
                        // The shared list is filled before navigation() is called, so it is
                        // already set when the route opens.
                        QuestionConstants.setQuestionList(questionList)
                        // Each time field is multiplied by 60, so exam_time "90" is sent as 5400.
                        // The 0 is passed in the same position every time.
                        ARouterUtils.getMMTTwoQuestionRoute(sheetInfo?.sheet_title, appId, appType,
                                sheetInfo?.id, sheetInfo?.sheet_type, 0,
                                "8","man_machine", sheetInfo?.exam_time.checkNullOrEmptyReturn0().toLong()*60,
                                sheetInfo?.date_start.checkNullOrEmptyReturn0().toLong()*60,sheetInfo?.date_end.checkNullOrEmptyReturn0().toLong()*60,
                                sheetInfo?.current_time.checkNullOrEmptyReturn0().toLong()*60).navigation()
                    }

                },  { ex ->
                    mView.hideDialog()
                    // Converts the throwable into a message for the toast, after the dialog has
                    // been hidden.
                    val error = WebManager.setThrowable(ex)
                    ToastUtils.showShort(error)
                })
        // Registers the subscription with the base presenter so that it is tracked together with
        // the presenter's other subscriptions.
        addDispose(disposable)
    }
}
