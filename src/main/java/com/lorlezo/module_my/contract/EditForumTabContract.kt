/*
 * Declares forum tab editing: the view shows draggable and other tabs and finishes with a check
 * id, with or without content, and the presenter loads categories and commits a tab list.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean

interface EditForumTabContract{
	interface View : IBaseView{
		fun showDragTab(list: List<ForumChildTabBean>)
		fun showOtherTab(list: List<ForumChildTabBean>)
		fun finishForCheck(checkId: String)
		fun finishForResult(content: String, checkId: String)
	}

	interface Presenter : IPresenter<View>{
		fun getChoiceCategoryList()
		fun commitChannelList(list: List<ForumChildTabBean>, checkId: String)
		/**
		 * Gives the presenter its input Bundle directly, since this View exposes no Intent.
		 */
		fun setBundle(b: Bundle)
	}
}
