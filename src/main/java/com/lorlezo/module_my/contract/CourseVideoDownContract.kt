/*
 * Declares video downloads: the presenter loads entries by category, resolves names and obtains a
 * VidAuth, and the view lists AliyunDownloadMediaInfo items and starts downloads.
 */
package com.lorlezo.module_my.contract

import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

interface CourseVideoDownContract {
	interface View : IView {
		fun showDownList(list: List<AliyunDownloadMediaInfo>)
		fun startDown(info: AliyunDownloadMediaInfo)
		fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo)
	}

	interface Presenter : IPresenter<View> {
		fun findDownTypeData(cateId: String)
		fun onTabSelect(position: Int)
		/**
		 * Returns a nullable name, so callers must handle an id with no match.
		 */
		fun videoNameById(videoId: String) : String?

		fun getVidAuthByStart(info: AliyunDownloadMediaInfo)
		fun getVidAuth(info: AliyunDownloadMediaInfo)
	}
}
