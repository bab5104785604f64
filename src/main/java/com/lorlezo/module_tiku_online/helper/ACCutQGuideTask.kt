/*
 * Shows a one-page onboarding overlay on the answer-card screen and hands control back to a task
 * chain when it closes. One shared instance keeps the context it was first created with. execute
 * casts that context to an Activity and builds a NewbieGuide labelled "AnswerCardCutQ" with a show
 * count of 1. The chain's next callback is called from onRemoved.
 */
package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.module_tiku_online.R

class ACCutQGuideTask(private val context: Context?) : IHomeTask {

    companion object {
        @Volatile
        var instance: ACCutQGuideTask? = null

        /**
         * Double-checked creation: later calls return the first instance and ignore their context
         * argument.
         */
        fun getInstance(context: Context?) =
            instance ?: synchronized(ACCutQGuideTask::class) {
                instance ?: ACCutQGuideTask(context).also { instance = it }
            }
    }

    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun execute(next: () -> Unit) {
        // With a null context no guide is built and next is not called.
        context?.let {
            NewbieGuide.with(it as Activity)
                .setLabel("AnswerCardCutQ")
                .setShowCounts(1)
                .addGuidePage(
                    GuidePage.newInstance().setLayoutRes(R.layout.guide_answer_cut_q,R.id.rb_yes).setEverywhereCancelable(false)
                )
                .setOnGuideChangedListener(object :OnGuideChangedListener{
                    override fun onRemoved(controller: Controller?) {
                        next()
                    }
                    override fun onShowed(controller: Controller?) {

                    }
                })
                .build()
                .show()
        }
    }

    override fun interrupt() {

    }


}
