/*
 * Contract for a forum list page with child tabs. The presenter loads pages and reacts to resume,
 * tab clicks, popup tab changes and keyword changes. The view shows refreshed or appended items,
 * tab names with a selected index, and a failure flagged by whether it was a load-more.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean

interface ForumItemChildContract {
	interface View : IBaseView {
		fun showRefreshData(list: MutableList<ForumItemDetailBean>)
		fun showRefresh()
		fun showMoreData(list: MutableList<ForumItemDetailBean>, haveMore: Boolean)
		fun showForumTabs(nameList: MutableList<String>, childTab: List<ForumChildTabBean>, tabIndex: Int)
		fun showDataFail(isLoadMore: Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun getForumItemList(isLoadMore: Boolean)
		fun onFragmentResume()
		fun refreshTabsLocal()
		fun onTagClick(position: Int)
		fun changeTabForPop(childTab: List<ForumChildTabBean>)
		fun changeKeywords(keywords: String)
		fun setHeaderStateClose()
	}
}
