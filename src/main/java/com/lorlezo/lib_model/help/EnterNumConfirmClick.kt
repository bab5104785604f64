package com.lorlezo.lib_model.help

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import java.math.BigInteger

internal class EnterNumConfirmClick(private val editText: EditText, private val owner: EnterNumDialogBinder, private val view: View, private val dialog: CustomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // A number too long for an Int counts as 201 and gets the "too large" toast; text that is no
        // whole number counts as 0.
        val parseInt = (editText.text.toString().checkNullOrEmptyReturn0()).toBigIntegerOrNull()?.min(BigInteger.valueOf(201))?.toInt() ?: 0
        // Accepts 1 to 200 inclusive. For example, 200 passes, while 0 or 201 shows a toast and
        // keeps the dialog open.
        if (parseInt <= 0) {
            ToastUtils.showShort("请输入题目数量")
        } else if (parseInt > 200) {
            ToastUtils.showShort("请输入小于200的数字")
        } else {
            owner.listener.invoke(parseInt)
            dialog.doDismiss()
        }
    }


}
