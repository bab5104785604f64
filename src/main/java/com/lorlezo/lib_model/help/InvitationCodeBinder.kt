/*
 * Binds a dialog announcing a granted question-practice permission, with bean.title highlighted.
 * Confirm opens the reward center with the bean's id, reward_type, status and service_id, then
 * calls toast with true. Cancel calls toast with false. Both buttons then dismiss the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.wind.me.xskinloader.SkinManager

class InvitationCodeBinder(private val bean: BindICodeResultBean, private val toast: (b: Boolean) -> Unit) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        v.findViewById<TextView>(R.id.dialog_delete_address_confrim).apply {
            setOnClickListener {
                // Navigation and the toast callback both run before the dialog is dismissed.
                ARouterUtils.goToRewardCenter(bean.id, bean.reward_type, bean.status, bean.service_id, "".detailAppId(), "".detailAppType())
                toast.invoke(true)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        v.findViewById<TextView>(R.id.dialog_delete_address_cancel).apply {
            setOnClickListener {
                toast.invoke(false)
                dialog.doDismiss()
            }
        }.applyClickAlpha()
        // In SpanUtils, setForegroundColor styles the segment appended just before it, so only the
        // title is blue. A null title shows empty brackets.
        v.findViewById<TextView>(R.id.dialog_content).text = SpanUtils()
                .append("恭喜您成功领取好友送您的【")
                .append(bean.title.orEmpty())
                .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7)).append("】刷题权限").create()

    }
}
