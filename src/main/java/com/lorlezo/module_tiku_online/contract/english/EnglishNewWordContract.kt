/*
 * Contract for an English new-word list. The presenter loads chapters, switches tab, loads
 * questions from a question id within the node list and translates a keyword. The view shows
 * chapters as expandable nodes with a question total and plays a translation bean.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

interface EnglishNewWordContract {
    interface View : IBaseView {
        fun showChapterList(list: MutableList<BaseExpandNode>, questionTotalNum: Int)
        fun playEnTran(bean: EnTranslateBean)
    }

    interface Presenter : IPresenter<View> {
        fun getChapterList()
        fun changeTab(index: Int)
        fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>)
        fun getEnTranslate(keyword: String)
    }
}
