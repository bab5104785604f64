/*
 * BasePresenterActivity gets the layout from initLayout and the presenter from getPresenter.
 * onCreate then shows the "message" extra and wires the login button.
 */
package com.lorlezo.lorlezo.activity

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.BeKnockedDownContract
import com.lorlezo.lorlezo.presenter.BeKnockedDownPresenter
import kotlinx.android.synthetic.main.activity_be_knocked_down.*

/**
 * Shown when the account was logged in elsewhere: the server's "message" and a way back to login.
 */
@Route(path = ARouterApp.BeKnockedDownActivity)
class BeKnockedDownActivity : BasePresenterActivity<String, BeKnockedDownContract.View, BeKnockedDownContract.Presenter>(), BeKnockedDownContract.View {
    // One presenter instance is created with the activity and returned on every getPresenter call.
    private val mPresenter = BeKnockedDownPresenter()

    override fun getPresenter(): IPresenter<BeKnockedDownContract.View> = mPresenter

    override fun initLayout(): Int = R.layout.activity_be_knocked_down

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, getStringExtra returns null and the TextView shows empty text.
        tv_knocked_down_message.text = intent.getStringExtra("message")
        tv_knocked_down_login.clickWithTrigger {
            // Opens the login screen by its route path. finish then removes this screen, so back
            // from login does not return here.
            ARouter.getInstance().build("/lib_model/LoginActivity").navigation(mActivity)
            finish()
        }
    }

    // mActivity comes from the base activity.
    override fun getContext(): Context = mActivity
}
