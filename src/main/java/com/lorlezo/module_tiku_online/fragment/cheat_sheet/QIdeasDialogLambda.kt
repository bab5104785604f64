/*
 * Hides the top and bottom controls, then opens the question ideas dialog with the presenter's ids
 * and ad list. When the dialog needs an image, ImageSelectLambda stores its callback and opens the
 * picker.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

class QIdeasDialogLambda(val fragment: CheatSheetQuestionFragment): ((CSQuestionBean, Int) -> Unit) {
    override fun invoke(csQuestionBean: CSQuestionBean, position: Int) {
        fragment.hideTopBottomControl()
        fragment.dialogHelper.showQIdeasDialog(csQuestionBean,fragment.mPresenter.appId,
                fragment.mPresenter.appType,fragment.mPresenter.userId,fragment.mPresenter.chapterId,
                fragment.mPresenter.sheetId,fragment.mPresenter.adList) {
            ImageSelectLambda(this).invoke(it)
        }
    }

}
