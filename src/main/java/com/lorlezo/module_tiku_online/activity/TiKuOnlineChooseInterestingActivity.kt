/*
 * Routed screen that builds TiKuOnlineChooseInterestingFragment from three launch-intent string
 * extras and keeps it in a public field. It ignores the back key, so back cannot leave the screen.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.choose_interesting.TiKuOnlineChooseInterestingFragment

@Route(path = ARouterLineTiKu.TiKuOnlineChooseInterestingActivity)
class TiKuOnlineChooseInterestingActivity : BaseFragmentActivity() {
    /**
     * Set only inside initFragment, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: TiKuOnlineChooseInterestingFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        // getStringExtra returns null for a missing key, so getInstance may receive null for any
        // of the three values.
        fragment = TiKuOnlineChooseInterestingFragment.getInstance(
            intent.getStringExtra("from_type_"),
            intent.getStringExtra("mechanism_num"),
            intent.getStringExtra("mechanism_code")
        )
        return fragment
    }

    override fun onBackPressed() {
        // back navigation is ignored on this screen
    }
}
