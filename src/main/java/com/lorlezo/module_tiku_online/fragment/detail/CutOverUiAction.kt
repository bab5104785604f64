package com.lorlezo.module_tiku_online.fragment.detail

/**
 * UI-thread action passed to uiThread; pushes the next-chapter prompt and advances
 * (showNextChapter + next).
 */
internal class CutOverUiAction(private val fragment: TiKuDetailFragment) : () -> Unit {
    override fun invoke() {
        // Falls back to position 0 when the view model or its position is absent.
        val tempP = fragment.viewModel?.currentPosition?.value ?: 0
        // Posted before next, so the chapter prompt is queued first.
        fragment.viewModel?.showNextChapter?.postValue(tempP)
        fragment.viewModel?.next?.postValue(true)
    }
}
