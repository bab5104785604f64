package com.lorlezo.module_course.contract

import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * Plays a shop live video from a VideoVidAuth and resumes it through seekToHistoryPosition, which
 * answers with View.seekToPosition.
 */
interface ShopLivePlayContract {
    interface View : IBaseView {
        fun showVideoTitle(title: String)
        fun playVideoByVidSts(vidAuth: VideoVidAuth)
        fun seekToPosition(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun seekToHistoryPosition(duration: Int)
    }
}
