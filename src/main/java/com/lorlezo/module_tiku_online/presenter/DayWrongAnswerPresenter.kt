/*
 * Builds today's wrong-answer tab bar. On an IO thread, it takes the question tabs for the app
 * type and keeps those that are shown, basic, and have at least one cached wrong answer for the
 * current user today. On the main thread, it makes one DayWrongAQFragment per kept tab and passes
 * the titles and fragments to the view. Kept tabs stay in their configured order.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.DayWrongAnswerContract
import com.lorlezo.module_tiku_online.fragment.DayWrongAQFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DayWrongAnswerPresenter : BasePresenter<DayWrongAnswerContract.View>(), DayWrongAnswerContract.Presenter {
    var app_id = ""
    var app_type = ""
    /**
     * Must run before refresh, since the tab query reads app_type.
     */
    override fun initData(bundle: Bundle?) {
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
    }


    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        addDispose(Observable.create<List<QuestionTab>> {
            // Uses the same yyyy-MM-dd day key as DayWrongAQPresenter, so a kept tab has rows
            // there to list.
            val day = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            val questionTabList = TiKuOnLineHelper.getQuestionTab(app_type)
            val list = ArrayList<QuestionTab>()
            // A null tab config or a null question_tab leads to an empty list being emitted.
            questionTabList?.question_tab?.forEach {
                // The conditions short-circuit, so the count query runs only for tabs that are
                // shown and basic, once per such tab.
                if (it.is_show == "1" && TiKuOnLineHelper.isBasicTiKuTab(it.type)
                        && SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                                .where(
                                        WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                                        WrongAnswerByDayCacheBeanDao.Properties.Tab_key.eq(it.key),
                                        WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                                        WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(day)
                                )
                                .count()>0) {
                    list.add(it)
                }
            }
            it.onNext(list)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val titleList = ArrayList<String>()
                    val fragmentList = ArrayList<Fragment>()
                    // index counts positions in the filtered list, not in the original tab config.
                    list.forEachIndexed { index, questionTab ->
                        titleList.add(questionTab.value)
                        // Each fragment gets the tab's value, type and key along with its index.
                        fragmentList.add(DayWrongAQFragment.newInstance(index, app_id, app_type, questionTab.value, questionTab.type, questionTab.key))
                    }
                    mView.setTabData(titleList, fragmentList)
                }, {
                    // Any error produces an empty tab bar.
                    mView.setTabData(ArrayList(), ArrayList())
                }))
    }
}
