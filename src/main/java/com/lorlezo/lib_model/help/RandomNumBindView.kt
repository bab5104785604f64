/*
 * Binds a two-button message dialog. The right button reports true to the listener and the left
 * button reports false, and each dismisses the dialog after calling the listener. A button whose
 * text checkEmpty() flags is hidden. The right button's background comes from the rightBtnColor
 * skin resource, and the content text is left-aligned.
 */
package com.lorlezo.lib_model.help

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.wind.me.xskinloader.SkinManager

internal class RandomNumBindView(
    private val confirm: String,
    private val listener: ((isRightClick: Boolean) -> Unit),
    private val rightBtnColor: Int,
    private val hideLeft: Boolean,
    private val cancel: String,
    private val content: String
) : CustomDialog.OnBindView{

    override fun onBind(dialog: CustomDialog, view: View) {
        var isRightClick = false
        val dialog_confrim = view.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        dialog_confrim.text=confirm
        // Hidden right after its text is set, so an empty confirm label leaves only the left
        // button.
        if(confirm.checkEmpty()){
            dialog_confrim.gone()
        }
        (dialog_confrim.apply {
            setOnClickListener {
                listener.invoke(true)
                isRightClick = true
                dialog.doDismiss()
            }
        } as View).applyClickAlpha()
        SkinManager.get().setViewBackground((dialog_confrim as View), rightBtnColor)
        val dialog_cancel= view.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        // hideLeft sets the first visibility, but the empty-text check below runs afterwards.
        // Example: hideLeft false with cancel "" still ends with the left button gone.
        if (hideLeft){
            dialog_cancel.gone()
        }else{
            dialog_cancel.visible()
        }
        dialog_cancel.text=cancel
        if(cancel.checkEmpty()){
            dialog_cancel.gone()
        }
        dialog_cancel.apply {
            setOnClickListener {
                listener.invoke(false)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
       view.findViewById<TextView>(R.id.dialog_content).run {
            text=content
            // Forces left alignment regardless of the gravity set in the layout.
            gravity= Gravity.LEFT
        }
    }
}
