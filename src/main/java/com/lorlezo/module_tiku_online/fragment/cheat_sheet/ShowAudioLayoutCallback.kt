/*
 * Implementers expose the cheat-sheet question fragment that their callbacks act on.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

/**
 * 朗读回调所属的速记答题页。
 */
interface ShowAudioLayoutCallback {
    val fragment: CheatSheetQuestionFragment
}
