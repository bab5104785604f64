/*
 * Binds a dialog for entering a code. Half a second after binding, it reads the clipboard on the
 * main thread and fills the field when the first clip item is exactly 7 characters. The timer's
 * Disposable goes into the caller's ref d and is disposed on dismiss. Submit hides the keyboard
 * and passes the trimmed text and the dialog to submit, while "later" only dismisses.
 */
package com.lorlezo.lib_model.help

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit

internal class EnterIfCodeDialogBinder(
    private val d: Ref.ObjectRef<Disposable?>,
    private val context: Context,
    private val submit: (code: String, dialog: CustomDialog) -> Unit
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val etContent = v.findViewById<EditText>(R.id.et_code)
        // Keeping the subscription in d.element lets the dismiss listener, or the caller sharing
        // the ref, cancel it if the dialog closes before 500 ms.
        d.element = Observable.timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = cmb.primaryClip
                //有文本数据
                if (clipData != null && clipData.itemCount > 0) {

                    val data: ClipData.Item = clipData.getItemAt(0)
                    val info = data.text
                    // Text of any other length, such as 6 or 8 characters, leaves the field
                    // unchanged.
                    if (info != null && info.length == 7) {
                        etContent.setText(info)
                    }
                }
            }
        v.findViewById<LinearLayout>(R.id.ll_later).clickWithTrigger {
            dialog.doDismiss()
        }
        v.findViewById<TextView>(R.id.tv_code_submit).clickWithTrigger {
            KeyboardUtils.hideSoftInput(v)
            val content = etContent.text.toString().trim()
            // The dialog stays open here, and submit receives it so it can close the dialog
            // itself.
            submit(content, dialog)
        }
        etContent.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field uses 12sp, and any typed character switches the field to 17sp.
                when(s?.toString()){
                    null,""->{
                        etContent.textSize = 12f
                    }
                    else->{
                        etContent.textSize = 17f
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        dialog.setOnDismissListener {
            // Stops the pending clipboard read if it has not fired yet.
            d.element?.dispose()
        }
    }
}
