/*
 * Entry screen for the second type of simulated test, with a themed layout, a start button and an
 * exit button. initView applies night-mode styling. It then wires start to MMTTypeTwoPresenter's
 * paper-info request, back to finish() and exit to finishActivity(). The activity stays registered
 * on the default EventBus from onCreate to onDestroy and closes when MMT_NEXT_PAPER is posted.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTTypeTwoContract
import com.lorlezo.module_tiku_online.presenter.MMTTypeTwoPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_mmtype_two.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterLineTiKu.MMTypeTwoActivity)
class MMTTypeTwoActivity :
        BasePresenterActivity<String, MMTTypeTwoContract.View, MMTTypeTwoContract.Presenter>(),
        MMTTypeTwoContract.View {

    /**
     * One presenter per activity, shared by getPresenter and the start button.
     */
    private val mPresenter = MMTTypeTwoPresenter()

    override fun getPresenter(): IPresenter<MMTTypeTwoContract.View> {
        return mPresenter
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmtype_two
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views are set up and removed again in onDestroy.
        EventBus.getDefault().register(this)
        BarUtils.setStatusBarVisibility(this, false)
        initView()
    }

    private fun initView() {
        rl_layout.applyNightMode()
        iv_center.applyNightMode()
        xll_data.setBorderColor(SkinManager.get().getColor(R.color.color_872727))
        // The button fills are chosen once here from NightModeUtil, so a mode change while this
        // screen is open does not repaint them. Night mode uses gray_333333 and day mode uses
        // gray_ececec.
        if (NightModeUtil.isNightMode()) {
            rb_start_exam.setBtnSolidColor(resources.getColor(R.color.gray_333333))
            rb_out.setBtnSolidColor(resources.getColor(R.color.gray_333333))
        } else {
            rb_start_exam.setBtnSolidColor(resources.getColor(R.color.gray_ececec))
            rb_out.setBtnSolidColor(resources.getColor(R.color.gray_ececec))
        }
        rl_back.clickWithTrigger {
            finish()
        }
        rb_start_exam.clickWithTrigger {
            mPresenter.getPapersInfo()
        }
        rb_out.clickWithTrigger {
            finishActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any posted String arrives here on the main thread. Values other than MMT_NEXT_PAPER do
     * nothing.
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
