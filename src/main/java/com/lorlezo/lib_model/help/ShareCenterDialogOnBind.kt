/*
 * Fills a share dialog with the helper's unlock_top_img and wires a close button and three share
 * buttons. Those buttons are WeChat friend, WeChat circle and QQ.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ShareUtils

class ShareCenterDialogOnBind(private val helper: UnlockHelper) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        GlideApp.with(v!!).load(helper.unlock_top_img)
            .apply(GlideHelp.defaultFixOptions()).into(v.findViewById(R.id.riv_top))
        v.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger {
            dialog?.doDismiss()
        }
        v.findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger {
            // Each share button calls shareWXAndQQ with its channel first and only then dismisses
            // the dialog.
            helper.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
            dialog?.doDismiss()
        }
        v.findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger {
            helper.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
            dialog?.doDismiss()
        }
        v.findViewById<LinearLayout>(R.id.ll_qq_class).clickWithTrigger {
            helper.shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ)
            dialog?.doDismiss()
        }
    }
}
