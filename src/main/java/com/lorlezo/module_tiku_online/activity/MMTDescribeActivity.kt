/*
 * Shows a static MMT description page that holds no data of its own. It gives an EmptyPresenter to
 * the presenter base class and supplies its layout. It makes the status bar transparent with
 * light-mode icons, then binds a back button and a copy button.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.module_tiku_online.R
import kotlinx.android.synthetic.main.activity_mmt_describe.*

@Route(path = ARouterLineTiKu.MMTDescribeActivity)
class MMTDescribeActivity : BasePresenterActivity<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {
    // Holds no state; getPresenter returns this same instance on every call.
    private val mPresenter = EmptyPresenter()

    override fun getPresenter(): IPresenter<EmptyContract.View> {
        return mPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.transparent))
        BarUtils.setStatusBarLightMode(this, true)
        // This runs last, so the synthetic view lookups in initView happen after super.onCreate
        // has set up the screen.
        initView()
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmt_describe
    }

    private fun initView() {
        topNewMarginStatusBarHeight(rl_bar_layout)
        iv_back.clickWithTrigger {
            finishActivity()
        }
        tv_copy.clickWithTrigger {
            // Puts a fixed address on the clipboard, then shows a short confirmation toast.
            ClipboardUtils.copyText("https://www.tiku-app.example/")
            ToastUtils.showShort("已复制")
        }
    }
}
