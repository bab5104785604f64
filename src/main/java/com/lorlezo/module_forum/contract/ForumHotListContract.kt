/*
 * Pairs a view and presenter for a hot post list: getHotList takes a nullable category id, and the
 * view receives one whole list with no paging.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean

interface ForumHotListContract {
    interface View : IBaseView {
        fun showHotList(list: List<ForumItemDetailBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getHotList(categoryId: String?)
    }
}
