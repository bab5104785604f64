package com.lorlezo.aliyunplayer.bean

import com.aliyun.player.source.VidAuth

/**
 *功能:   播放鉴权信息
 */
class VideoVidAuth : VidAuth() {
    /**
     * Starts empty; getMediaId returns an empty string until setMediaId runs.
     */
    private var mediaId:String=""

    fun setMediaId(mediaId:String){
        this.mediaId = mediaId
    }

    fun getMediaId():String{
       return  mediaId
    }
}
