/*
 * When called with a question and its list position, opens that question's menu dialog and wires
 * each menu action to the fragment, presenter and adapter. The actions change the ideas count,
 * start audio from this item, share, open error correction, mark a note or pick a photo. Row
 * refreshes add headerLayoutCount because adapter positions count header rows.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter

class MenuDialogLambda(val adapter: CheatSheetQuestionAdapter,val fragment: CheatSheetQuestionFragment): ((CSQuestionBean, Int) -> Unit) {
    override fun invoke(bean: CSQuestionBean, position: Int) {
        fragment.hideTopBottomControl()
        fragment.dialogHelper.showQMenuDialog(bean,fragment.mPresenter.appId,
                fragment.mPresenter.appType,fragment.mPresenter.chapterId,
                fragment.mPresenter.sheetId,{ isAdd ->
            if (isAdd) {
                fragment.mPresenter.changeAddIdeasCount()
            } else {
                fragment.mPresenter.changeMinusIdeasCount()
            }
            // For example, position 2 with one header refreshes adapter row 3.
            adapter.notifyItemChanged(position + adapter.headerLayoutCount)
        },{
            // Playback is set to this one item before the old audio stops and the audio layout is
            // shown.
            fragment.mPresenter.isAllAudioPlay = false
            fragment.mPresenter.currentPlayIndex = position
            fragment.stopAudio()
            fragment.showAudioLayout(position)
        },{
            // 分享
            fragment.showShareDialog(bean)
        },ErrorCorrectionLambda(this, bean),{ dialog, isCheck ->
            if (isCheck) {
                // A note is marked only when isCheck is true and dialog equals 1.
                if (dialog == 1) {
                    bean.is_note = "1"
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                }
            }
        },{
            fragment.imgResult = it
            ImageShowUtils.selectPhotos(fragment.mActivity,1,false)

        })
    }

}
