/*
 * Contract for the wrong-question home screen. The presenter fetches today's wrong statistics and
 * a banner ad and changes the remove-wrong setting with a count string. The view shows these,
 * reports when that change fails, sets up tab titles with their fragments and shows random buttons
 * per question tab.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean

interface WrongQuestionContract {
    interface View : IBaseView {
        fun showTodayWrongStatistics(bean: TodayWrongStatisticsBean)
        fun showWrongAd(ad: WrongBannerBean)
        fun changeRemoveWrongStateFail()
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
        fun showRandomBtn(questionTab: MutableList<QuestionTab>)
    }
    interface Presenter : IPresenter<View> {
        fun getWrongStatistics()
        fun getWrongAd()
        fun changeRemoveWrongState(count: String)
    }
}
