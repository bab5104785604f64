/*
 * Switches a dialog into its full-size, large-title layout when invoked with an image view. The
 * content and dialog root are stretched to match their parents, the small title bar gives way to
 * the large one, and the send button and title text are hidden.
 */
package com.lorlezo.lib_model.help

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

class LargeTitleModeAction(private val llContent: LinearLayout, private val layoutDialog: RelativeLayout, private val rlSmallTitleLayout: RelativeLayout, private val rlLargeTitleLayout: RelativeLayout,
    private val tvSend:TextView,private val tvTitle:TextView): (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // Each LayoutParams type has to match the type of that view's parent container, or layout
        // fails with a class cast.
        llContent.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutDialog.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
        tvTitle.gone()
    }
}
