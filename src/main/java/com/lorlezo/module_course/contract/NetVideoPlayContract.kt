package com.lorlezo.module_course.contract

import android.graphics.Bitmap
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * View and presenter for online course playback. The presenter fetches course info and VidAuth
 * credentials for playing or downloading. It switches videos, records progress, play counts and
 * speed, and manages collect state, screenshots, notes and error reports (videoJC). The view shows
 * the results: course info, buy and level-up prompts, playback through a VidAuth or a local file,
 * download starts and seek positions.
 */
interface NetVideoPlayContract {
    interface View : IBaseView {
        fun showBuyLayout(isShow: Boolean)
        fun showCourseInfo(info: CourseClassBean)
        fun showVideoTitle(title: String)
        fun startDownVod(itemVideo: ItemVideoBean)
        fun setCollectState(isColl: Boolean)
        fun playNextPro(itemVideo: ItemVideoBean)
        fun showAddNoteDialog(index: Int)
        /**
         * isAlreadyDown is passed through from getVidAuth, so the view knows whether the video was
         * already downloaded.
         */
        fun playVideoByVidSts(vidAuth: VideoVidAuth, isAlreadyDown: Boolean)
        fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo)
        /**
         * A local play carries both the media id and the file path.
         */
        fun playLocalVideo(mediaId: String, localPath: String)
        fun setMarqueeText(text: String)
        fun seekToPosition(position: Int)
        fun showJCLayout()
        fun commitShotPicSuccess(bean: ItemVideoBean)
        fun showLevelTopAd(money: String)
        fun finishActivityLater()
    }

    interface Presenter : IPresenter<View> {
        fun getCourseInfo()
        fun changePlayVideo(itemVideo: ItemVideoBean)
        /**
         * videoId is nullable while mediaId is required.
         */
        fun getVidAuth(mediaId: String, videoId: String?, isAlreadyDown: Boolean)
        fun getDownVidAuth(info: AliyunDownloadMediaInfo)
        fun videoJC(vodId: String, vodTime: String, type: String, content: String)
        fun doCollect()
        fun commitShotPic(bitmap: Bitmap?, shotTime: String?)
        fun deleteLocalShotPic(bean: ItemVideoBean)
        /**
         * One method handles both cases: isDelete chooses between removing the note and refreshing
         * it.
         */
        fun refreshLocalNote(bean: CourseNotes, isDelete: Boolean)
        fun downVod()
        fun commitPlaySpeed(speedTime: String)
        /**
         * Takes the video's duration and answers through View.seekToPosition.
         */
        fun seekToHistoryPosition(duration: Int)
        fun addRecord(bean: ItemVideoBean)
        fun addClassRecord(bean: ItemVideoBean)
        fun addVideoPlayNum(itemVideo: ItemVideoBean)
        fun checkGoodsCanLevel()
    }
}
