/*
 * Expands the dialog to full size and swaps the small title bar for the large one, hiding the send
 * button.
 */
package com.lorlezo.lib_model.help

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible

/**
 * @Description 调大弹窗的 Lambda。
 */
class ShowLargeTitleLayout(
    private val llContent: LinearLayout,
    private val llComment: LinearLayout,
    private val layoutDialog: RelativeLayout,
    private val rlSmallTitleLayout: LinearLayout,
    private val rlLargeTitleLayout: RelativeLayout,
    private val tvSend: TextView
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        // -1 is MATCH_PARENT. Each LayoutParams class must match the type of that view's parent
        // layout, or the parent throws during layout.
        llContent.layoutParams = RelativeLayout.LayoutParams(-1, -1)

        llComment.layoutParams = LinearLayout.LayoutParams(-1, -1)

        layoutDialog.layoutParams = FrameLayout.LayoutParams(-1, -1)

        // Only this direction is handled here; restoring the small layout needs separate code.
        rlSmallTitleLayout.gone()
        rlLargeTitleLayout.visible()
        tvSend.gone()
    }
}
