/*
 * Handles clicks on one media tab of a question. When a different tab is tapped, it records that
 * media's id and index on ExplainLayout and gives the tapped label a shaped background while
 * clearing the others. It then loads that media's cover into iv_video and shows the play views
 * with its explanation text. A player still attached to rl_player is detached.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.ViewGroup
import android.widget.TextView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import android.view.View

class PlayerTabSelector(
        private val index: Int,
        private val onlineQuestionMedia: OnlineQuestionMedia,
        private val layout: ExplainLayout,
        private val parentLayout: ViewGroup
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // Tapping the tab that is already selected does nothing.
        if (layout.questionMediaIndex != index) {
            layout.questionCurrentMediaId = onlineQuestionMedia.media_id
            layout.questionMediaIndex = index
            val count = parentLayout.childCount
            for (i in 0 until count) {
                val parentView = parentLayout.getChildAt(i)
                val textview = parentView.findViewById<TextView>(R.id.tv_name)
                if (i == index) {
                    // Example with three tabs: index 0 gets the left drawable, index 1 the center
                    // one, and index 2 the right one.
                    if (index == 0) {
                        textview.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_left)
                    } else if (index < parentLayout.childCount - 1) {
                        textview.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_center)
                    } else {
                        textview.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_right)
                    }
                }else{
                    textview.background=null
                }
            }
            GlideApp.with(view).load(onlineQuestionMedia.media_img)
                .apply(GlideHelp.caseVideoDefault())
                .into(layout.iv_video)
            layout.iv_video.visible()
            layout.tv_play.visible()
            layout.iv_video_cover.visible()
            layout.tv_play_des.visible()
            layout.tv_play_des.text = onlineQuestionMedia.explain
            if (layout.tiku_player != null) {
                // The player is detached only while ll_player_layout is visible, and only if
                // rl_player actually contains it.
                if (layout.ll_player_layout.visibility == View.VISIBLE) {
                    if (layout.rl_player.indexOfChild(layout.tiku_player!!) != -1) {
                        layout.rl_player.removeView(layout.tiku_player!!)
                    }
                }
            }
        }
    }
}
