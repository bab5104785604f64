/*
 * Lists today's wrong answers for one tab and opens them for review. initData reads the tab and
 * app settings from the bundle, and it must run before refresh or getQuestion, because both use
 * those fields. refresh reads the cached rows for the current user off the main thread and gives
 * them to the view. getQuestion fetches the full questions for every cached id and converts them.
 * It then stores them in QuestionConstants and opens the detail route at the tapped position. All
 * subscriptions are registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.DayWrongAQContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DayWrongAQPresenter : BasePresenter<DayWrongAQContract.View>(), DayWrongAQContract.Presenter {
    /**
     * app_id and app_type come from detailAppId and detailAppType, and are used by both the cache
     * query and the network request.
     */
    var app_id = ""
    var app_type = ""
    var title:String? = ""
    var tab_type = ""
    var tab_key = ""

    override fun initData(bundle: Bundle?) {
        // title can end up null when the bundle is null, while the other fields fall back to an
        // empty string.
        this.title = bundle?.getString("title", "")
        tab_type = bundle?.getString("tab_type")?:""
        tab_key = bundle?.getString("tab_key")?:""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
    }

    override fun refresh() {
        getAnswerWQList()
    }

    private fun getAnswerWQList(){
        addDispose(
            Observable.create<List<WrongAnswerByDayCacheBean>> {
                // The day key is the current date as yyyy-MM-dd, so only rows cached under today's
                // date match.
                val day = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
                // All four equality filters must hold, and rows come back oldest first by Ctime.
                val list = SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder().where(
                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                        WrongAnswerByDayCacheBeanDao.Properties.Tab_key.eq(tab_key),
                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                        WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(day)
                ).orderAsc(WrongAnswerByDayCacheBeanDao.Properties.Ctime).list()
                // Emits the single list without calling onComplete.
                it.onNext(list)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showQuestionList(it.toMutableList())
                },{
                    // Any query error shows an empty list instead.
                    mView.showQuestionList(ArrayList())
                })
        )
    }


    override fun getQuestion(position: Int, list: List<WrongAnswerByDayCacheBean>) {
        mView.showWaitDialog("")
        // Every item's id is requested, not just the tapped one; for example, ids 12 and 15 become
        // "12,15".
        val qids =  list.joinToString(",") { it.question_id }
        addDispose(
            AllModelSingleton.getTiKuLineModel()
                    .getDayWQuestions(app_id, app_type, tab_key, qids)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val questionList: ArrayList<QuestionBean> = ArrayList()
                        // If it.list is null, no questions are built, but navigation still happens
                        // with an empty list.
                        it.list?.forEachIndexed { index, bean ->
                            bean.option.forEach {
                                // Each option's isSelect is reset to "2" before conversion.
                                it.isSelect = "2"
                            }
                            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, UserUtils.getUserIDByAppId(app_id), tab_key, tab_type, bean)
                            // A null conversion is skipped while index still advances, so if index
                            // 0 fails, the next question gets s_num "2".
                            if (questionBean != null) {
                                questionBean.s_num = (index + 1).toString()
                                questionList.add(questionBean)
                            }
                        }
                        // The questions and materials are stored before navigate() is called.
                        QuestionConstants.setQuestionList(questionList)
                        QuestionConstants.setMaterial(it.materials_list)
                        ARouterUtils.getDetailRoute("今日错题", "", app_id, app_type, position, "", "", tab_type, tab_key, "", "review", "default").navigation()
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        // On failure, the dialog is closed and the message from
                        // WebManager.setThrowable is shown as a toast.
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        )
    }

}
