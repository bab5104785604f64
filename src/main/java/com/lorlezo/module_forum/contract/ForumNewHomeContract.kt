/*
 * Pairs a view and presenter for a forum home screen. The presenter takes an app id and app type,
 * and gives the view mutable lists of tab names and fragments together with a ForumConfigBean.
 */
package com.lorlezo.module_forum.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean

interface ForumNewHomeContract {
    interface View : IBaseView {
        fun showForumHomeTab( nameList: MutableList<String>, fragmentList:MutableList<Fragment>,
                              bean: ForumConfigBean)
    }

    interface Presenter : IPresenter<View> {
        fun getForumHomeTab(appId: String,appType: String)
    }
}
