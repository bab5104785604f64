/*
 * Binds the quick-action menu for one question inside a CustomDialog. It fills the content text,
 * shows the scribe state and wires five click targets. The scribe toggle sends a delete or add
 * request on an io thread and applies the result on the main thread. The idea action opens a
 * comment dialog, and that dialog's callback rebuilds this menu. The play, share and jc actions
 * only forward to the callbacks passed in. All requests from one bind share a CompositeDisposable,
 * which is cleared when the dialog is dismissed.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 快捷功能
 *
 * @param bean CSQuestionBean 小抄k试卷题目实体
 * @param appId String
 * @param scribeLis Function1<Boolean, Unit> 收藏回调
 * @param sheetId String sheetId
 * @param chapterId String? chapterId
 */
internal class ShowQMenuOnBind(private val helper :CheatQDialogHelper,
                              private val bean: CSQuestionBean,
                              private val appId: String,
                              private val appType: String,
                              private val scribeLis: ((Boolean) -> Unit)?,
                              private val sheetId: String,
                              private val chapterId: String?,
                              private val result: ((Int, Boolean) -> Unit)?,
                              private val albumSelected : (((String) -> Unit) -> Unit)?,
                              private val playLis : (() -> Unit)?,
                              private val shareLis : (() -> Unit)?,
                              private val jcLis : (() -> Unit)?) : CustomDialog.OnBindView {
    /**
     * Each bind makes its own CompositeDisposable, so requests from a reopened menu are tracked
     * apart from earlier ones.
     */
    override fun onBind(dialog: CustomDialog, v: View) {
        val layout = v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
        val disposable = CompositeDisposable()
        v.findViewById<TextView>(R.id.tv_h_s_c_q_content).text = bean.getPlayContent()
        // Draws the current scribe state from bean before any click happens.
        helper.changeScribe(bean, v)
        v.findViewById<View>(R.id.ll_h_s_c_q_scribe).clickWithTrigger {
            // Only "1" counts as scribed; "0", null or any other value takes the add branch.
            if (bean.is_my_scribe == "1") {
                //取消收藏
                disposable.add(AllModelSingleton.getTiKuSCModel().deleteSmallCopyIdea("", bean.question_id ?: "",
                        UserUtils.getUserIDByAppId(appId), appId, appType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // bean changes only after the request succeeds; on error a toast is
                            // shown and both bean and dialog stay as they were.
                            bean.is_my_scribe = "0"
                            helper.changeScribe(bean, v)
                            scribeLis?.invoke(false)
                            dialog.doDismiss()
                        }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
            } else {
                //收藏
                disposable.add(AllModelSingleton.getTiKuSCModel().addSmallCopyIdeas(sheetId, chapterId ?: "", bean.question_id ?: "",
                        "", "","", "1",
                        UserUtils.getUserIDByAppId(appId), appId, appType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The response is serialised back to JSON to read its code; an empty
                            // code counts as success, so "500" shows the message, while "" or
                            // "200" marks the question scribed.
                            val json = GsonUtils.toJson(it)
                            val code = JsonUtils.getString(json, "code")
                            val message = JsonUtils.getString(json, "message")
                            if (code.checkNotEmpty() && code != "200") {
                                ToastUtils.showShort(message)
                            } else {
                                bean.is_my_scribe = "1"
                                helper.changeScribe(bean, v)
                                scribeLis?.invoke(true)
                                dialog.doDismiss()
                            }
                        }, { ToastUtils.showShort(WebManager.setThrowable(it)) }))
            }
        }
        v.findViewById<View>(R.id.ll_h_s_c_q_idea).clickWithTrigger {
            dialog.doDismiss()
            // The menu closes first; the trailing lambda reopens it with the same arguments, which
            // gives it a fresh bind and disposable.
            val dialogHelper = CommentDialogHelper(helper.context)
            dialogHelper.showAddCommentDialog("sheet", questionId = bean.question_id ?: "",sheetId = sheetId,commentSource = "small_copy",
                    appId = appId, appType = appType, chapterId = chapterId ?: "",result = result,albumSelected = albumSelected,){
                helper.showQMenuDialog(bean,appId, appType, chapterId, sheetId, scribeLis,playLis,shareLis,jcLis,result,albumSelected)
            }
        }
        // Play, share and jc each close the menu before calling their callback; a null callback
        // just closes it.
        v.findViewById<View>(R.id.ll_h_s_c_q_play).clickWithTrigger {
            dialog.doDismiss()
            playLis?.invoke()
        }
        v.findViewById<View>(R.id.ll_h_s_c_q_share).clickWithTrigger {
            dialog.doDismiss()
            shareLis?.invoke()
        }
        v.findViewById<View>(R.id.ll_h_s_c_q_jc).clickWithTrigger {
            dialog.doDismiss()
            jcLis?.invoke()
        }
        // The layout reports its own dismiss event, which closes the dialog too.
        layout.setDismissLis {
            dialog.doDismiss()
        }
        // Disposing here drops responses that arrive after dismissal, so their handlers never
        // touch a closed dialog.
        dialog.setOnDismissListener {
            disposable.dispose()
        }
    }

}
