/*
 * Applies a fetched play authorization to ExplainLayout's player. It stores the auth in
 * VideoGlobal, builds a VidAuth from the video id, the auth and the global region, and resets the
 * controller's free duration. It then calls setUp on tiku_player, which is skipped if the player
 * is null.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import io.reactivex.functions.Consumer

class PlayAuthConsumer(private val controller: VideoPlayerController,private val question: QuestionBean,private val layout: ExplainLayout) : Consumer<VidAuthBean> {
    override fun accept(bean: VidAuthBean) {
        VideoGlobal.mPlayAuth = bean.playAuth
        layout.mVidAuth = VidAuth()
        layout.mVidAuth?.vid = bean.videoMeta.videoId
        layout.mVidAuth?.playAuth = bean.playAuth
        layout.mVidAuth?.region = VideoGlobal.mRegion
        controller.freeDuration = 0.0
        // The speed control is shown only when the top video is not the one playing.
        controller.showSpeed = !layout.isPlayTopVideo
        layout.tiku_player?.setUp(layout.mVidAuth)
    }
}
