/*
 * Shows the result screen of a simulated paperless exam and hands off to a follow-up screen.
 * onCreate hides the status bar and themes the background and the statistics button. It builds the
 * title from the current tiku's short title. The statistics button forwards eight string extras
 * from the incoming intent to the next route and then closes this screen. The back arrow only
 * closes it.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_mmttwo_result.*

@Route(path = ARouterLineTiKu.MMTTwoResultActivity)
class MMTTwoResultActivity : BaseActivity() {
    override fun initLayout(): Int {
        return R.layout.activity_mmttwo_result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        iv_bg.applyNightMode()
        rb_to_statistics.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // Kotlin's string template prints the text null when getCurrentTiKu() or its short_title
        // is null.
        tv_title.text = "国家${TiKuOnLineHelper.getCurrentTiKu()?.short_title}无纸化考试真题模拟"
        rl_back.clickWithTrigger {
            finish()
        }
        rb_to_statistics.clickWithTrigger {
            // The target path is a string literal rather than an ARouterLineTiKu constant. An
            // extra missing from this intent is passed on as null.
            ARouter.getInstance().build("/online/MMTOneResultNextActivity")
                    .withString("sheet_id", intent.getStringExtra("sheet_id"))
                    .withString("sheet_type", intent.getStringExtra("sheet_type"))
                    .withString("title", intent.getStringExtra("title"))
                    .withString("exam_score", intent.getStringExtra("exam_score"))
                    .withString("app_id", intent.getStringExtra("app_id"))
                    .withString("app_type", intent.getStringExtra("app_type"))
                    .withString("tab_type", intent.getStringExtra("tab_type"))
                    .withString("tab_key", intent.getStringExtra("tab_key"))
                    .navigation()
            // Finishing after navigating keeps this result screen out of the back stack, so going
            // back from the next screen skips it.
            finish()
        }
    }
}
