/*
 * Pairs a view and presenter for selecting followed circles, with one main list and one right-hand
 * list of CircleAttentionBean items.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean

interface CircleSelectAttentionContract {
    interface View : IBaseView {
        fun showAttentionList(list: MutableList<CircleAttentionBean>)
        /**
         * isTree is handed to the view along with the right-hand list, so the view can show it in
         * two ways.
         */
        fun showRightAttentionList(list: MutableList<CircleAttentionBean>, isTree: Boolean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes one chosen item, the same bean type the view displays in both lists.
         */
        fun getChildPosition(attentionBean: CircleAttentionBean)
    }
}
