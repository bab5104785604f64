/*
 * The presenter loads experience posts for a keyword, either the first page or the next one. The
 * view replaces its list, or appends with a has-more flag.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean

interface ForumSearchContract {
	interface View : IBaseView {
		fun showData(list: MutableList<ExperienceBean>)
		fun showMoreData(list: MutableList<ExperienceBean>, isHaveMore: Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun getExperienceList(isLoadMore: Boolean, keyword: String)
	}
}
