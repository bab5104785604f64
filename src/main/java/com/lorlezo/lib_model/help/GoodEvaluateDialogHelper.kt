/*
 * Builds the bottom-sheet dialogs for moderating a comment: an action menu, a delete-or-gag choice
 * with its confirmation, a comment input and a like-count editor. The helper is tied to one
 * AppCompatActivity, which it uses as the host for every dialog. It also watches that activity's
 * lifecycle, so it can dispose its RxJava subscriptions when the activity is destroyed. The menu
 * dialog is the usual entry point. Its callbacks dismiss the menu and then open the next dialog,
 * and the caller's lambdas receive the final result.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

import io.reactivex.disposables.CompositeDisposable

@Suppress("RemoveExplicitTypeArguments")
class GoodEvaluateDialogHelper(val context: AppCompatActivity) : LifecycleObserver {

    /**
     * Collects subscriptions that callers add. onDestroy disposes all of them at once.
     */
    var compositeDisposable = CompositeDisposable()

    /**
     * Reset to false each time the write dialog binds its view. Nothing shown here sets it to
     * true.
     */
    var isCommitSuccess = false

    init {
        context.lifecycle.addObserver(this)
    }

    /**
     * Opens the delete-or-gag chooser from DialogHelper. Each choice then goes to showDeleteDialog
     * for confirmation. A plain delete passes no gag data. A gag passes the chosen date text for
     * the prompt and the day value for the listener.
     */
    fun showGagDeleteDialog(
        isOfficial: Boolean,
        isGag: Boolean,
        data: String,
        deleteListener: ((String, Boolean) -> Unit)? = null
    ) {
        DialogHelper.showGagAndDelDialog(
            context,
            true,
            isGag,
            data,
            {
                showDeleteDialog(isOfficial, "确定删除此条评论吗？", false, "", "", deleteListener)
            },
            { date, day ->
                showDeleteDialog(
                    isOfficial,
                    "确定要删除评论并禁言用户${date}吗？",
                    true, date, day, deleteListener
                )
            }
        )
    }

    /**
     * Asks for confirmation and calls deleteListener only if the confirm button is chosen. For
     * example, a confirmed gag with day "3" produces ("3", true), and a plain delete produces ("",
     * false). When isOfficial is true, cancelling reopens the chooser with the same arguments
     * instead of just closing.
     */
    fun showDeleteDialog(
        isOfficial: Boolean,
        content: String,
        isGag: Boolean = false,
        data: String = "",
        day: String = "",
        deleteListener: ((String, Boolean) -> Unit)? = null
    ) {
        DialogHelper.showDialog(context, content, "取消", if (isGag) "删除并禁言" else "删除", false, 0,
            listener = {
                if (it) {
                    deleteListener?.invoke(day, isGag)
                }
            },
            cancelListener = {
                if (isOfficial) {
                    showGagDeleteDialog(isOfficial, isGag, data, deleteListener)
                }
            }
        )
    }

    /**
     * Shows a bottom-aligned comment input. Text that passes the length check is handed to
     * addErrorCListener after the dialog closes.
     */
    fun showWriteDialog(addErrorCListener: ((String) -> Unit)? = null) {
        CustomDialog.build(context, R.layout.dialog_write_e_c, CustomDialog.OnBindView { dialog, view ->
            val rlLayout = view.findViewById(R.id.layout_dialog) as RelativeLayout
            val title = view.findViewById(R.id.dialog_reply_user_zoomin) as ImageView//放大图标
            val llContent = view.findViewById(R.id.ll_content) as LinearLayout
            val llContent2 = view.findViewById(R.id.ll_content_child) as LinearLayout
            val rlLargelayout = view.findViewById(R.id.rl_large_title_layout) as RelativeLayout//大标题的layout
            val rlSmalllayout = view.findViewById(R.id.rl_small_title_layout) as RelativeLayout//小标题的layout
            val tv_send = view.findViewById(R.id.tv_send) as TextView//发送按钮
            val et_content = view.findViewById(R.id.et_content) as EditText//输入框
            val cancel = view.findViewById(R.id.tv_cancel) as TextView//取消按钮·
            val cancelSmall = view.findViewById(R.id.tv_cancel_small) as TextView//取消按钮·小
            val sure = view.findViewById(R.id.tv_sure) as TextView//发送按钮·
            val ivTempImg = view.findViewById(R.id.iv_temp_img) as ImageView

            val tvTitle = view.findViewById(R.id.tv_title) as TextView//小标题
            val tvLagerTitle = view.findViewById(R.id.tv_lager_title) as TextView//大标题

            // Clears the title, hint and flag on every bind, because this dialog may be shown many
            // times.
            isCommitSuccess = false
            tvTitle.text = ""
            tvLagerTitle.text = ""
            et_content.hint = ""

            gone(ivTempImg)

            // Focus and the soft keyboard are delayed 300 ms, which gives the dialog time to
            // attach and lay out before the keyboard is requested.
            et_content.postDelayed({
                et_content.isFocusable = true
                et_content.isFocusableInTouchMode = true
                et_content.requestFocus()
                KeyboardUtils.showSoftInput((context as Activity?)!!)
            }, 300)
            //光标移动到最后面
            et_content.setSelection(et_content.text.length)


            // The zoom icon switches to full-screen editing. It sets MATCH_PARENT on the three
            // nested containers, swaps the small title bar for the large one and hides the inline
            // send button.
            title.clickWithTrigger {
                val paramsTop = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                llContent.setLayoutParams(paramsTop)
                val paramsContent = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                llContent2.setLayoutParams(paramsContent)
                val paramsLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                rlLayout.setLayoutParams(paramsLayout)
                gone(rlSmalllayout)
                visible(rlLargelayout)
                gone(tv_send)
            }

            cancel.clickWithTrigger { dialog.doDismiss() }

            // The small cancel button and the sure button only trigger the other buttons.
            // Dismissal and validation therefore live in one handler each.
            cancelSmall.clickWithTrigger { cancel.performClick() }

            sure.clickWithTrigger { tv_send.performClick() }

            tv_send.clickWithTrigger {
                val content = et_content.text.toString()
                // Length counts whitespace, so "a b" (3 chars) passes. "ab" fails on length, and "
                // " fails because it trims to empty.
                if (content.length < 3 || content.trim().isEmpty()) {
                    ToastUtils.showShort("回复内容不能少于3个字")
                }else{
                    dialog.doDismiss()
                    addErrorCListener?.invoke(content)
                }
            }
        })
                .setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomDialogStyleId(R.style.reportDialog)
                .setCustomLayoutParams(RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                .show()
    }

    /**
     * Shows the comment action menu, but only when the given context is an AppCompatActivity; any
     * other context shows nothing. This parameter shadows the class's context inside the method.
     */
    fun showMenuDialog(
        context: Context, title: String, nickName: String,
        isReply: Boolean = false,
        answerClick: (() -> Unit)? = null,
        deleteClick: (() -> Unit)? = null,
        gagDelClick: ((String, String) -> Unit)? = null,
        editDiggCount: ((Int) -> Unit)? = null
    ) {
        if (context is AppCompatActivity) {
            CustomDialog.show(context, R.layout.dialog_good_evaluate_menu, CustomDialog.OnBindView { dialog, view ->
                val tvTopBg = view.findViewById(R.id.tv_top_bg) as TextView
                val llLayout = view.findViewById(R.id.ll_layout) as NoteScrollLinearLayout
                val tvTitle = view.findViewById(R.id.tv_title) as TextView
                tvTitle.text = "$nickName：$title"
                view.findViewById<View>(R.id.rb_gag_1).let {
                    (it as RoundButton).setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
                }
                view.findViewById<View>(R.id.rb_gag_2).let {
                    (it as RoundButton).setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))
                }
                val llAnswer = view.findViewById(R.id.ll_answer) as LinearLayout
                // Replies have no answer action, so the answer row and its divider are hidden.
                if (isReply) {
                    gone(llAnswer)
                    gone(view.findViewById(R.id.tv_line_answer))
                }
                llAnswer.clickWithTrigger {
                    dialog.doDismiss()
                    answerClick?.invoke()
                }
                view.findViewById<TextView>(R.id.tv_cancel).clickWithTrigger { dialog.doDismiss() }
                view.findViewById<LinearLayout>(R.id.ll_gag).clickWithTrigger {
                    dialog.doDismiss()
                    // Opens the chooser as official, so cancelling a confirmation returns to it.
                    // The combined result is split: a gag calls gagDelClick with an empty first
                    // argument and the day, and a plain delete calls deleteClick.
                    showGagDeleteDialog(true, false, "") { day, isGag ->
                        if (isGag) {
                            gagDelClick?.invoke("", day)
                        } else {
                            deleteClick?.invoke()
                        }
                    }
                }
                view.findViewById<LinearLayout>(R.id.ll_digg_num).clickWithTrigger {
                    dialog.doDismiss()
                    // The menu is closed before the number dialog opens, so the two dialogs never
                    // stack.
                    showEnterNumDialog(editDiggCount)
                }

                // The custom scroll layout reports a dismiss gesture through this listener, and
                // the dialog closes in response.
                llLayout.setDismissLis {
                    dialog.doDismiss()
                }

                tvTopBg.clickWithTrigger { dialog.doDismiss() }
            }).setAlign(BaseDialog.ALIGN.BOTTOM)
                    .setCustomDialogStyleId(R.style.replyDialog)
                    .setCustomLayoutParams(RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Shows a dialog for entering a new like count. Only a positive integer reaches editDiggCount.
     */
    fun showEnterNumDialog(editDiggCount: ((Int) -> Unit)? = null) {
        CustomDialog.show(context, R.layout.dialog_comment_enter_num, CustomDialog.OnBindView { dialog, view ->
            (view.findViewById(R.id.dialog_et_title) as TextView).text = "修改点赞数"
            (view.findViewById(R.id.cv_num_card) as CardView).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            // Reaches the SearchView's inner EditText through the appcompat id search_src_text. If
            // that lookup returns null, the view is not styled and the confirm button gets no
            // handler, so only cancel works.
            val etNum = (view.findViewById(R.id.dialog_et_num) as SearchView).findViewById<EditText>(R.id.search_src_text)
            if (etNum != null) {
                etNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                SkinManager.get().setTextViewColor(etNum, R.color.black_333333)
                etNum.hint = "点赞数 0"
                if (NightModeUtil.isNightMode()) {
                    etNum.setHintTextColor(etNum.context.resources.getColor(R.color.color_666666))
                } else {
                    etNum.setHintTextColor(etNum.context.resources.getColor(R.color.color_999999))
                }
                etNum.postDelayed({
                    etNum.isFocusable = true
                    etNum.isFocusableInTouchMode = true
                    etNum.requestFocus()
                    KeyboardUtils.showSoftInput((context as Activity?)!!)
                }, 100)
                view.findViewById<View>(R.id.dialog_sure).clickWithTrigger {
                    // toIntOrNull turns any non-numeric or out-of-range text into null, and the
                    // fallback changes that to 0. For example, "abc" or "99999999999" becomes 0
                    // and shows the toast, while "12" is passed on as 12.
                    val currentInt = etNum.getText().toString().checkNullOrEmptyReturn0().toIntOrNull() ?: 0
                    // Zero and negative values are both rejected, so the count can never be set to
                    // 0 through this dialog.
                    if (currentInt <= 0) {
                        ToastUtils.showShort("请输入数量")
                    } else {
                        editDiggCount?.invoke(currentInt)
                        dialog.doDismiss()
                    }
                }
            }
            view.findViewById<View>(R.id.dialog_cancel).clickWithTrigger { dialog.doDismiss() }
        }).setCancelable(true)
    }

    /**
     * 生命周期监听，当activity销毁的时候，取消所有订阅并移除监听。
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Disposes the subscriptions first and then unregisters, so the helper stops receiving
        // events after this point.
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }
}
