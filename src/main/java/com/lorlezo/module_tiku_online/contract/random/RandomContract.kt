/*
 * Contract for building a random practice set. The presenter loads the random setup, switches
 * tabs, manages subject selection, names the set, requests the questions, and handles buying,
 * history, unlocking and saving the history setting. The view draws the filter tabs and layouts, a
 * try-use dialog, a loading layout fed with styled text, and the finish or unlock-link results.
 */
package com.lorlezo.module_tiku_online.contract.random

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import android.text.SpannableStringBuilder
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag

interface RandomContract {
    interface View : IBaseView {
        fun showRandomTab(randomBean: TiKuRandomBean, list: List<RandomQuestionTab>, isBook: Boolean)
        fun changeSubMenuName(name: String)
        /**
         * The four sub-layout variants differ in which filter rows go with the subject row: none,
         * type, year, or both year and type.
         */
        fun showSubLayout(list: List<RandFlowTag>, showRight: Boolean)
        fun showTypeSubLayout(sub: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean)
        fun showYearSubLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, showRight: Boolean)
        fun showYearSubTypeLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean)
        /**
         * Single-choice rows (year, source, cut, number, model) take one checked index, while the
         * subject and type rows take a set of checked indices, so several can be picked.
         */
        fun initYearTab(year: List<RandFlowTag>, checkIndex: Int)
        fun initSubjectTab(list: List<RandFlowTag>, hideRight: Boolean, checkSet: HashSet<Int>)
        fun initTypeTab(type: List<RandFlowTag>, checkSet: HashSet<Int>)
        fun initSourceTab(list: List<RandFlowTag>, checkIndex: Int)
        fun initCutTab(list: List<RandFlowTag>, checkIndex: Int)
        fun initNumTab(list: List<RandFlowTag>, checkIndex: Int)
        fun initModelTab(list: List<RandFlowTag>, checkIndex: Int)
        fun changeSubSelectResult(list: List<String>, isNext: Boolean, showChapter: Boolean)
        /**
         * Every filter text may be null; isAllYear marks the year choice as covering all years,
         * and isAlreadyUse is passed alongside them.
         */
        fun showTryUseDialog(randomTitle: String, yearStr: String?, isAllYear: Boolean, subStr: String?, typeStr: String?, numStr: String?, sourceStr: String?, cutStr: String?, isAlreadyUse: Boolean, modelStr: String?)
        fun showLoadingQuestionLayout(span: SpannableStringBuilder)
        fun changeLoadingQuestionLayout(span: SpannableStringBuilder)
        fun randomQuestionFinish()
        fun hideLoadingQuestionLayout()
        fun unlockJumpUrl(url: String)
        fun showRandomName(name: String)
    }
    interface Presenter : IPresenter<View> {
        fun getRandomData()
        fun selectTabIndex(isSyn: Boolean, index: Int)
        fun setBookYearSubType(isSyn: Boolean)
        fun changeSubSelect(showChapter: Boolean)
        fun changeSubSelectByTag(list: MutableList<RandFlowTag>)
        fun goToSubSelect()
        fun changeRandomName(yearTabs: RandFlowTag?, sourceTabs: RandFlowTag?, numTabs: RandFlowTag?)
        /**
         * Takes the selected tags, with type allowing several, whereas getRandomQuestion below
         * takes the same filters as plain strings plus isAllYear.
         */
        fun getRandomQuestionPro(randomTitle: String, yearTabs: RandFlowTag?, typeTabs: MutableList<RandFlowTag>?, sourceTabs: RandFlowTag?, cutTabs: RandFlowTag?, numTabs: RandFlowTag?, modelTabs: RandFlowTag?,isShowChapter: Boolean)
        fun getRandomQuestion(randomTitle: String, year: String?,isAllYear:Boolean, sub: String?, type: String?, num: String?, source: String?, cut: String?, model: String?,isShowChapter: Boolean)
        fun goToBuyRandom()
        fun goToHistory()
        fun clearRequest()
        fun unlockSubject()
        fun commitRandomHistorySetting(isSyn: Boolean)
    }
}
