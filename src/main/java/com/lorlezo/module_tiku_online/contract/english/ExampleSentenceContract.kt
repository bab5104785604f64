/*
 * Contract for collected example sentences: the presenter loads them, toggles one item's collect
 * state by position and opens its question; the view shows the list and updates that position.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean

interface ExampleSentenceContract {
    interface View : IBaseView {
        fun showCollList(list: MutableList<EnExampleBean>)
        fun changeItemCollSuccess(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun getCollExample()
        fun changeItemColl(bean: EnExampleBean, position: Int)
        fun getQuestionById(bean: EnExampleBean)
    }
}
