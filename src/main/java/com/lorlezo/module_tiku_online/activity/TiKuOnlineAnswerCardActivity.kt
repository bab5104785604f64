/*
 * Routed screen that returns a new AnswerCardFragment from initFragment and, on every finish, uses
 * the two left-named animation resources as the closing transition.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.AnswerCardFragment

@Route(path = ARouterLineTiKu.TiKuOnlineAnswerCardActivity)
class TiKuOnlineAnswerCardActivity: BaseFragmentActivity(){

    override fun initFragment(): Fragment {
        return AnswerCardFragment()
    }

    override fun finish() {
        // The transition override comes right after super.finish() because Android applies it to
        // the finish just requested.
        super.finish()
        overridePendingTransition(
            R.anim.activity_anim_in_left,
            R.anim.activity_anim_out_left
        )
    }
}
