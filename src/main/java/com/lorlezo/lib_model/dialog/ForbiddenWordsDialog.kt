/*
 * Shows a dialog on a transparent window whose message is set through setContentShow and whose
 * tv_ok button dismisses it.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R

class ForbiddenWordsDialog : Dialog {
    constructor(context: Context) : this(context, R.style.replyDialog)

    constructor(context: Context, themeResID: Int) : super(context, themeResID)

    var contView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contView = layoutInflater.inflate(R.layout.dialog_forbidden_words, null)
        window?.setBackgroundDrawableResource(R.color.transparent)
        contView?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            dismiss()
        }
        setContentView(contView!!)
    }
    fun setContentShow(content:String){
        // Showing first makes the dialog run onCreate on the first call, so contView exists before
        // the text is set, and each later call replaces the text.
        show()
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = content
    }
}
