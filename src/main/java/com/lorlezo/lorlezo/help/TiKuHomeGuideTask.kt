/*
 * Shows a one-time newbie guide overlay on the home page as a step in the home task chain. execute
 * reads a show counter from the NewbieGuide preferences under the same key as the guide label. If
 * the counter is already 1 or more, it calls next at once; otherwise it builds a single guide page
 * and calls next when the overlay is removed. isNeedExecute always returns true, so the skip
 * decision lives inside execute, and the companion keeps one shared instance.
 */
package com.lorlezo.lorlezo.help

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.help.IHomeTask

class TiKuHomeGuideTask
constructor(private val context: Context?) : IHomeTask {

    override fun execute(next: () -> Unit) {
        LogUtils.d("huanghai",this,"HomeUpdateTask.execute", "引导开始执行")
        // With a null context, neither branch runs and next is never called.
        context?.apply {
            //只显示一次的引导页
            val newbieGuide = getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE)
            // For example, a stored 0 or a missing entry shows the guide, while a stored 1 skips
            // it.
            val isShowGuide = newbieGuide.getInt("TiKuHomePager", 0)
            if (isShowGuide >= 1) {
                next()
            } else  {
                // The cast requires the context to be an Activity; any other Context throws
                // ClassCastException here, before next can be called.
                val builder = NewbieGuide.with(context as Activity)
                        .setLabel("TiKuHomePager")
                        .setShowCounts(1)
                // The page is laid out from fragment_home_pager_guide_5_4_3, and tapping outside
                // its target does not cancel it.
                builder.addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.fragment_home_pager_guide_5_4_3, R.id.iv_header)
                        .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                            override fun onLayoutInflated(view: View, controller: Controller) {
                                val rlToolbar = view.findViewById<RelativeLayout>(R.id.rl_header)
                                // Pushes the header down by the status bar height so the overlay
                                // lines up below the bar; the existing params object is changed in
                                // place rather than reassigned.
                                val parmas = rlToolbar.layoutParams as RelativeLayout.LayoutParams
                                parmas.topMargin = BarUtils.getStatusBarHeight()
                            }

                        })
                        .setEverywhereCancelable(false))
                builder.setOnGuideChangedListener(object : OnGuideChangedListener {
                    // Once the guide is shown, this is the only path that continues the chain.
                    override fun onRemoved(controller: Controller) {
                        LogUtils.d("huanghai",this,"HomeUpdateTask.execute", "引导执行结束")
                        next()

                    }

                    override fun onShowed(controller: Controller) {
                    }

                })
                val mCurrentNewbieGuide = builder.build()
                //显示引导层
                mCurrentNewbieGuide.show()
            }

        }
    }

    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun interrupt() {

    }

    companion object {
        @Volatile
        private var instance: TiKuHomeGuideTask? = null
        fun setInstance(task: TiKuHomeGuideTask?) {
            this.instance = task
        }
        /**
         * Keeps the first instance created; contexts passed on later calls are ignored until
         * setInstance(null) clears it.
         */
        fun getInstance(context: Context?): TiKuHomeGuideTask {
            if (getInstance() == null) {
                synchronized(TiKuHomeGuideTask::class) {
                    if (getInstance() == null) {
                        setInstance(TiKuHomeGuideTask(context))
                    }
                }
            }
            return getInstance()!!
        }

        fun getInstance(): TiKuHomeGuideTask? {
            return instance
        }
    }
}
