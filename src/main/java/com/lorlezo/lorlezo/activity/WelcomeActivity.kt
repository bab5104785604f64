/*
 * Shows the welcome layout and hands the enter button to the presenter.
 */
package com.lorlezo.lorlezo.activity

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.WelcomeContract
import com.lorlezo.lorlezo.presenter.WelcomePresenter
import kotlinx.android.synthetic.main.activity_welcome.*

/**
 * First-launch welcome page of SplashNomalActivity; entering goes on as [WelcomePresenter.goToMain].
 */
@Route(path = ARouterApp.WelcomeActivity)
class WelcomeActivity : BasePresenterActivity<String, WelcomeContract.View, WelcomeContract.Presenter>(), WelcomeContract.View {
    // One presenter instance, given to the base class through getPresenter.
    private val mPresenter = WelcomePresenter()

    override fun getPresenter(): IPresenter<WelcomeContract.View> = mPresenter

    override fun initLayout(): Int = R.layout.activity_welcome

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the click handler is assigned again each time the screen comes
        // back to the foreground.
        tv_welcome_enter.clickWithTrigger { mPresenter.goToMain() }
    }

    // The view contract's context is the hosting activity from the base class.
    override fun getContext(): Context = mActivity
}
