package com.lorlezo.module_course.contract

import android.graphics.Bitmap
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * Playback of a locally stored video. The view receives either a VideoVidAuth stream or a local
 * path to play, the collect state, marquee text and a seek position. The presenter toggles
 * collect, uploads a screenshot and works out the resume position from the duration.
 */
interface LocalVideoPlayContract {
    interface View : IBaseView {
        fun setCollectState(isColl: Boolean)
        fun showVideoTitle(title: String)
        fun playVideoByVidSts(vidAuth: VideoVidAuth, isLive: Boolean)
        fun playLocalVideo(localPath: String)
        fun setMarqueeText(text: String)
        fun commitShotPicSuccess(bean: ItemVideoBean)
        fun seekToPosition(position: Int)
        fun finishActivityLater()
    }

    interface Presenter : IPresenter<View> {
        fun doCollect()
        /**
         * Both the bitmap and the shot time may be null.
         */
        fun commitShotPic(bitmap: Bitmap?, shotTime: String?)
        fun seekToHistoryPosition(duration: Int)
    }
}
