/*
 * Shows a permission notice on a transparent window, with a fixed message, a close area and a
 * button that leads to the app's system settings. Each view lookup is null-checked, so if the
 * layout lacks one of these views, its setup is skipped.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorlezo.lib_common.SystemActivityManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager

class PermissionNeedDialog(context: Context, themeResID: Int) : Dialog(context, themeResID) {

    var contView: View? = null

    /**
     * Kept from the constructor so the settings button can check whether the context is a
     * FragmentActivity.
     */
    var mContext: Context? = context

    constructor(context: Context) : this(context, R.style.replyDialog)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)
        contView = inflater.inflate(R.layout.dialog_need_permission, null)
        val window = window
        if (window != null){
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        contView?.let { con ->
            con.findViewById<TextView>(R.id.tv_content)?.let {
                it.text = context.resources.getString(R.string.permission_4)
            }
            val rl_close = con.findViewById<RelativeLayout>(R.id.rl_close)
            rl_close?.let {
                it.setOnClickListener {
                    dismiss()
                }
                rl_close.applyClickAlpha()
            }
            val btn_to_setting = con.findViewById<RoundButton>(R.id.btn_to_setting)
            btn_to_setting?.let { btn ->
                btn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                btn.setOnClickListener {
                    // Settings open only from a FragmentActivity; from any other context the
                    // button just closes the dialog.
                    if (mContext is FragmentActivity){
                        SystemActivityManager.startAppSettings(mContext as FragmentActivity)//启动系统设置开启权限
                    }
                    dismiss()
                }
                btn.applyClickAlpha()
            }
        }
        // The content view is attached only after all its views have been configured above.
        setContentView(contView!!)
    }
}
