/*
 * Shows the leave-message layout with a status-bar style that follows night mode, and on destroy
 * dismisses progressDialog if one is showing.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.app.ProgressDialog
import android.os.Bundle
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.util.NightModeUtil

@Route(path = ARouterApp.LeaveMessageActivity)
class LeaveMessageActivity : BaseActivity() {

    private var progressDialog: ProgressDialog? = null

    override fun initLayout(): Int {
        return R.layout.fragment_leave_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStatusBar runs first, then the dark or light mode is picked from
        // NightModeUtil.isNightMode.
        setStatusBar()
        if (NightModeUtil.isNightMode()){
            StatusBarUtil.setDarkMode(this)
        }else{
            StatusBarUtil.setLightMode(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeDialog()
    }


    /**
     * Does nothing when progressDialog is null or already hidden, so it can be called
     * unconditionally from onDestroy.
     */
    private fun closeDialog() {
        if (progressDialog != null) {
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
    }
}
