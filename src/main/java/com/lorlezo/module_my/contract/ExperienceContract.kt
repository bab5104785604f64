/*
 * Declares experience categories: the presenter fetches categories, and the view shows a
 * CategoryBean and a list of CategoryBean.DefaultCateBean items.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean

interface ExperienceContract{
	interface View : IBaseView {
		fun showCateData(categoryBean: CategoryBean)
		fun showData(list: List<CategoryBean.DefaultCateBean>)
	}

	interface Presenter : IPresenter<View>{
		fun getCategory()
	}
}
