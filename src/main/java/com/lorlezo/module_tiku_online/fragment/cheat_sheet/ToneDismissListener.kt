/*
 * Undoes an unconfirmed pitch change when a dialog closes. If the confirm flag is still false and
 * the pitch differs from the saved original, it stops audio, stores the original pitch again and
 * replays the current item.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.kongzue.dialog.interfaces.OnDismissListener
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import kotlin.jvm.internal.Ref

class ToneDismissListener(private val fragment: CheatSheetQuestionFragment, private val isChangePitch: Ref.BooleanRef, private val proPitch: Ref.FloatRef, private val currentPitch: Ref.FloatRef):OnDismissListener {
    override fun onDismiss() {
        if (!isChangePitch.element) {
            if (proPitch.element != currentPitch.element) {
                fragment.stopAudio()
                TiKuOnLineHelper.setTCPitch(proPitch.element)
                fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            }
        }
    }

}
