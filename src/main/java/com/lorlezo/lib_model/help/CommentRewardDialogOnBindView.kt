/*
 * Sets up the reward dialog. It fixes the container width and wires the close button. It shows or
 * hides a link to the reward center, sizes the background image to a fixed ratio, loads
 * `centerImg` into it, and tints the rule arrow from the skin colour. Image sizing waits for
 * layout when the view tree observer is alive, and otherwise posts to the view's queue.
 */
package com.lorlezo.lib_model.help

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import android.view.ViewTreeObserver

class CommentRewardDialogOnBindView(
    private val showCenter: Boolean,
    private val appId: String?,
    private val appType: String?,
    private val centerImg: String?
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val layout = v.findViewById<RelativeLayout>(R.id.rl_r_w_layout)
        // The null check lets layouts without this container skip the resizing.
        if (layout != null) {
            val containerLayoutParams = layout.layoutParams
            // Width is fixed at 280 dp converted to pixels, and the height wraps its content.
            containerLayoutParams.width = SizeUtils.dp2px(280f)
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layout.layoutParams = containerLayoutParams
        }
        v.findViewById<TextView>(R.id.tv_c_r_close).clickWithTrigger {
            dialog.doDismiss()
        }
        val layoutCenter = v.findViewById<LinearLayout>(R.id.ll_c_r_rule)
        if (showCenter) {
            layoutCenter.clickWithTrigger {
                // Sends `appId` and `appType` exactly as given, including null, plus the fixed
                // source tag "comment_dialog".
                ARouter.getInstance().build("/my/RewardCenterActivity")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("from_type_", "comment_dialog")
                    .navigation()
            }
            layoutCenter.visible()
        } else {
            layoutCenter.gone()
        }
        val riv = v.findViewById<RoundedImageView>(R.id.riv_c_r_bg)
        val owner = riv.viewTreeObserver
        // Uses a one-shot layout listener when the observer is alive, and otherwise falls back to
        // posting on the view. Both paths run the same sizing and loading code.
        if (owner.isAlive) {
            owner.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first keeps later layout passes, including the one
                    // caused by setting the params below, from running this again.
                    riv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        val params: RelativeLayout.LayoutParams =
                            riv.layoutParams as RelativeLayout.LayoutParams
                        // Height keeps a 346:269 ratio to the 280 dp width. At density 3, 840 ×
                        // 346 = 290640, and 290640 / 269 = 1080 by integer division. Multiplying
                        // before dividing keeps the fraction from being lost early.
                        params.height = SizeUtils.dp2px(280f) * 346 / 269
                        riv.layoutParams = params
                        GlideApp.with(riv.context).load(centerImg).into(riv)
                    }
                }
            })
        } else {
            riv.post {
                uiThread {
                    val params: RelativeLayout.LayoutParams =
                        riv.layoutParams as RelativeLayout.LayoutParams
                    // Same ratio as the listener branch; for example, 840 px gives 1080 px.
                    params.height = SizeUtils.dp2px(280f) * 346 / 269
                    riv.layoutParams = params
                    GlideApp.with(riv.context).load(centerImg).into(riv)
                }
            }
        }
        val rb = v.findViewById<TextView>(R.id.rb_c_r_rule_arrow)
        // The tint comes from `SkinManager`'s colour for `color_ff_66` at bind time.
        rb.backgroundTintList =
            ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_ff_66))
    }

}
