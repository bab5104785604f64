/*
 * Contract for a sheet's wrong questions by chapter. It has the same chapter, answer card and
 * clear members as TiKuSheetCollectContract, but no question-detail navigation.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSheetWrongContract {
    interface View : IBaseView {
        fun showChapterList(list: MutableList<SheetChapter>)
    }
    interface Presenter : IPresenter<View> {
        /**
         * The chapter is passed as title, chapter_id and then chapter_parent_id, the order the
         * fragments use.
         */
        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
        fun clearAnswerRecord(list: MutableList<OnlineQuestionBean>)
        fun getChapter()
    }
}
