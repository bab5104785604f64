package com.lorlezo.aliyunplayer.constants

/**
 * Settings that the screens set before each play and the player view reads when it starts one.
 */
object PlayParameter {
    /** An ad video (ADV_VIDEO_URL, a vid) plays before the video itself. */
    var IS_VIDEO = false
    var ADV_VIDEO_URL = ""

    /** A moving text (setMarqueeText) runs over the picture. */
    var IS_MARQUEE = false

    /** A picture ad (ADV_PICTURE_URL) shows while the user has paused; a tap opens ADV_URL. */
    var IS_PICTRUE = false
    var ADV_PICTURE_URL = ""

    /** "-1" when there is no ad link. */
    var ADV_TYPE = "-1"
    var ADV_URL = ""

    /** Try-see: playback stops at TRY_SEE_SECONDS and the try-see-over listener is told. */
    var IS_SEE_PART = false
    const val TRY_SEE_SECONDS = 300

    /** The source is a downloaded file, so there is nothing to download. */
    var IS_FROM_LOCAL = false

    /** Turning the device switches between small and full screen. */
    var IS_ORIENTATION = false
}
