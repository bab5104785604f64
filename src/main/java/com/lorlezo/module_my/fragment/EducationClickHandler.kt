/*
 * A click handler that opens a SelectDataDialog filled with the presenter's educationList. The
 * choice goes to EducationSelectResult, together with the holder of the dialog.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import com.lorlezo.lib_model.dialog.perfect.SelectDataDialog
import kotlin.jvm.internal.Ref

/**
 * 点“学历”：弹出学历选择，选中结果由 EducationSelectResult 保存
 */
class EducationClickHandler(private val fragment: EditUserInfoFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // The dialog sits in a Ref.ObjectRef so EducationSelectResult receives the same holder and
        // can reach the dialog shown here.
        val dialog = Ref.ObjectRef<SelectDataDialog>()
        dialog.element = SelectDataDialog(fragment.mActivity)
        dialog.element.setData(fragment.mPresenter.educationList)
        dialog.element.setOnItemSelectResultListener(EducationSelectResult(fragment, dialog))
        dialog.element.show()
        dialog.element.setTitle("选择学历")
    }
}
