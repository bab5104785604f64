/*
 * Shows a one-time guide overlay for the home search page as one step in a chain of home tasks,
 * and hands control to `next` once the overlay is removed or was already shown. A single page is
 * built whose inflated header is pushed below the system bars. The companion keeps one shared
 * instance, so the context passed on the first `getInstance` call is the one every later `execute`
 * uses.
 */
package com.lorlezo.lorlezo.help

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.help.IHomeTask

/**
 * The context is cast to Activity before the guide is built, so it must be an Activity whenever it
 * is non-null.
 */
class TiKuSearchGuideTask(private val context: Context?) : IHomeTask {

    override fun execute(next: () -> Unit) {
        if (context != null) {
            // Once shown, the guide shows no more and calls no listener, so hand on at once.
            if (context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt("TiKuHomeSearchPager", 0) >= 1) return next()
            //新手引导
            val builder = NewbieGuide.with(context as Activity)
                .setLabel("TiKuHomeSearchPager")
                .setShowCounts(1)
            // The header is offset by the status bar height plus the action bar height plus 5dp.
            // For example, at density 3 with a 72px status bar and a 168px action bar, this gives
            // 72 + 168 + 15 = 255px.
            val banner = GuidePage.newInstance()
                .setLayoutRes(R.layout.fragment_home_pager_guide_5_4_5, R.id.iv_header)
                .setOnLayoutInflatedListener { view, controller ->
                    val headerView = view.findViewById<RelativeLayout>(R.id.rl_header)
                    // This cast only succeeds while rl_header sits inside a RelativeLayout. The
                    // margin is changed on the existing params object and never reassigned.
                    val layoutParams = headerView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin =
                        BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight() + SizeUtils.dp2px(5F)
                }
                .setEverywhereCancelable(false)
            builder.addGuidePage(banner)
            builder.setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                }

                // Removal of the overlay is the only point where the chain continues after a fresh
                // showing.
                override fun onRemoved(controller: Controller) {
                    next.invoke()
                }
            }).build().show()
        }
    }

    override fun interrupt() {
    }

    /**
     * This always returns true, so the already-shown check lives inside execute instead.
     */
    override fun isNeedExecute() = true

    companion object{
        @Volatile
        var instance: TiKuSearchGuideTask? = null

        /**
         * Double-checked locking builds at most one instance, and a context passed after the first
         * call is ignored.
         */
        fun getInstance(context: Context?): TiKuSearchGuideTask {
            if (instance == null) {
                synchronized(TiKuSearchGuideTask::class) {
                    if (instance == null) {
                        instance = TiKuSearchGuideTask(context)
                    }
                }
            }
            return instance!!
        }
    }
}
