/*
 * Builds the comment and correction dialogs for a host activity: writing or editing an entry, a
 * long-press style menu, delete and mute confirmations, a like-count editor and a report picker.
 * The menu dialog is the usual entry point and dispatches to the other dialogs. The delete
 * confirmation and the mute-and-delete chooser can call each other. Each dialog returns its
 * outcome only through the lambdas passed in, so callers do the network work themselves. The one
 * network call here, the report list fetch, is kept in a CompositeDisposable that is cleared when
 * the activity is destroyed.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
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
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.dialog.CommentReportDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Holds the activity both as the dialog host and as the lifecycle owner it observes, so one
 * instance should live no longer than that activity.
 */
class ErrorCDialogHelper(val context: AppCompatActivity) : LifecycleObserver {
    /**
     * Reset to false every time the write dialog binds its views.
     */
    var isCommitSuccess = false
    /**
     * Collects the report list subscription so onDestroy can cancel it if the activity dies
     * mid-request.
     */
    var compositeDisposable = CompositeDisposable()
    init {
        // Registering here is what makes onDestroy run at all; onDestroy removes the observer
        // again.
        context.lifecycle.addObserver(this)
    }

    /**
     * The first lambda handles a plain delete and the second handles delete plus mute. Both lead
     * to the confirmation dialog with the same deleteListener, so the caller learns which one was
     * chosen from the Boolean it receives.
     */
    fun showGagDeleteDialog(isOfficial: Boolean, isGag: Boolean, data: String, deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showGagAndDelDialog(context,false, isGag, data, {
            //显示评论删除框
            showDeleteDialog(isOfficial, "确定删除此条评论吗？", deleteListener = deleteListener)
        }, { date, day ->
            //删除，并禁言
            showDeleteDialog(isOfficial, "确定要删除评论并禁言用户${date}吗？", true, date, day, deleteListener)
        })
    }

    /**
     * Only a confirmed dialog reaches deleteListener, with day and isGag passed through (day is
     * empty for a plain delete). Cancelling in official mode reopens the gag/delete chooser, so an
     * official user can go back and forth between the two dialogs until they confirm or cancel in
     * non-official mode.
     */
    fun showDeleteDialog(isOfficial: Boolean, content: String, isGag: Boolean = false, data: String = "", day: String = "", deleteListener: ((String, Boolean) -> Unit)? = null) {
        DialogHelper.showDialog(context, content, "取消", if (isGag) "删除并禁言" else "删除", listener = { dialog ->
            if (dialog) {
                deleteListener?.invoke(day, isGag)
            }
        }, cancelListener =  {
            //返回删除禁言选择框
            if (isOfficial) {
                showGagDeleteDialog(isOfficial, isGag, data, deleteListener)
            }
        })
    }

