/*
 * Routed screen hosting TiKuDetailFragment. It keeps the fragment to forward back presses, posts a
 * dismissal event to the shared SelectTextEventBus on each touch-down, unregisters from that bus
 * on destroy, and plays left-named animations on finish.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.widget.text_select.SelectTextEvent
import com.lorlezo.lib_model.widget.text_select.SelectTextEventBus
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment

/**
 * 题库InfoActivity
 */
@Route(path = ARouterLineTiKu.TiKuQuestionDetailsActivity)
class TiKuQuestionDetailsActivity : BaseFragmentActivity() {

    /**
     * Null until initFragment runs, and the !! there cannot fail because it directly follows the
     * assignment.
     */
    private var mFragment: TiKuDetailFragment? = null

    override fun initFragment(): Fragment {
        mFragment = TiKuDetailFragment()
        return mFragment!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event yields a null action, which never equals ACTION_DOWN. The post happens
        // before normal dispatch, so it goes out even when a child consumes the touch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            SelectTextEventBus.default.dispatch(SelectTextEvent("dismissAllPopDelayed"))
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        SelectTextEventBus.default.unregister()
    }

    override fun onBackPressed() {
        // With no fragment this does nothing, and super is never called, so the fragment alone
        // decides whether to leave.
        mFragment?.onBackPressed()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.activity_anim_in_left,
            R.anim.activity_anim_out_left
        )
    }
}
