/*
 * Drives the wrong-question screen. On refresh it builds one WrongChapterFragment per visible tab
 * from the cached tab config for app_type, fetches a wrong-question ad through the line model, and
 * counts today's answered and wrong questions from two local day-cache tables on an IO thread.
 * initData must run before refresh, because it fills app_type, app_id and user_id, which every
 * query and fragment uses. Each Rx subscription is passed to addDispose. changeRemoveWrongState
 * sends a count to the user model and stores it locally only once the call succeeds.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.AnswerByDayCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WrongQuestionPresenter : BasePresenter<WrongQuestionContract.View>(), WrongQuestionContract.Presenter {
    private val mLineModel = AllModelSingleton.getTiKuLineModel()
    private val mFragmentList = ArrayList<Fragment>()
    private val tabList = ArrayList<QuestionTab>()
    /**
     * Filled by initData and passed unchanged into getTab, the cache queries and every created
     * fragment.
     */
    var app_id = ""
    var app_type = ""
    var title = ""
    var user_id = ""
    var export_info: List<ExportInfo> = arrayListOf()
    var isExport = false
    var currentKey = ""
    var currentTabName: String? = ""

    override fun initData(bundle: Bundle?) {
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        user_id = UserUtils.getUserIDByAppId(app_id)
    }

    override fun refresh() {
        (mView as? Fragment)?.arguments?.getString("title","")?.let {
            title = it
        }
        getTab(app_id,app_type,title,user_id)
        getWrongAd()
        getWrongStatistics()
    }

    override fun getWrongStatistics() {
        val observableConnect = Observable.create<TodayWrongStatisticsBean> {
            val format = "yyyy-MM-dd"
            // Both counts match rows whose Day_time equals today's date as yyyy-MM-dd, so they
            // cover the current calendar day only.
            val millis2String = TimeUtils.millis2String(TimeUtils.getNowMills(), format)
            val countAnswerBack = SqLiteHelper.getAnswerByDayCacheBeanDao().queryBuilder()
                    .where(
                            AnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                            AnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            AnswerByDayCacheBeanDao.Properties.Day_time.eq(millis2String)).count()
            // Same filters as the answer count, but on the wrong-answer table, giving today's
            // wrong count for this app_type and big user.
            val count = SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                    .where(
                            WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                            WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(millis2String)).count()
            val data = TodayWrongStatisticsBean()
            data.answerNum = countAnswerBack.toString()//今日做题数
            data.wrongNum = count.toString()//今日错题数
            // Either count being zero gives "0". Otherwise 3 wrong of 400 answered is 0.75 and
            // becomes "1", 399 of 400 is 99.75 and becomes "99", and 1 of 4 gives "25".
            if (countAnswerBack != 0L && count != 0L) {
                // Keep a non-zero rate from showing as 0 and a rate below 100 from showing as 100
                val percentage = (count.toDouble() * 100) / countAnswerBack
                if (percentage > 0 && percentage < 1) {
                    data.percentage = 1.toString()
                } else if (percentage > 99 && percentage < 100) {
                    data.percentage = 99.toString()
                } else {
                    // toInt truncates, so 2 wrong of 3 answered (66.67) shows as "66".
                    data.percentage = percentage.toInt().toString()
                }
            } else {
                data.percentage = 0.toString()
            }
            // Emits one value and never completes; the subscriber only needs this single result.
            it.onNext(data)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mView.showTodayWrongStatistics(it)
                        },{
                            // Any query failure still shows stats, with all three values set to
                            // zero.
                            val data = TodayWrongStatisticsBean()
                            data.answerNum = 0.toString()//今日做题数
                            data.wrongNum = 0.toString()//今日错题数
                            data.percentage = 0.toString()
                            mView.showTodayWrongStatistics(data)
                        }
                )
        addDispose(observableConnect)
    }

    override fun getWrongAd() {
        val observableConnect = mLineModel.getWrongAd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // The ad is shown only when service_id is non-empty; on error the
                            // stack trace is printed and the view is left unchanged.
                            if (it.service_id.checkNotEmpty()){
                                mView.showWrongAd(it)
                            }
                        }, {
                    it.printStackTrace()
                }
                )
        addDispose(observableConnect)
    }

    private fun getTab(app_id: String, app_type: String, title: String, user_id: String){
        val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
        val questionTabNameList = ArrayList<String>()
        if (questionTab != null){
            val questionTabList = questionTab.question_tab
            if (questionTabList != null) {
                // Position among the shown tabs only
                var index = 0
                for (tab in questionTabList) {
                    // A tab is kept only when is_show is "1" and its type is not "1", "2" or "8".
                    if ("1" == tab.is_show && "1" != tab.type && "8" != tab.type && "2" != tab.type) {
                        questionTabNameList.add(tab.value)
                        tabList.add(tab)
                        // The boolean is true when any of the year, real-question, case-video or
                        // high flags on the tab config is "1".
                        mFragmentList.add(WrongChapterFragment.newInstance(index, app_id, app_type, user_id, "wrong", title, tab.type, tab.key, false, "1" == questionTab.is_year() || "1" == questionTab.is_real_question() || "1" == questionTab.is_case_vod() || "1" == questionTab.is_high(), false))
                        index++
                    }
                }
                // Called only when the config has a tab list, whereas setTabData below is always
                // called, with empty lists if there is no config.
                mView.showRandomBtn(tabList)
            }
        }
        mView.setTabData(questionTabNameList, mFragmentList)
    }

    override fun changeRemoveWrongState(count: String) {
        val observableConnect =  AllModelSingleton.getTKUserModel().changeRemoveWrongState(count).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local remove count changes only after the server call succeeds; on
                    // failure the view is told and the error text is shown as a toast.
                    TiKuOnLineHelper.setWrongRemoveCount(count)
                },{
                    mView.changeRemoveWrongStateFail()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(observableConnect)
    }
}
