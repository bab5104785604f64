/*
 * Declares a paged topic list. The presenter takes a Bundle through setBundle. getTopList answers
 * through showTopicList, and loadMoreTopList answers through showMoreTopicList. Each answer
 * carries an isNoMore flag.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.TopicItemBean

interface TopicItemContract {
    interface View : IBaseView {
        fun showTopicList(list: MutableList<TopicItemBean>, isNoMore: Boolean)
        fun showMoreTopicList(list: MutableList<TopicItemBean>, isNoMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        fun getTopList()
        fun loadMoreTopList()
    }
}