    /**
     * Serves four modes decided from the arguments: new correction, new reply (toBigUserId set),
     * edit (etContent set and no reply target) and comment edit (isComment). The text and chosen
     * image path go to addErrorCListener for new entries or to editErrorCListener for edits.
     */
    fun showWriteECDialog(toBigUserId:String = "",
                          toUserName:String = "",
                          etContent:String? = "",
                          errorCId: String = "",
                          errorCImg:String = "",
                          isComment:Boolean = false,
                          cTime:String = "",
                          isOff: Boolean = false,
                          albumSelected: (((String) -> Unit) -> Unit)? = null,
                          addErrorCListener: ((String, String) -> Unit)? = null,
                          editErrorCListener: ((String, String) -> Unit)? = null,
                          dismissListener: (() -> Unit)? = null
    ) {
        // Local state captured by every click handler below, so the preview, the close button and
        // the send button all see the latest chosen image.
        var selectImgPath:String = ""
        CustomDialog.build(context, R.layout.dialog_write_e_c, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, rootView: View) {
                val view2 = rootView.findViewById<RelativeLayout>(R.id.layout_dialog)
                val dialogReplyUserZoomin = rootView.findViewById<ImageView>(R.id.dialog_reply_user_zoomin)
                val shortLayout = rootView.findViewById<LinearLayout>(R.id.ll_content)
                val longLayout = rootView.findViewById<LinearLayout>(R.id.ll_content_child)
                val largeTitleLayout = rootView.findViewById<RelativeLayout>(R.id.rl_large_title_layout)
                val smallTitleLayout = rootView.findViewById<RelativeLayout>(R.id.rl_small_title_layout)
                val dialogSend = rootView.findViewById<TextView>(R.id.tv_send)
                val dialogEt = rootView.findViewById<EditText>(R.id.et_content)
                val dialogBigCancel = rootView.findViewById<TextView>(R.id.tv_cancel)
                val dialogSmallCancel = rootView.findViewById<TextView>(R.id.tv_cancel_small)
                val dialogSure = rootView.findViewById<TextView>(R.id.tv_sure)
                val tempImg = rootView.findViewById<ImageView>(R.id.iv_temp_img)
                val resultImgLayout = rootView.findViewById<RelativeLayout>(R.id.rl_select_img)
                val selectResultImg = rootView.findViewById<ImageView>(R.id.iv_select_result_img)
                val selectClose = rootView.findViewById<ImageView>(R.id.iv_select_close_img)
                val dialogLargeTitle = rootView.findViewById<TextView>(R.id.tv_title)

                // A reply takes priority over edit: if both toBigUserId and etContent are set,
                // isEdit is false and the dialog acts as a new reply.
                val hasReply = "0" != checkNullOrEmptyReturn0(toBigUserId)
                val isEdit = checkNotEmpty(etContent) && !hasReply
                this@ErrorCDialogHelper.isCommitSuccess = false
                // Preloads an existing image when editing; selectImgPath starts with it, so
                // sending without touching the image keeps the old one.
                if (checkNotEmpty(errorCImg)) {
                    resultImgLayout.visible()
                    selectImgPath = errorCImg
                    GlideApp.with(selectResultImg)
                        .load(errorCImg)
                        .apply(GlideHelp.defaultOptions())
                        .into(selectResultImg)
                }
                // The long guidance hint is shown only for a fresh correction; replies, comments
                // and edits start with an empty hint.
                if (isComment || hasReply || isEdit) {
                    dialogEt.hint = ""
                } else {
                    dialogEt.hint = "我们十分珍视您的意见，专业老师会尽快审核哦，烦请您尽量详细描述~"
                }

                if (isEdit) {
                    if (isComment) {
                        dialogLargeTitle.text = "编辑回复"
                    } else {
                        dialogLargeTitle.text = "编辑纠错"
                    }
                    // Prefills the old text. The setSelection call below then puts the cursor at
                    // its end; for non-edit modes the text is empty and the cursor goes to 0.
                    dialogEt.setText(etContent.toString())
                } else if (hasReply) {
                    dialogLargeTitle.text = "回复$toUserName"
                }
                // Focus and keyboard are requested after a delay, not right away, so that the
                // dialog has time to finish appearing before the soft input is shown.
                dialogEt.postDelayed(Runnable {
                    dialogEt.setFocusable(true)
                    dialogEt.setFocusableInTouchMode(true)
                    dialogEt.requestFocus()
                    KeyboardUtils.showSoftInput(context)
                }, 300)
                dialogEt.setSelection(dialogEt.getText().length)

                // Expanding switches the three containers to full-size layout params, swaps the
                // small title bar for the large one and hides the inline send button; the large
                // bar's sure button then stands in for it.
                dialogReplyUserZoomin.clickWithTrigger {
                    shortLayout.setLayoutParams(
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    longLayout.setLayoutParams(
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    view2.setLayoutParams(
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    smallTitleLayout.gone()
                    largeTitleLayout.visible()
                    dialogSend.gone()
                }
                dialogBigCancel.clickWithTrigger {
                    dialog.doDismiss()
                }
                dialogSmallCancel.clickWithTrigger {
                    // The small cancel reuses the big cancel's handler, so both simply dismiss.
                    dialogBigCancel.performClick()
                }
                dialogSure.clickWithTrigger {
                    // Sure delegates to the send button even after that button is hidden, so both
                    // entry points share one validation path.
                    dialogSend.performClick()
                }
                tempImg.clickWithTrigger {
                    // The caller opens a picker and calls back with a path. An empty path leaves
                    // the current image and selectImgPath unchanged. A new pick loads without
                    // cache, since the same path may now hold a different file.
                    albumSelected?.invoke{
                        if (checkNotEmpty(it)) {
                            resultImgLayout.visible()
                            selectImgPath = it
                            GlideApp.with(selectResultImg)
                                .load(it)
                                .apply(GlideHelp.defaultNoCacheOptions())
                                .into(selectResultImg)
                        }
                    }
                }
                selectResultImg.clickWithTrigger {
                    ImageShowUtils.showPreviewImg(
                        context,
                        selectResultImg,
                        selectImgPath,
                        false
                    )
                }
                // Clearing the path is what tells the listeners there is no image. The view is
                // only hidden.
                selectClose.clickWithTrigger {
                    resultImgLayout.gone()
                    selectImgPath = ""
                }
                dialogSend.clickWithTrigger {
                    val inputContent = dialogEt.text.toString()
                    if (isEdit) {
                        // cTime is in seconds and is scaled to milliseconds. Integer division
                        // gives whole hours. Example: posted 90,000 s ago gives 90,000,000 /
                        // 3,600,000 = 25 hours, so editing is blocked. Posted 86,399 s ago gives
                        // 23 hours, so editing is allowed. isOff bypasses the limit.
                        val cont = (TimeUtils.getNowMills() - checkNullOrEmptyReturn0(cTime).toLong() * 1000) / (1000 * 60 * 60)
                        if (cont >= 24 && !isOff) {
                            ToastUtils.showShort("发布超过24小时，不可编辑")
                            return@clickWithTrigger
                        }
                    }
                    // The length check counts untrimmed text, while the trim check only rejects
                    // all-blank input. So "   " (length 3) fails, but "  a" passes.
                    if (inputContent.length >= 3 && inputContent.trim().isNotEmpty()) {
                        if (!isEdit) {
                            // The dialog is dismissed before the listener runs, so the dismiss
                            // listener fires before the add or edit callback.
                            dialog.doDismiss()
                            addErrorCListener?.invoke(inputContent, selectImgPath)
                        } else {
                            dialog.doDismiss()
                            editErrorCListener?.invoke(inputContent, selectImgPath)
                        }
                    } else {
                        // The error message depends only on hasReply; edits and new corrections
                        // share the correction wording.
                        if (hasReply) {
                            ToastUtils.showShort("回复内容不能少于3个字")
                        } else {
                            ToastUtils.showShort("纠错内容不能少于3个字")
                        }
                    }
                }
                // Fires on every way the dialog closes: cancel, send or system dismissal.
                dialog.setOnDismissListener(object : OnDismissListener {
                    override fun onDismiss() {
                        dismissListener?.invoke()
                    }
                })
            }
        })
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.reportDialog)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .show()
    }

