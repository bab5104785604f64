/*
 * Pairs a view that shows a circle user's profile with a presenter that loads it.
 * getCircleUserInfo takes no arguments, and its result arrives through showUserInfo.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean

interface PersonalHomePageContract {
    interface View : IBaseView {
        fun showUserInfo(circleUserInfoBean: CircleUserInfoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getCircleUserInfo()
    }
}
