/*
 * Switches the write dialog into full-screen editing. The content, comment child and dialog
 * containers each get MATCH_PARENT for width and height. The small title bar is then swapped for
 * the large one, and the send button is hidden.
 */
package com.lorlezo.lib_model.help

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

class WriteDialogLayoutSwitch(
        private val llContent: LinearLayout,
        private val llCommentChild: LinearLayout,
        private val layoutDialog: RelativeLayout,
        private val rlSmallTitleLayout: RelativeLayout,
        private val rlLargeTitleLayout: RelativeLayout,
        private val tvSend: TextView
) : (ImageView) -> Unit {

    override fun invoke(imageView: ImageView) {
        //大屏编辑
        val llContentParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        llContent.layoutParams = llContentParams
        val llCommentChildParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        llCommentChild.layoutParams = llCommentChildParams
        val layoutDialogParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutDialog.layoutParams = layoutDialogParams
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
    }
}
