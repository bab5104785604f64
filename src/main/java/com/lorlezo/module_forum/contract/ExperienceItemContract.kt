/*
 * Pairs a view and presenter for a list of experiences; the isPullUp flag separates a fresh load
 * from a further page, which match showData and showMoreData.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

interface ExperienceItemContract {
    interface View : IBaseView {
        fun showData(list: MutableList<ExperienceBean>)
        fun showMoreData(list: MutableList<ExperienceBean>, isHaveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getExperienceList(isPullUp: Boolean)
    }
}
