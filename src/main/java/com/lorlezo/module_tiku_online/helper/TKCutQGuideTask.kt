/*
 * Shows the question-switching guide once, as tracked by an MMKV flag, and lets a task chain
 * continue after it closes. isNeedExecute reads and then sets the flag "is_show_cut_q", so it must
 * run before execute. execute builds an always-shown NewbieGuide that is closed from its btn_yes
 * button. Closing fires onRemoved and so calls next.
 */
package com.lorlezo.module_tiku_online.helper

import android.app.Activity
import android.content.Context

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.tencent.mmkv.MMKV

class TKCutQGuideTask(private val context: Context?) : IHomeTask {

    companion object {
        @Volatile
        var instance: TKCutQGuideTask? = null

        fun getInstance(context: Context?) =
            instance ?: synchronized(TKCutQGuideTask::class) {
                instance ?: TKCutQGuideTask(context).also { instance = it }
            }
    }

    override fun isNeedExecute(): Boolean {
        // The flag is written before the guide is shown, so only the first call ever returns true,
        // even if execute is then skipped.
        val isShowSlide = MMKV.defaultMMKV().decodeBool("is_show_cut_q", false)
        MMKV.defaultMMKV().encode("is_show_cut_q", true)
        return !isShowSlide
    }

    override fun execute(next: () -> Unit) {
        context?.let {
            val builder = NewbieGuide.with(it as Activity)
                .setLabel("TKCutQ").alwaysShow(true)
            builder.addGuidePage(
                GuidePage.newInstance()
                    .setOnLayoutInflatedListener(OnLayoutInflatedListener { view, controller ->
                        view.findViewById<RoundButton>(R.id.btn_yes).clickWithTrigger {
                            // Removing the controller triggers onRemoved below, which resumes the
                            // chain.
                            controller.remove()
                        }
                    })
                    .setLayoutRes(R.layout.guide_question_cut).setEverywhereCancelable(false)

            )
            builder.setOnGuideChangedListener(object :OnGuideChangedListener{
                override fun onRemoved(controller: Controller?) {
                    next()
                }
                override fun onShowed(controller: Controller?) {

                }
            })
            builder.build().show()
        }
    }

    override fun interrupt() {

    }


}
