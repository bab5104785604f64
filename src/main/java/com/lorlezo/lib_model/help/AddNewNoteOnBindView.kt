/*
 * Sets up the note editing dialog each time it is bound. The text box is filled from the existing
 * note, from the question's comment, or from a stored draft. The buttons handle resizing, image
 * picking, preview, cancel and send. The click handlers share three pieces of state: selectImgPath
 * (a mutable constructor property), the isCommitSuccess flag and the CompositeDisposable. The same
 * flag and disposable go to NoteSubmitClick, and the dismiss listener reads them. That listener
 * runs last: it disposes pending work, then either writes the unsent draft to MMKV or deletes it,
 * depending on the flag.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.note.NoteTempBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TimeUtil
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * Binds the note editor dialog. A new note's unsent text and image are kept as a draft under
 * "note_local_str". Sending goes through NoteSubmitClick.
 */
class AddNewNoteOnBindView(
        internal val noteId: String,
        internal val tabKey: String,
        internal val vodTime: String,
        internal val sheetTypeId: String,
        private val commentContent: String?,
        private val commentImg: String?,
        internal var selectImgPath: String,
        private val etContent: String?,
        internal val questionId: String,
        internal val context: Context,
        private val albumSelected: (((String) -> Unit) -> Unit)?,
        internal val appId: String,
        internal val sheetId: String,
        internal val noteType: String?,
        internal val appType: String,
        internal val result: ((Int, String, String) -> Unit)?,
        internal val isNeedSendRefreshQuestionNote: Boolean,
        internal val teachingId: String,
        internal val vodResult: ((Int, CourseNotes) -> Unit)?,
        internal val commentId: String,
        private val dismissListener: (() -> Unit)?
) : CustomDialog.OnBindView {
    /**
     * Each bind creates its own disposable, observable slot and success flag, so one dialog's
     * state is never shared with the next. The disposable is disposed in the dismiss listener
     * below.
     */
    override fun onBind(dialog: CustomDialog, view: View) {
        val disposable = CompositeDisposable()
        // An empty Ref slot for an Observable. It is only handed to NoteSubmitClick, which can
        // keep a request in it across clicks.
        val observableRef = Ref.ObjectRef<Observable<out Any?>>()

        val tiKuLineModel = AllModelSingleton.tiKuLineModel
        //编辑试题笔记dialog的View
        val layout_root = view.findViewById<RelativeLayout>(com.lorlezo.lib_model.R.id.layout_dialog)
        //编辑试题笔记底部dialog中的放大缩小button
        val dialog_reply_user_zoomin = view.findViewById<ImageView>(com.lorlezo.lib_model.R.id.dialog_reply_user_zoomin)
        //编辑试题笔记dialog的根View
        val ll_content = view.findViewById<LinearLayout>(com.lorlezo.lib_model.R.id.ll_content)
        //编辑试题笔记dialog的标题（大标题、小标题）
        val rl_large_title_layout = view.findViewById<RelativeLayout>(com.lorlezo.lib_model.R.id.rl_large_title_layout)
        val rl_small_title_layout = view.findViewById<RelativeLayout>(com.lorlezo.lib_model.R.id.rl_small_title_layout)
        //编辑试题笔记dialog的发送按钮
        val tv_send = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_send)
        //编辑试题笔记dialog的输入框
        val et_comment = view.findViewById<EditText>(com.lorlezo.lib_model.R.id.et_comment)
        //编辑试题笔记dialog的大标题
        val tv_title = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_title)
        //编辑试题笔记dialog标题栏的取消和确定
        val tv_cancel = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_cancel)
        val tv_cancel_small = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_cancel_small)
        val tv_sure = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_sure)
        //编辑试题笔记dialog的同步试题解析
        val checkbox = view.findViewById<CheckBox>(com.lorlezo.lib_model.R.id.checkbox)
        val tv_synchronous_comment = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_synchronous_comment)
        val ll_synchronous_comment = view.findViewById<LinearLayout>(com.lorlezo.lib_model.R.id.ll_synchronous_comment)
        //编辑试题笔记dialog的添加图片
        val iv_temp_img = view.findViewById<ImageView>(com.lorlezo.lib_model.R.id.iv_temp_img)
        val rl_select_img = view.findViewById<RelativeLayout>(com.lorlezo.lib_model.R.id.rl_select_img)
        val iv_select_result_img = view.findViewById<ImageView>(com.lorlezo.lib_model.R.id.iv_select_result_img)
        val iv_select_close_img = view.findViewById<ImageView>(com.lorlezo.lib_model.R.id.iv_select_close_img)
        //编辑课程笔记dialog的时间点
        val tv_vod_time = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_vod_time)
        //是否是有笔记内容
        val isHasNotes = noteId.checkNotEmpty()
        // A Ref lets the send handler and the dismiss listener read and write the same flag. It
        // starts false, so closing without a successful send counts as unsent.
        val isCommitSuccess = Ref.BooleanRef()
        isCommitSuccess.element = false
        //笔记类型为课程
        if (tabKey == "course") {
            // Course notes offer no image adding and no sync-to-comment option.
            iv_temp_img.gone()
            ll_synchronous_comment.gone()
            //不是笔记修改
            if (!isHasNotes) {
                val spanUtils = SpanUtils()
                spanUtils.append("笔记将自动标记至当前时间点")
                // vodTime is treated as seconds and multiplied by 1000 for timeParse1. For
                // example, "90" becomes 90000. The time label appears only when a new course note
                // is created, not when one is edited.
                spanUtils.append(" " + TimeUtil.timeParse1(vodTime.checkNullOrEmptyReturn0().toLong() * 1000) + " ")
                        .setForegroundColor(SkinManager.get().getColor(com.lorlezo.lib_model.R.color.blue_3982f7))
                        .setUnderline()
                tv_vod_time.text = spanUtils.create()
                tv_vod_time.visible()
            }
        }
        //同步试题笔记
        tv_synchronous_comment.clickWithTrigger {
            // Tapping the label flips the checkbox, so the text works as part of the toggle.
            if (checkbox.isChecked) {
                checkbox.isChecked = false
            } else {
                checkbox.isChecked = true
            }
        }
        //试题解析为空的时候显示
        if ((commentContent.checkEmpty()) && !isHasNotes && sheetTypeId != "100") {
            checkbox.visible()
        } else {
            checkbox.gone()
            tv_synchronous_comment.visibility = View.INVISIBLE
        }
        // An existing comment image is preselected. Setting selectImgPath means both sending and
        // draft saving carry that image unless the user removes it.
        if (commentImg.checkNotEmpty()) {
            iv_temp_img.gone()
            rl_select_img.visible()
            selectImgPath = commentImg ?: ""
            GlideApp
                    .with(iv_select_result_img)
                    .load(commentImg)
                    .apply(GlideHelp.defaultOptions())
                    .into(iv_select_result_img)
        }
        //用于区分编辑显示的是试题解析还是笔记
        if (isHasNotes) {
            et_comment.setText(etContent.toString())
        } else {
            et_comment.setText(commentContent ?: "")
        }
        // A draft is restored only for a new note that has neither comment text nor a comment
        // image. The draft must also match both questionId and tabKey, so a draft from another
        // question or tab stays hidden but remains stored. The restored image loads with no-cache
        // options, so a file replaced at the same path still shows its current content.
        if (!isHasNotes && commentContent.checkEmpty() && commentImg.checkEmpty()) {
            val getLocalMsg = SpMMKVUtil.getInstance().decodeString("note_local_str")
            if (getLocalMsg.checkNotEmpty()) {
                val noteTempBean = GsonUtils.fromJson<NoteTempBean>(getLocalMsg, NoteTempBean::class.java)
                if (noteTempBean.questionId == questionId
                        && noteTempBean.tabKey == tabKey) {
                    et_comment.setText(noteTempBean.content.emptyWithDefault(""))
                    if (noteTempBean.img.checkNotEmpty()) {
                        rl_select_img.visible()
                        iv_temp_img.gone()
                        selectImgPath = noteTempBean.img
                        GlideApp
                                .with(iv_select_result_img)
                                .load(selectImgPath)
                                .apply(GlideHelp.defaultNoCacheOptions())
                                .into(iv_select_result_img)
                    }
                }
            }
        }
        // Focus and the keyboard are requested after a 300 ms delay rather than at bind time. The
        // cast requires context to be an Activity; any other Context throws here.
        et_comment.postDelayed({
            et_comment.setFocusable(true)
            et_comment.setFocusableInTouchMode(true)
            et_comment.requestFocus()
            KeyboardUtils.showSoftInput(context as Activity)
        }, 300)
        // Puts the cursor after any prefilled text, whether it came from the note, the comment or
        // the draft.
        et_comment.setSelection(et_comment.text.length)
        //底部横向放大button
        dialog_reply_user_zoomin.clickWithTrigger {
            //获取控件当前的layoutParam
            val params = ll_content.layoutParams

            // Toggles between the compact and expanded layouts. Expanding sets ll_content to
            // layout_root's current pixel height and hides tv_send. In that mode tv_sure sends the
            // note instead. Collapsing returns to wrap_content.
            if (rl_large_title_layout.visibility == View.GONE) {
                //让弹窗到顶部
                params.height = layout_root.height
                rl_small_title_layout.gone()
                rl_large_title_layout.visible()
                tv_send.gone()
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                rl_large_title_layout.gone()
                rl_small_title_layout.visible()
                tv_send.visible()
            }
            // Reassigning layoutParams applies the changed height; changing the params object
            // alone would not trigger a new layout.
            ll_content.layoutParams = params
        }
        //大标题底部的取消的点击事件
        tv_cancel.clickWithTrigger {
            // Both cancel buttons close through doDismiss, so the dismiss listener still runs and
            // saves the draft.
            dialog.doDismiss()
        }
        //小标题底部的取消的点击事件
        tv_cancel_small.clickWithTrigger {
            // The small-title cancel forwards to the large one, so both cancels follow one path.
            tv_cancel.performClick()
        }
        tv_sure.clickWithTrigger {
            // The expanded-mode confirm forwards to tv_send, so sending logic lives only in
            // NoteSubmitClick.
            tv_send.performClick()
        }
        iv_temp_img.clickWithTrigger {
            // albumSelected is given a callback that receives the chosen path. An empty path
            // leaves the current image unchanged, and if no picker was supplied, tapping does
            // nothing.
            albumSelected?.invoke {
                if (it.checkNotEmpty()) {
                    rl_select_img.visible()
                    iv_temp_img.gone()
                    selectImgPath = it
                    GlideApp
                            .with(iv_select_result_img)
                            .load(it)
                            .apply(GlideHelp.defaultNoCacheOptions())
                            .into(iv_select_result_img)
                }
            }
        }
        iv_select_result_img.clickWithTrigger {
            // The preview shows whatever selectImgPath holds now: a comment image, a draft image
            // or a newly picked one.
            ImageShowUtils.showPreviewImg(context, iv_select_result_img, selectImgPath, false)
        }
        iv_select_close_img.clickWithTrigger {
            rl_select_img.gone()
            iv_temp_img.visible()
            // Clearing the path means a later send or draft save carries no image.
            selectImgPath = ""
        }
        //发送笔记
        tv_send.clickWithTrigger(block = NoteSubmitClick(this, et_comment, isHasNotes, disposable, observableRef, tiKuLineModel,
                isCommitSuccess, dialog, ll_synchronous_comment, checkbox))
        // The dismiss listener is the single point where the draft is saved or removed.
        dialog.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                // Disposing first cancels any request still in flight before the draft is decided.
                disposable.dispose()
                // A new note that was not sent is saved as the draft: text, image path, question,
                // tab and sheet. A successful send deletes the draft. An unsent edit of an
                // existing note leaves any stored draft untouched. Only one draft is kept, so
                // saving replaces any earlier one.
                if (!isHasNotes && !isCommitSuccess.element) {
                    //存本地
                    val noteTempBean = NoteTempBean()
                    noteTempBean.questionId = questionId
                    noteTempBean.tabKey = tabKey
                    noteTempBean.sheetId = sheetId
                    noteTempBean.content = et_comment.text.toString().emptyWithDefault("")
                    noteTempBean.img = selectImgPath
                    SpMMKVUtil.getInstance().encode("note_local_str", GsonUtils.toJson(noteTempBean))
                } else if (isCommitSuccess.element) {
                    SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
                }
                // The caller's listener runs after the draft is handled, so it sees storage
                // already updated.
                dismissListener?.invoke()
            }
        })
    }

}
