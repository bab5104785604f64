/*
 * Handles a choice in the education dialog: marks only the chosen entry in the presenter's
 * educationList as selected, shows and saves its title, then dismisses the dialog held in the
 * shared Ref.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.dialog.perfect.SelectDataDialog
import com.lorlezo.lib_model.util.UserUtils

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_edit_user_info.*

class EducationSelectResult(private val fragment: EditUserInfoFragment, private val dialog: Ref.ObjectRef<SelectDataDialog>) : SelectDataDialog.DateItemSelectResult {

    override fun selectResult(position: Int) {
        for (i in fragment.mPresenter.educationList) {
            i.isSelected = false
        }
        // position must be a valid index into educationList.
        fragment.mPresenter.educationList[position].isSelected = true
        // If the view is null only the text update is skipped; a null title becomes empty.
        fragment.user_xueli_time?.apply {
            text = fragment.mPresenter.educationList[position].title ?: ""
        }
        UserUtils.modifyUserInfo(xueLiName = fragment.mPresenter.educationList[position].title
                ?: "")
        dialog.element.dismiss()
    }
}
