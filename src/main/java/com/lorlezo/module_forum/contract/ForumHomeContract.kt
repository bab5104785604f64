/*
 * Pairs a view and presenter for the forum home tabs. The presenter takes a hot-tab flag and ids,
 * and gives the view tab names, fragments and the index of the tab to open first.
 */
package com.lorlezo.module_forum.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumHomeContract {
    interface View : IBaseView {
        fun showForumHomeTab( initTabPosition: Int, nameList: List<String>, fragmentList:List<Fragment>)
    }

    interface Presenter : IPresenter<View> {
        fun getForumHomeTab(isHaveHot: Boolean,   forumId: String,appId: String,appType: String)
    }
}
