/*
 * Handles the WeiXin share option the same way as the other share listeners. It dismisses the
 * dialog, turns its xll_dialog_content_layout view into a bitmap, then sends it through
 * ShareUtils.sharePicWeiXin with the fragment's share listener.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.LinearLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_tiku_online.R

class ShareWeiXinClickListener(private val fragment: CheatSheetQuestionFragment, private val dialog: CustomDialog, private val v: View):(LinearLayout)-> Unit {
    override fun invoke(layout: LinearLayout) {
        dialog.doDismiss()
        ShareUtils.sharePicWeiXin(fragment.mActivity, ImageShowUtils.view2Bitmap(v.findViewById<View>(R.id.xll_dialog_content_layout)), fragment.mShareListener)
    }

}
