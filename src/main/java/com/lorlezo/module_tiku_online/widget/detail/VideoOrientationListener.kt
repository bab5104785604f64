/*
 * Resizes the player's parent container whenever the video controller reports an orientation
 * change.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode

class VideoOrientationListener(val parentLayout: ViewGroup) : VideoPlayerController.OnOrientationChangeListener {
    override fun orientationChange(flag: Boolean, screenMode: AliyunScreenMode?) {
        // The cast requires the container to sit inside a LinearLayout; any other parent's params
        // throw here.
        val params = parentLayout.layoutParams as LinearLayout.LayoutParams
        // Height is a 16:9 box for the screen width minus 40dp, whatever flag or screenMode says.
        // For example, a 1080px width with 40dp = 120px gives 960*720/1280 = 540.
        params.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720) / 1280
        parentLayout.layoutParams = params
    }
}
