/*
 * Builds and shows the pause dialog as soon as the object is made; the continue button dismisses
 * it and then runs onContinue. Because setCancelable(false) is set, back and outside taps do not
 * close it, so the button is the only way out this class gives.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R

/**
 * 考试暂停弹窗：点继续答题关闭并回调
 */
class ExamStopDialog(context: Context, onContinue: () -> Unit) {
    val dialog: CustomDialog = CustomDialog.build(context, R.layout.dialog_exam_stop) { d: CustomDialog, v: View ->
        v.findViewById<TextView>(R.id.tv_continue).clickWithTrigger {
            d.doDismiss()
            onContinue()
        }
    }.setCancelable(false).show()
}
