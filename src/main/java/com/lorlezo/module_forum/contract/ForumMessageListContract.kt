/*
 * Pairs a view and presenter for a paged message list. A first load goes to showMessageList, and
 * further loads go to showMoreMessage with a flag for whether more items remain.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

interface ForumMessageListContract {
    interface View : IBaseView {
        fun showMessageList(list: List<HomeMessageItemBean>)
        fun showMoreMessage(list: List<HomeMessageItemBean>, haveMore: Boolean)

    }
    interface Presenter : IPresenter<View> {
        fun getMessageList()
        fun loadMoreMessage()
    }
}
