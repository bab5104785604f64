/*
 * Shows the first result screen after an MMT sheet. It hides the status bar, titles the page from
 * the current question bank's short_title, and applies night mode and skin colors. On the
 * statistics button, it passes the incoming extras to MMTOneResultNextActivity and closes itself.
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
import kotlinx.android.synthetic.main.activity_mmtone_result.*

@Route(path = ARouterLineTiKu.MMTOneResultActivity)
class MMTOneResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        // The safe call keeps a missing current bank from throwing while the title is built.
        tv_title.text = "${TiKuOnLineHelper.getCurrentTiKu()?.short_title}人机对话模拟系统"
        tv_bg.applyNightMode()
        // The button fill comes from SkinManager, so it follows the active skin rather than a
        // fixed resource value.
        rb_to_statistics.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))

        rl_back.clickWithTrigger {
            finish()
        }
        rb_to_statistics.clickWithTrigger {
            // Forwards the eight extras unchanged; any extra absent from this intent is passed on
            // as null.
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
            // Closing here means that pressing back on the next screen skips this one.
            finish()
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmtone_result
    }
}
