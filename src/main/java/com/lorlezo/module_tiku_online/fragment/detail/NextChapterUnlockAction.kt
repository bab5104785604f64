package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.bean.tiku.NextChapterBean

/**
 * Next-chapter dialog callback: on confirm goes back to the next chapter when it is
 * unlocked, otherwise shows the locked-chapter dialog.
 */
internal class NextChapterUnlockAction(private val bean: NextChapterBean, private val fragment: TiKuDetailFragment) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // Declining does nothing.
        if (confirmed) {
            if (bean.is_unlock) {
                // Unlocked: returns via onBack(true); locked: the lock dialog shows and this
                // screen stays.
                fragment.onBack(true)
            } else {
                fragment.showNextChapterLockDialog()
            }
        }
    }
}
