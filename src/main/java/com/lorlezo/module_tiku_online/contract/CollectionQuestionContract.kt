/*
 * A View that receives tab titles with a matching Fragment list, plus a QuestionTab list for
 * showRandomBtn.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab

interface CollectionQuestionContract {
    interface View : IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: MutableList<Fragment>)
        fun showRandomBtn(questionTab: MutableList<QuestionTab>)
    }
    /**
     * Adds no methods beyond IPresenter.
     */
    interface Presenter : IPresenter<View> {
    }
}
