/*
 * Contract for an English glossary. The presenter loads chapters, switches tab, changes chapter
 * from local data, clears answers for a string of ids and loads questions from a current id within
 * the given chapter nodes. The view shows chapters as expandable nodes with a total count and an
 * index.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

interface EnglishGlossaryContract {
    interface View : IBaseView {
        fun showGlossaryLayout()
        fun showChapterList( list: MutableList<BaseExpandNode>, totalNum: Int, index: Int )
    }

    interface Presenter : IPresenter<View> {
        fun getChapterList()
        fun changeChapterByLocal()
        fun changeTab(currentTab: Int)
        fun clearQuestionsAnswer(ids:String)
        fun getQuestions(currentQuestionId: String, chapterBeanList: List<BaseNode>)
    }
}
