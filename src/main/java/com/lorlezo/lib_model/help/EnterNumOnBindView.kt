/*
 * Binds a number-entry dialog that sets a message's like or collect count on the server, with
 * isColl choosing which. Pressing sure parses the input and sends it through the comment model on
 * an io thread. On success the number reaches editCollDiggCount on the main thread; on failure a
 * toast shows the error. The request lives in the helper's compositeDisposable, not in the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Sets the like (or collect) count of a message; editCollDiggCount gets the new count.
 */
class EnterNumOnBindView(
    private val helper: LeaveMessageDialogHelper,
    private val isColl: Boolean,
    private val tempCommentData: TempCommentData,
    private val tabKey: String,
    private val appID: String,
    private val appType: String,
    private val editCollDiggCount: ((String) -> Unit)?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.dialog_et_title).text = if (isColl) "修改收藏数" else "修改点赞数"
        // The number field is the inner EditText of a SearchView, found by the appcompat
        // search_src_text id.
        val etNum = v.findViewById<SearchView>(R.id.dialog_et_num).findViewById<EditText>(R.id.search_src_text)
        etNum.hint = if (isColl) "收藏数 ${tempCommentData.coll_count}" else "点赞数 ${tempCommentData.digg_count}"
        v.findViewById<TextView>(R.id.dialog_sure).clickWithTrigger {
            // Text that is not an Int, such as "abc" or a value beyond Int range, ends as 0 and is
            // rejected just below.
            val num = etNum.text.toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
            if (num <= 0) {
                ToastUtils.showShort("请输入数量")
                return@clickWithTrigger
            }
            // Only one count is sent. For collect, the number fills the first count argument and
            // the second is empty; for like, it is the reverse.
            helper.compositeDisposable.add(
                AllModelSingleton.getCommentModel().editCommentDiggColl(
                    tempCommentData.comment_id ?: "", tabKey,
                    if (isColl) num.toString() else "", if (isColl) "" else num.toString(), appID, appType
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ editCollDiggCount?.invoke(num.toString()) }, { ToastUtils.showShort(WebManager.setThrowable(it)) })
            )
            // The dialog closes at once, without waiting for the request, whose result still
            // arrives through the helper's disposable.
            dialog.doDismiss()
        }
        v.findViewById<TextView>(R.id.dialog_cancel).clickWithTrigger { dialog.doDismiss() }
    }
}
