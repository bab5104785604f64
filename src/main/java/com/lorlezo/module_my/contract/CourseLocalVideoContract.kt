/*
 * Declares local videos: the presenter fetches a list by category id, and the view shows
 * ItemVideoBean items, the edit state and deletion success.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CourseLocalVideoContract {
	interface View : IBaseView {
		fun showVideoList(list: List<ItemVideoBean>)
		fun showEdit(isClick: Boolean)
		fun showDeleteSuccess()
	}

	interface Presenter : IPresenter<View> {
		fun getGratisClassList(cateId: String)
	}
}
