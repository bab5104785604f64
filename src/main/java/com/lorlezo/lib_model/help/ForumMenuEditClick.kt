/*
 * Handles the edit row of a forum post menu: it always closes the dialog, then runs the binder's
 * edit callback only when fewer than 24 hours have passed since cTime.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

class ForumMenuEditClick(
    private val foru: ForumMenuBinder,
    private val view: View,
    private val dialog: CustomDialog
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // cTime is read as seconds and multiplied to milliseconds; a post from 25 hours ago gives
        // 90,000,000 ≥ 86,400,000, so a toast shows instead.
        val time = TimeUtils.getNowMills() - foru.cTime.checkNullOrEmptyReturn0()
            .toLong() * 1000
        val timeLimit = 24 * 60 * 60 * 1000
        if (time >= timeLimit) {
            dialog.doDismiss()
            ToastUtils.showShort("发布帖子时间超出24小时，不可编辑")
            return
        } else {
            dialog.doDismiss()
            foru.editClick?.invoke()
        }
    }
}
