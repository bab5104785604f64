/*
 * Handles the player controller's open-new click. It first detaches the inline player if it is
 * showing, then starts the unlock flow for this video, and a successful unlock is routed back to
 * ExplainLayout.unlockQuestionMedia.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper

internal class ShowVideoMessageOpenNewClickListener(val explainLayout: ExplainLayout,
                                                  val video: TiKuMediaBean) : VideoPlayerController.OnOpenNewClicklistener {
    public override fun onOpenNewClick() {
        // tiku_player is lateinit; its getter throws until the player has been set
        if (runCatching { explainLayout.tiku_player }.isSuccess && explainLayout.ll_player_layout.getVisibility() == 0 && explainLayout.rl_player.indexOfChild(explainLayout.tiku_player) != -1) {
            // Reached only when the player exists, ll_player_layout is visible (0 is View.VISIBLE)
            // and the player is a child of rl_player. The cover, play button and description views
            // are shown again before the player is removed.
            explainLayout.iv_video.visible()
            explainLayout.tv_play.visible()
            explainLayout.iv_video_cover.visible()
            explainLayout.tv_play_des.visible()
            explainLayout.rl_player.removeView(explainLayout.tiku_player)
        }
        // Unlock starts in every case, whether or not the player was detached. mContext must be
        // non-null or the !! throws.
        UnlockHelper(explainLayout.mContext!!).unlockQuestionMedia(video, explainLayout.appId, explainLayout.appType, explainLayout.tabKey).listener(ShowVideoMessageUnlockCallback(this)).showUnlock()
    }
}
