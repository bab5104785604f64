/*
 * Starts playback of a live video for a vod id and title. initData reads the id and title from the
 * Bundle, and refresh passes them to playLiveVideo, so initData should run first or empty strings
 * are used. playLiveVideo resets the process-wide PlayParameter flags and shows the title. It then
 * requests a play auth and hands the resulting VideoVidAuth to the view.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.ShopLivePlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopLivePlayPresenter : BasePresenter<ShopLivePlayContract.View>(),
        ShopLivePlayContract.Presenter {


    /**
     * Assigned only in the success callback; reading it before the first success throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVidAuth: VideoVidAuth
    private var vodId: String = ""
    private var vodName: String = ""

    override fun initData(bundle: Bundle?) {
        // Missing keys or a null Bundle fall back to empty strings.
        vodId = bundle?.getString("vod_id") ?: ""
        vodName = bundle?.getString("title") ?: ""
    }

    override fun refresh() {
        playLiveVideo(vodId, vodName)
    }

    fun playLiveVideo(vodId: String, vodName: String) {
        // These are process-wide statics, reset on every call so values set by earlier playback
        // are overwritten before the view is asked to play.
        PlayParameter.IS_FROM_LOCAL = false
        PlayParameter.IS_MARQUEE = false
        PlayParameter.IS_PICTRUE = false
        PlayParameter.ADV_PICTURE_URL = ""
        PlayParameter.ADV_TYPE = "-1"
        PlayParameter.ADV_URL = ""
        PlayParameter.IS_SEE_PART = false
        PlayParameter.IS_VIDEO = false
        mView.showVideoTitle("正在讲解：$vodName")

        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(vodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ item ->
                    VideoGlobal.mPlayAuth = item.playAuth
                    // The returned video id and auth are combined with the global region; the auth
                    // is also stored in VideoGlobal.mPlayAuth.
                    mVidAuth = VideoVidAuth()
                    mVidAuth.vid = item.videoMeta.videoId
                    mVidAuth.playAuth = item.playAuth
                    mVidAuth.region = VideoGlobal.mRegion
                    mView.playVideoByVidSts(mVidAuth)
                }, {
                    // Failure only shows a short toast; the view is not asked to play.
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)

    }

    override fun seekToHistoryPosition(duration: Int) {}
}
