/*
 * ARouter-routed screen hosting an EditUserInfoSingleFragment where back never leaves directly.
 * Instead it opens a confirmation dialog whose answer is routed to one of two listeners, and only
 * the confirm path finishes the activity.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_my.fragment.EditUserInfoSingleFragment

@Route(path = ARouterPersonal.EditUserInfoSingleActivity)
class EditUserInfoSingleActivity : BaseFragmentActivity() {

    private var fragment = EditUserInfoSingleFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("编辑资料")
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called: confirm finishes the activity, while cancel does
        // nothing and the screen stays.
        showBackDialog(this, object : HintDialog.ConfrimButtonListener {
            override fun onButtonClick() {
                finish()
            }
        }, object : HintDialog.CancelButtonListener {
            override fun onButtonClick() {
            }
        })

    }

    /**
     * Adapts DialogHelper's single boolean callback to the two listener objects: isConfirm true
     * runs the confirm listener, false runs the cancel one.
     */
    fun showBackDialog(
        context: Context,
        confirmButtonListener: HintDialog.ConfrimButtonListener,
        cancelButtonListener: HintDialog.CancelButtonListener
    ) {
        // Passes the fixed message and the two button texts to DialogHelper.
        DialogHelper.showDialog(
            context, "资料尚未提交，确定离开吗？", "取消", "确定"
        ) { isConfirm ->
            if (isConfirm) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }
}
