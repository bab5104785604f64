/*
 * Contract for one English question item. refreshData fills the item at a position with its bean
 * and seen flag, and getEnTranslate looks up a keyword for an app with an isDialog flag. The view
 * can show a translation in a dialog or play it, show or hide the explanation, reload and change
 * font size.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean

interface ItemEQContract {
    interface View : IBaseView {
        fun showContent(content: String, subContent: String, transcription: String)
        fun showExplain(bean: EnQuestionBean)
        fun hideExplain()
        fun reload()
        fun setIsSee(isSee: Boolean)
        fun showTranslateDialog(bean: EnTranslateBean)
        fun playEnTran(bean: EnTranslateBean)
        fun setFontSize(change: Float)
    }

    interface Presenter : IPresenter<View> {
        fun refreshData(position: Int, bean: EnQuestionBean, isSee: Boolean)
        fun getEnTranslate(keyword: String, appId: String, appType: String, isDialog: Boolean)
    }
}
