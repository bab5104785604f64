/*
 * Shows a prompt asking the user to edit their profile, at most once every 12 hours per user and
 * per prompt kind. Each check method reads a per-user timestamp from SharedPreferences. When the
 * 12-hour window has passed, it writes the current time first and then opens a two-button dialog
 * through DialogHelper. Confirm routes through ARouter to an edit screen. Cancel, or any case
 * where no dialog is shown, calls CheckListener.notNeedEdit so the caller can carry on; the
 * confirm path never calls notNeedEdit, so the caller's continuation does not run then.
 */
package com.lorlezo.lib_model.help

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import kotlin.math.abs

class CommentHelper {
    private var dialog: HintDialog? = null

    /**
     * 设置昵称的弹出框
     */
    fun showNickCheckDialog(context: Context,
                            confirmButtonListener: HintDialog.ConfrimButtonListener,
                            cancelButtonListener: HintDialog.CancelButtonListener) {
        // DialogHelper reports the pressed button as a Boolean: true is forwarded to the confirm
        // listener, false to the cancel listener.
        DialogHelper.showDialog(context = context,
                content = "据说好的昵称能增加考试运哦\n" +
                        "快去改个萌萌哒的昵称吧~",
                cancel = "以后",
                confirm = "去改昵称>>",
                listener = {
                    if (it) {
                        confirmButtonListener.onButtonClick()
                    } else {
                        cancelButtonListener.onButtonClick()
                    }
                })
    }

    /**
     * 圈子完善资料的弹出框
     */
    fun showNickCheckDialogCircle(context: Context,
                                  confirmButtonListener: HintDialog.ConfrimButtonListener,
                                  cancelButtonListener: HintDialog.CancelButtonListener) {
        DialogHelper.showDialog(context = context,
                content = "听说完善资料会更容易找到自己的组织~\n" +
                        "快去完善资料吧~",
                cancel = "以后",
                confirm = "去完善资料>>",
                listener = {
                    if (it) {
                        confirmButtonListener.onButtonClick()
                    } else {
                        cancelButtonListener.onButtonClick()
                    }
                })
    }


    /**
     * 设置昵称
     */
    fun checkUserInfo(context: Context, checkListener: CheckListener) {
        // When UserUtils.isEdit() is true the prompt is skipped at once and the caller is told to
        // continue.
        if (!UserUtils.isEdit()) {
            val lastOpenTime = SharedPreferencesUtil.getInstance().getValue(
                    "check_usernick_for_comment_${UserUtils.getUserIDByAppId(detailAppId(""))}", 0L)
            // 12 * 60 * 60 * 1000 = 43,200,000 ms. A stored time from 13 hours ago gives
            // 46,800,000 and shows the dialog, and 0L means no record yet. abs() also lets a
            // stored time more than 12 hours in the future, as after a clock change, reopen the
            // prompt.
            if (lastOpenTime == 0L || abs(System.currentTimeMillis() - lastOpenTime) > 12 * 60 * 60 * 1000) {
                // The timestamp is written before the dialog opens, so ignoring or dismissing the
                // dialog still starts a new 12-hour window.
                SharedPreferencesUtil.getInstance()
                        .putValue("check_usernick_for_comment_${UserUtils.getUserIDByAppId(detailAppId(""))}",
                                System.currentTimeMillis())
                showNickCheckDialog(context = context, confirmButtonListener = object : HintDialog.ConfrimButtonListener {
                    override fun onButtonClick() {
                        ARouter.getInstance().build("/my/EditUserInfoSingleActivity")
                                .navigation()
                        dialog?.hide()
                    }
                }, cancelButtonListener = object : HintDialog.CancelButtonListener {
                    override fun onButtonClick() {
                        checkListener.notNeedEdit()
                    }

                })
            } else {
                checkListener.notNeedEdit()
            }
        } else {
            checkListener.notNeedEdit()
        }
    }

    /**
     * Uses the same 12-hour throttle as checkUserInfo, but with no isEdit() check and its own key,
     * so the two prompts are timed independently.
     */
    fun checkUserInfoCircle(context: Context, checkListener: CheckListener) {
        val lastOpenTime = SharedPreferencesUtil.getInstance().getValue(
                "CHECK_USERINFO_FOR_CIRCLE_${UserUtils.getUserIDByAppId(detailAppId(""))}", 0L)
        if (lastOpenTime == 0L || abs(System.currentTimeMillis() - lastOpenTime) > 12 * 60 * 60 * 1000) {
            SharedPreferencesUtil.getInstance()
                    .putValue("CHECK_USERINFO_FOR_CIRCLE_${UserUtils.getUserIDByAppId(detailAppId(""))}",
                            System.currentTimeMillis())
            showNickCheckDialogCircle(context = context,
                    confirmButtonListener = object : HintDialog.ConfrimButtonListener {
                        override fun onButtonClick() {
                            ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
                            dialog?.hide()
                        }
                    }, cancelButtonListener = object : HintDialog.CancelButtonListener {
                override fun onButtonClick() {
                    checkListener.notNeedEdit()
                }

            })
        } else {
            checkListener.notNeedEdit()
        }
    }

    interface CheckListener {
        fun notNeedEdit()
    }

}
