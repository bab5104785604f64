/*
 * Declares the view and presenter pair for a topic search. The presenter loads either a first page
 * or a further page for a search text, and the view gets each kind of result through its own call.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.TopicItemBean

interface TopicSearchContract {
    interface View : IBaseView {
        fun showRefreshResult(list: MutableList<TopicItemBean>, des: String)
        /**
         * haveMore tells the view whether another getMoreCategory call can still return rows.
         */
        fun showMoreResult(list: MutableList<TopicItemBean>, haveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getCategoryId(): String?
        fun setBundle(b: Bundle?)
        fun getNewCategory(content: String)
        fun getMoreCategory(content: String)
    }
}
