/*
 * Declares user profile editing: the presenter updates the icon from a file path and each profile
 * field by id and name, and requests verify and message codes, while the view reports results,
 * shows a verify dialog and hides field rows.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.login.VerifyCodeData

interface EditUserInfoContract {
	interface View : IView {
		fun modifySuccess()
		fun modifyUserIconSuccess()
		fun hideLoadDialog()
		fun showVerifyDialog(verifyData: VerifyCodeData)
		/**
		 * Each setGone method takes a flag for whether that field is hidden, and the view decides
		 * how to apply it.
		 */
		fun setGoneWorkTime(isGone:Boolean)
		fun setGoneEmployer(isGone:Boolean)
		fun setGoneHospital(isGone:Boolean)
		fun setGoneExamTime(isGone:Boolean)
		fun setGoneTargetSchool(isGone:Boolean)
		fun setGoneTargetMajor(isGone:Boolean)
		fun setGoneUndergraduateSchool(isGone:Boolean)
		fun setGoneUndergraduateMajor(isGone:Boolean)
		fun setGoneEducation(isGone:Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun modifyUserIcon(filePath: String)
		fun modifyUserColleges(id: String, name: String)
		fun modifyUserMajor(id: String, name: String)
		fun modifyUserXueli(id: String, name: String)
		fun modifyUserWorkUnit(id: String, name: String)
		fun modifyUserHospital(id: String, name: String)
		fun modifyUserWorkSection(id: String, name: String)
		fun modifyUserWorkTime(id: String, name: String)
		fun modifyUserPostgraduateMajor(id: String, name: String)
		fun modifyUserPostgraduate(id: String, name: String)
		/**
		 * Unlike the other field modifiers, takes a single time string rather than an id and name
		 * pair.
		 */
		fun modifyUserPostgraduateTime(time: String)

		fun getVerifyCode()
		fun getMsgCode(verifyCode: String)
	}
}
