/*
 * Feedback contract: the presenter sends content with an image path. The view reports whether
 * upload is checked and shows a success message.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface FeedBackContract {
	interface View : IBaseView {
		fun getIsUploadCheck(): Boolean
		fun sendSuccess(message: String)
	}

	interface Presenter : IPresenter<View> {
		fun send(content: String, imgPath: String)
	}
}
