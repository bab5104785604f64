/*
 * Entry screen for the first type of simulated test. Its start button asks MMTTypeOnePresenter to
 * fetch paper info, and the back arrow closes it. The activity listens on the default EventBus
 * from onCreate to onDestroy, so another screen can close it by posting a string.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTTypeOneContract
import com.lorlezo.module_tiku_online.presenter.MMTTypeOnePresenter
import kotlinx.android.synthetic.main.activity_mmtype_one.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterLineTiKu.MMTypeOneActivity)
class MMTTypeOneActivity :
        BasePresenterActivity<String, MMTTypeOneContract.View, MMTTypeOneContract.Presenter>(),
        MMTTypeOneContract.View {

    /**
     * Created with the activity and returned by getPresenter, so the base class and the click
     * handler share one instance.
     */
    private val mPresenter = MMTTypeOnePresenter()

    override fun getPresenter(): IPresenter<MMTTypeOneContract.View> {
        return mPresenter
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmtype_one
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. The default bus keeps a registered subscriber until
        // it is unregistered.
        EventBus.getDefault().register(this)
        BarUtils.setStatusBarVisibility(this, false)
        initView()
    }

    private fun initView() {
        rl_back.clickWithTrigger {
            finish()
        }
        xll_start_exam.clickWithTrigger {
            mPresenter.getPapersInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every String posted to the default bus arrives here on the main thread. Only MMT_NEXT_PAPER
     * acts, by closing this screen; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        when (event) {
            "MMT_NEXT_PAPER" -> {
                finish()
            }
        }
    }
}
