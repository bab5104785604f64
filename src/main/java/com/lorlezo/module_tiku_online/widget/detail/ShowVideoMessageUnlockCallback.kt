/*
 * Unlock callback that treats market success and share success alike: either one calls
 * unlockQuestionMedia on the listener's layout for the listener's video.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.lib_model.help.UnlockHelper

internal class ShowVideoMessageUnlockCallback(val listener: ShowVideoMessageOpenNewClickListener) : UnlockHelper.Callback {
    public override fun onMarketSuccess() {
        listener.explainLayout.unlockQuestionMedia(listener.video)
    }

    public override fun onShareSuccess() {
        listener.explainLayout.unlockQuestionMedia(listener.video)
    }
}
