/*
 * Declares the tabbed audio download screen: the view takes tab titles with matching fragments,
 * the selected tab and the edit state, and exposes its Intent, while the presenter reacts to tab
 * selection and edit clicks.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

import java.util.ArrayList

interface CourseAudioDownContract {
	interface View : IView {
		fun setTitles(titles: Array<String>, fragments: ArrayList<Fragment>)
		fun setTabSelectedPosition(position: Int)
		val intent: Intent
		fun setEditState(isEdit: Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun onTabSelect(position: Int)
		fun onEditClick(currentTab: Int)
	}
}
