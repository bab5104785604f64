package com.lorlezo.aliyunplayer.bean

import com.aliyun.player.source.VidAuth

/**
 *功能:   播放鉴权信息
 */
class VideoVidAuth : VidAuth() {
    /**
     * Starts empty until it is set.
     */
    var mediaId:String=""
}
