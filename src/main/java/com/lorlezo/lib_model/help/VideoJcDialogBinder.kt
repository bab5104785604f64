/*
 * Binds the video error-report dialog: the user picks one of four error categories from a tag list
 * and may type a note. Submit then passes the id, the time, a 1-based category code and the note
 * to the callback, and closes the dialog.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.jvm.internal.Ref

class VideoJcDialogBinder(
    private val submit: (String, String, String, String) -> Unit,
    private val vodId: String,
    private val vodTime: String,
    val context: Context
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val typeFlowLayout = v.findViewById<TagFlowLayout>(R.id.tfl_type)
        val submitRb = v.findViewById<RoundButton>(R.id.rb_submit)
        val contentEt = v.findViewById<EditText>(R.id.et_content)
        val closeIv = v.findViewById<ImageView>(R.id.iv_down)
        // Mutable holder shared by the submit lambda and the checked-change listener, so a click
        // reads the latest choice. The value -1 means no category is chosen yet.
        val selectIndex = Ref.IntRef()
        selectIndex.element = -1
        submitRb.clickWithTrigger{
            if (selectIndex.element == -1) {
                ToastUtils.showShort(" 请选择错误类型后再提交")
            } else {
                // Tag positions start at 0 but the code sent starts at 1, so the third tag (index
                // 2) is sent as "3". The note may be empty.
                submit.invoke(vodId, vodTime, (selectIndex.element + 1).toString(), contentEt.text.toString() )
                dialog.doDismiss()
            }
        }
        closeIv.clickWithTrigger(VideoJcCloseClick(dialog))
        val adapter = VideoJcTypeTagAdapter(
            this, typeFlowLayout,
            arrayListOf("视频有误", "讲义有误", "字幕有误", "视频、讲义、字幕不同步")
        )
        typeFlowLayout.adapter = adapter
        typeFlowLayout.adapter?.setOnCheckedChangeListener(VideoJcTypeCheckedListener(selectIndex))
    }
}