    /**
     * The context parameter shadows the class property, and any non-AppCompatActivity context
     * makes the call a no-op. Each action dismisses the menu before handing off to its callback or
     * follow-up dialog.
     */
    fun showErrorCMenuDialog(context: Context,
                             title: String,
                             isOfficial: Boolean,
                             isShowReport:Boolean = false,
                             isShowEdit:Boolean = false,
                             answerClick:(() -> Unit)?=null,
                             reportClick:(() -> Unit)?=null,
                             editClick: (() -> Unit)? =null,
                             deleteClick: (() -> Unit)? =null,
                             gagDelClick:((date:String,day:String) -> Unit)? =null,
                             editDiggCount:((count:Int)->Unit)?=null) {
        if(context !is AppCompatActivity) return
        val customDialog = CustomDialog.show(context, R.layout.dialog_error_c_menu, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, view: View) {
                val topBg = view.findViewById<TextView>(R.id.tv_top_bg)
                val layout = view.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)
                tvTitle.text = title

                val roundButton = view.findViewById<RoundButton>(R.id.rb_gag_1)
                // Both mute buttons get a skin-aware stroke colour, so they follow the current
                // theme.
                roundButton.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))

                val gagDelView = view.findViewById<RoundButton>(R.id.rb_gag_2)
                gagDelView.setStrokeColor(SkinManager.get().getColor(R.color.color_f15949))

                val answerView = view.findViewById<TextView>(R.id.tv_answer)
                answerView.clickWithTrigger {
                    dialog.doDismiss()
                    answerClick?.invoke()
                }

                val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
                cancelView.clickWithTrigger {
                    dialog.doDismiss()
                }

                val reportView = view.findViewById<TextView>(R.id.tv_report)
                // The report row and its divider line are shown or hidden together, so no divider
                // is left orphaned.
                if (isShowReport){
                    reportView.visible()
                    view.findViewById<View>(R.id.tv_line_report).visible()
                }else{
                    reportView.gone()
                    view.findViewById<View>(R.id.tv_line_report).gone()
                }
                reportView.clickWithTrigger {
                    dialog.doDismiss()
                    reportClick?.invoke()
                }

                val editView = view.findViewById<TextView>(R.id.tv_edit)
                if (isShowEdit){
                    editView.visible()
                    view.findViewById<View>(R.id.tv_line_edit).visible()
                }else{
                    editView.gone()
                    view.findViewById<View>(R.id.tv_line_edit).gone()
                }
                editView.clickWithTrigger {
                    dialog.doDismiss()
                    editClick?.invoke()
                }

                val deleteView = view.findViewById<TextView>(R.id.tv_delete)
                // Delete visibility follows isShowEdit, so edit and delete always appear together.
                if (isShowEdit){
                    deleteView.visible()
                    view.findViewById<View>(R.id.tv_line_delete).visible()
                }else{
                    deleteView.gone()
                    view.findViewById<View>(R.id.tv_line_delete).gone()
                }

                deleteView.clickWithTrigger {
                    dialog.doDismiss()
                    // Goes through the non-official confirmation, so cancelling it does not reopen
                    // the mute chooser. The day and flag the confirmation passes back are ignored.
                    showDeleteDialog(false, "确定删除此条评论吗？", deleteListener = { _, _ ->
                        deleteClick?.invoke()
                    })
                }
                val gagView = view.findViewById<LinearLayout>(R.id.ll_gag)
                // The mute entry and the like-count entry below are both shown only in official
                // mode.
                if (isOfficial){
                    gagView.visible()
                    view.findViewById<View>(R.id.tv_line_gag).visible()
                }else{
                    gagView.gone()
                    view.findViewById<View>(R.id.tv_line_gag).gone()
                }

                gagView.clickWithTrigger {
                    dialog.doDismiss()
                    // Opens the chooser in official mode with no mute yet chosen. A mute result
                    // reaches gagDelClick with an empty date and only the day, while a plain
                    // delete reuses deleteClick.
                    showGagDeleteDialog(true, false, "") { day, isGag ->
                        if (isGag) {
                            gagDelClick?.invoke("", day)
                        }else {
                            deleteClick?.invoke()
                        }
                    }
                }

                val diggNumView = view.findViewById<LinearLayout>(R.id.ll_digg_num)
                if (isOfficial){
                    diggNumView.visible()
                    view.findViewById<View>(R.id.tv_line_digg_num).visible()
                }else{
                    diggNumView.gone()
                    view.findViewById<View>(R.id.tv_line_digg_num).gone()
                }
                diggNumView.clickWithTrigger {
                    dialog.doDismiss()
                    // The like-count callback is handed straight to the number dialog; nothing is
                    // sent unless the user confirms a positive number there.
                    showEnterNumDialog(editDiggCount)
                }

                // Closes the menu from a swipe reported by the scroll layout and from a tap on the
                // top backdrop, in addition to cancel.
                layout.setDismissLis{
                    dialog.doDismiss()
                }
                topBg.clickWithTrigger {
                    dialog.doDismiss()
                }
            }

        })
            .setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomDialogStyleId(R.style.replyDialog)
        // Full-width, content-height params are applied to the returned dialog instance after it
        // has been created.
        customDialog.setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Editing happens in a SearchView's inner text field, found by its query-field id. Callback
     * and hint are fixed to the like count.
     */
    fun showEnterNumDialog(editDiggCount:((count:Int)->Unit)? =null){
        CustomDialog.show(context, R.layout.dialog_comment_enter_num, object : CustomDialog.OnBindView {
            override fun onBind(dialog: CustomDialog, view: View) {
                view.findViewById<TextView>(R.id.dialog_et_title).text = "修改点赞数"
                val cvCard = view.findViewById<CardView>(R.id.cv_num_card)
                cvCard.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))

                val editView = view.findViewById<SearchView>(R.id.dialog_et_num)
                val editText = editView.findViewById<EditText>(R.id.search_src_text)
                // The sure button is wired inside this block, so it only responds when the inner
                // field is found.
                editText?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
                    SkinManager.get().setTextViewColor(this, R.color.black_333333)
                    hint = "点赞数 0"
                    // Night mode gets a lighter grey hint so it stays readable against the dark
                    // skin.
                    if (NightModeUtil.isNightMode()) {
                        setHintTextColor(context.resources.getColor(R.color.color_666666))
                    } else {
                        setHintTextColor(context.resources.getColor(R.color.color_999999))
                    }
                    postDelayed(Runnable {
                        setFocusable(true)
                        setFocusableInTouchMode(true)
                        requestFocus()
                        KeyboardUtils.showSoftInput(this@ErrorCDialogHelper.context)
                    }, 100)

                    view.findViewById<View>(R.id.dialog_sure)
                        .clickWithTrigger {
                            // Text that is not a valid Int, including digit strings beyond Int
                            // range, becomes 0. Example: "abc" gives 0, which shows the prompt,
                            // while "12" gives 12.
                            val value = checkNullOrEmptyReturn0(this.text.toString()).toIntOrNull() ?: 0
                            if (value<=0){
                                ToastUtils.showShort("请输入数量")
                                return@clickWithTrigger
                            }
                            // The callback runs before dismissal, and a value of 0 or less never
                            // reaches it.
                            editDiggCount?.invoke(value)
                            dialog.doDismiss()
                        }


                }

                view.findViewById<View>(R.id.dialog_cancel).clickWithTrigger {
                    dialog.doDismiss()
                }

            }
        }).setCancelable(true)
    }


    /**
     * The dialog is shown only after the report reasons load; a failed fetch shows a toast and no
     * dialog.
     */
    fun showReportDialog(nickName:String,
                         content:String,
                         appId:String,
                         appType:String,
                         tabKey:String,
                         reportCommitLis:((OnLineReportData)->Unit) ?= null) {
        // The user id is resolved for this appId. The request runs on the IO scheduler and its
        // result is handled on the main thread, where the dialog is built.
        compositeDisposable.add(AllModelSingleton.getCommentModel().getReportList(UserUtils.getUserIDByAppId(appId), appId, appType,tabKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<OnLineReportBean> { bean ->
                    val dialog = CommentReportDialog(context)
                    dialog.show()
                    // Submitting forwards the chosen reason and then closes the dialog; closing
                    // without submitting never calls reportCommitLis.
                    dialog.setOnReportSubmitListener(object : CommentReportDialog.ReportSubmitListener {

                        override fun submit(reportItemBean: OnLineReportData) {
                            reportCommitLis?.invoke(reportItemBean)
                            dialog.dismiss()
                        }

                    })
                    // Data and the quoted "@nickName:content" header are set after show().
                    dialog.setData(bean.list)
                    dialog.setReportCommentInfo("@$nickName:$content")
                }, Consumer<Throwable> { throwable ->
                    ToastUtils.showShort(WebManager.setThrowable(throwable))
                }))
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        // Cancels any report fetch still in flight so its callback never touches the destroyed
        // activity. Once disposed, the container also disposes anything added to it later.
        compositeDisposable.dispose()
        context.lifecycle.removeObserver(this)
    }
}
