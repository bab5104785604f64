/*
 * Hosts the English question fragment full screen. After base setup it calls setHideDefaultayout,
 * paints the window's decor view with a skinnable drawable, and hides the status bar. Every back
 * press goes to the fragment instead of the default activity handling.
 */
package com.lorlezo.module_tiku_online.activity.english

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.english.EnglishQuestionFragment
import com.wind.me.xskinloader.SkinManager

/**
 * 做题界面
 */
@Route(path = ARouterLineTiKu.EnglishQuestionActivity)
class EnglishQuestionActivity : BaseFragmentActivity() {
    /**
     * The lazy delegate creates the fragment on first access and then reuses it, so initFragment
     * and onBackPressed always reach the same instance.
     */
    private val mFragment by lazy { EnglishQuestionFragment()  }

    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // The background is applied through SkinManager, not set directly, so the decor view uses
        // the drawable that the active skin resolves for bg_english_sheet.
        SkinManager.get()
            .setViewBackground(window.decorView, R.drawable.bg_english_sheet)
        // This runs after the decor background is set, so the question screen has no visible
        // status bar.
        StatusBarUtil.hideStatusBar(this)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called here, so the back key does not close this activity
        // on its own. Any exit on back depends on the fragment.
        mFragment.onBackPressed()
    }
}
