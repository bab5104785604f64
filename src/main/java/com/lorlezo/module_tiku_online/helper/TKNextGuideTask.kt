/*
 * Shows the slide-to-change-question guide the first time; otherwise it passes straight to the
 * next task in a chain. execute checks a show count kept in the "NewbieGuide" preferences under
 * "Course1Home", the same name the guide is labelled with. It then either calls next at once or
 * shows the guide and calls next from onRemoved.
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

class TKNextGuideTask(private val context: Context?) : IHomeTask {

    companion object {
        @Volatile
        var instance: TKNextGuideTask? = null

        fun getInstance(context: Context?) =
            instance ?: synchronized(TKNextGuideTask::class) {
                instance ?: TKNextGuideTask(context).also { instance = it }
            }
    }

    override fun isNeedExecute(): Boolean {
        return true
    }

    override fun execute(next: () -> Unit) {
        context?.let {
            // A count of 1 or more means the guide was shown before; a missing key reads as 0, so
            // the guide is shown.
            if (it.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt("Course1Home", 0) >= 1) {
                next()
            } else {
                val builder = NewbieGuide.with(it as Activity)
                .setLabel("Course1Home").alwaysShow(false)
                builder.addGuidePage(
                    GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_question_slide_change)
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
    }

    override fun interrupt() {

    }


}
