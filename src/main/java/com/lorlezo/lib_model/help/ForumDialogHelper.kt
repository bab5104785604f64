/*
 * Builds the forum's dialogs for one AppCompatActivity: post and comment menus, a delete or
 * delete-and-mute confirmation flow, a comment editor, a like-count editor and a report dialog
 * that waits on a network request. Construction registers the helper as a lifecycle observer, so
 * its own onDestroy disposes the shared subscription container and unregisters it. The binders
 * receive the helper itself, so their buttons can open further dialogs. The gag/delete chooser and
 * the delete confirmation call each other: cancelling a confirmation as an official user reopens
 * the chooser with the same arguments.
 */
package com.lorlezo.lib_model.help

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class ForumDialogHelper(val mContext: AppCompatActivity) : LifecycleObserver {

    /**
     * Holds the report-tag subscription; once disposed in onDestroy, any disposable added later is
     * disposed at once by RxJava's CompositeDisposable.
     */
    var compositeDisposable = CompositeDisposable()
    var isCommitSuccess = false

    init {
        // Registering here means the destroy cleanup runs without the caller wiring anything.
        mContext.lifecycle.addObserver(this)
    }


    /**
     * The first callback leads to a plain delete confirmation; the second receives a date text and
     * a day value from the chooser and asks to delete and mute, so deleteListener later gets (day,
     * true) instead of ("", false).
     */
    fun showGagDeleteDialog(isOfficial: Boolean, isGag: Boolean, data: String, isComment: Boolean = true, deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showGagAndDelDialog(mContext, isComment, isGag, data, {
            showDeleteDialog(isOfficial, if (isComment) "确定要删除此评论吗？" else "确定要删除此帖子吗？", isComment = isComment, deleteListener = deleteListener)
        }, { date, day ->
            showDeleteDialog(isOfficial, "${if (isComment) "确定要删除评论并禁言用户" else "确定要删除帖子并禁言用户"}${date}吗？", isGag = true, date, day, isComment, deleteListener)
        })
    }

    /**
     * On confirm, deleteListener gets day, which stays empty for a plain delete, plus isGag. On
     * cancel, only official users are sent back to the chooser to pick the other action; everyone
     * else just closes the dialog.
     */
    fun showDeleteDialog(isOfficial: Boolean, content: String, isGag: Boolean = false, data: String = "", day: String = "", isComment: Boolean = true, deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showDialog(mContext, content, "取消", "${if (isGag) "删除并禁言" else "删除"}", listener = {
            if (it) {
                deleteListener?.invoke(day, isGag)
            }
        }, cancelListener = { if (isOfficial) showGagDeleteDialog(isOfficial, isGag, data, isComment, deleteListener) })
    }


    fun showWriteCDialog(toBigUserId: String = "",//回复的大评的userId
                         toUserName: String = "",
                         etContent: String? = "",
                         commentImg: String = "",
                         cTime: String = "",
                         isOff: Boolean = false,
                         albumSelected: ((String.() -> Unit) -> Unit)? = null,
                         addCListener: ((String, String) -> Unit)? = null,
                         editCListener: ((String, String) -> Unit)? = null, dismissListener: (() -> Unit)? = null) {
        // This mutable holder starts empty and is handed to WriteCommentDialogBinder, so the bind
        // view and its callbacks share one image value.
        val img = Ref.ObjectRef<String>()
        img.element = ""
        // The same img holder goes to the binder for the whole dialog, and the dialog sits at the
        // bottom, full width, with height wrapping its content.
        CustomDialog.build(mContext, R.layout.dialog_write_e_c, WriteCommentDialogBinder(this, toBigUserId, etContent, commentImg, img, toUserName, albumSelected, isOff, cTime, addCListener, editCListener, dismissListener))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.reportDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                .show()
    }


    //region 帖子菜单dialog
    fun showForumMenuDialog(isOfficial: Boolean, isShowEdit: Boolean = false, cTime: String = "", editClick: (() -> Unit)? = null, deleteClick: ((Boolean) -> Unit)? = null, gagDelClick: ((time: String, day: String) -> Unit)? = null) {
        // All menu callbacks and cTime are handed to ForumMenuBinder, which decides which rows
        // show, e.g. edit only when isShowEdit is true.
        CustomDialog.show(mContext, R.layout.dialog_forum_menu, ForumMenuBinder(this, isShowEdit, cTime, editClick, deleteClick, isOfficial, gagDelClick))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.replyDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    //endregion

    /**
     * 评论的菜单
     */
    fun showForumCMenuDialog(userName: String?, content: String?, isOfficial: Boolean, isMyComment: Boolean = false, answerClick: (() -> Unit)? = null, reportClick: (() -> Unit)? = null, editClick: (() -> Unit)? = null, deleteClick: ((Boolean) -> Unit)? = null, gagDelClick: ((time: String, day: String) -> Unit)? = null, editDiggCount: ((sum: Int) -> Unit)? = null) {
        // Comment author, text and every action callback go to ForumCMenuBinder, and editDiggCount
        // is forwarded so a like-count edit can start from this menu.
        CustomDialog.show(mContext, R.layout.dialog_forum_c_menu, ForumCMenuBinder(this, userName, content, answerClick, isMyComment, isOfficial, reportClick, editClick, deleteClick, gagDelClick, editDiggCount))
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.replyDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    //region 修改评论的赞数
    fun showEnterNumDialog(editDiggCount: ((sum: Int) -> Unit)? = null) {
        CustomDialog.show(mContext, R.layout.dialog_comment_enter_num, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, v: View) {
                val dialogTvTitle = v.findViewById<TextView>(R.id.dialog_et_title)
                dialogTvTitle.text = "修改点赞数"

                val cardView = v.findViewById<CardView>(R.id.cv_num_card)
                cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                val dialogEtNum = v.findViewById<SearchView>(R.id.dialog_et_num)
                // The SearchView's inner text field is looked up by the appcompat id
                // search_src_text; if it is missing, the confirm button is never wired and only
                // cancel works.
                val dialogEtServerNum = dialogEtNum.findViewById<EditText>(R.id.search_src_text)
                if (dialogEtServerNum != null) {
                    dialogEtServerNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
                    SkinManager.get().setTextViewColor(dialogEtServerNum, R.color.black_333333)
                    dialogEtServerNum.hint = "点赞数 0"
                    if (NightModeUtil.isNightMode()) {
                        dialogEtServerNum.setHintTextColor(mContext.resources.getColor(R.color.color_666666))
                    } else {
                        dialogEtServerNum.setHintTextColor(mContext.resources.getColor(R.color.color_999999))
                    }
                    // Focus and the soft keyboard are requested 100 ms later instead of during
                    // binding, after the dialog has had time to appear.
                    dialogEtServerNum.postDelayed({
                        with(dialogEtServerNum) {
                            isFocusable = true
                            isFocusableInTouchMode = true
                            requestFocus()
                        }
                        KeyboardUtils.showSoftInput(mContext)
                    }, 100)
                    v.findViewById<TextView>(R.id.dialog_sure).clickWithTrigger {
                        // Any text that does not parse as an Int falls back to 0, e.g. "abc" or an
                        // overflowing "99999999999" both give 0, while "12" gives 12.
                        val parseInt = dialogEtServerNum.text.toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
                        // Zero and negative counts are rejected with a toast and the dialog stays
                        // open; only a positive count reaches editDiggCount before dismissing.
                        if (parseInt <= 0) {
                            ToastUtils.showShort("请输入数量")
                        } else {
                            editDiggCount?.invoke(parseInt)
                            dialog.doDismiss()
                        }
                    }
                }
                v.findViewById<TextView>(R.id.dialog_cancel).clickWithTrigger {
                    dialog.doDismiss()
                }
            }
        }).setCancelable(true)

    }

    //endregion

    /**
     * 举报dialog
     */
    fun showReportDialog(nickName: String?, content: String?, reportCommitLis: ((reportData: OnLineReportData) -> Unit)? = null) {
        // Report tags are fetched on the io scheduler and delivered on the main thread to
        // ReportDialogConsumer, which gets the nickname, content and commit callback; failures go
        // to ReportErrorConsumer. Keeping the subscription here drops it if the activity is
        // destroyed before the request finishes.
        compositeDisposable.add(AllModelSingleton.tiKuLineModel.getCircleReportTag()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ReportDialogConsumer(this, reportCommitLis, nickName, content), ReportErrorConsumer))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Cancels any pending report-tag request so its consumer cannot open a dialog on a
        // destroyed activity.
        compositeDisposable.dispose()
        // Unregistering ends the link between the helper and the activity lifecycle, so no later
        // lifecycle event reaches it.
        mContext.lifecycle.removeObserver(this)
    }


}
