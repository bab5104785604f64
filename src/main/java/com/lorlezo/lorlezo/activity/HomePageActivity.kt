package com.lorlezo.lorlezo.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lorlezo.fragment.HomePageFragment

/**
 * Home screen: hosts [HomePageFragment] with its five tabs. A push payload arrives as the
 * "jpush_json_str" extra, on start or, while home is open, through onNewIntent.
 */
@Route(path = ARouterApp.HomePageActivity)
class HomePageActivity : BaseFragmentActivity() {
    private lateinit var homePageFragment: HomePageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        homePageFragment = HomePageFragment.getInstance(intent.getStringExtra("jpush_json_str") ?: "")
        return homePageFragment
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        homePageFragment.handleOpenJPushMessage(intent)
    }
}
