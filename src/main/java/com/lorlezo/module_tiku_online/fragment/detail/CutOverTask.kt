package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.extensions.uiThread

/**
 * Schedules the UI work (CutOverUiAction) on the UI thread via uiThread{ }.
 */
internal class CutOverTask(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        // Callable from any thread; the LiveData posts run on the UI thread.
        uiThread(CutOverUiAction(fragment))
    }
}
