/*
 * Declares the home screen's view and presenter halves. The presenter is typed to this View
 * through IPresenter, so its implementation can call back into setTabData, checkUpdate,
 * pushJumpNavigate and downVideoByVidAuth.
 */
package com.lorlezo.lorlezo.contract

import com.aliyun.player.source.VidAuth
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

import java.util.ArrayList

interface HomePageContract {

    interface View : IBaseView {
        fun setTabData(tabData: ArrayList<CustomTabEntity>)

        fun checkUpdate()

        fun pushJumpNavigate(andUrl: String, type: String)

        fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo)

    }


    interface Presenter : IPresenter<View> {

        fun verificationUserToken()

        fun getImageDialog()

        fun getUpdateVersion()

        /**
         * The view's downVideoByVidAuth takes the same AliyunDownloadMediaInfo type alongside a
         * VidAuth.
         */
        fun getDownVidAuth(info: AliyunDownloadMediaInfo)

        /**
         * pushJson is nullable, so implementations must handle a missing payload.
         */
        fun handleOpenJPushMessage(pushJson: String?)

        fun serviceJPushTag()

    }
}
