/*
 * Declares the view and presenter pair for a topic picker screen. The presenter loads the topic
 * tags, and the view gets a title, an empty layout, or tab entries with their fragments.
 */
package com.lorlezo.module_forum.contract

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.TopicTabBean

interface TopicSelectContract {
    interface View : IBaseView {
        fun showEmptyLayout()
        fun showTitle(title: String)
        /**
         * The tab entries and their fragments come in one call, together with the tab to start on.
         */
        fun showTopicTab(entities: ArrayList<CustomTabEntity>, fragments: ArrayList<Fragment>, position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(b: Bundle?)
        fun getTopicTag()
        /**
         * Gives the tab bean for a tab position, which may be null.
         */
        fun getCurrentTab(position: Int): TopicTabBean?
        fun getCategoryId(): String?
    }
}
