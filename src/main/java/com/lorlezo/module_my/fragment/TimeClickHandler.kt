/*
 * On click, shows a dialog of work-year options taken from the presenter's workTimeList. Choosing
 * one marks it as selected, puts its title in user_time_time, saves it through modifyUserWorkTime
 * and closes the dialog.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import com.lorlezo.lib_model.dialog.perfect.SelectDataDialog
import kotlinx.android.synthetic.main.fragment_edit_user_info.*

/**
 * 点“工作年限”：弹出年限选择，选中即保存
 */
class TimeClickHandler(private val fragment: EditUserInfoFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        val list = fragment.mPresenter.workTimeList
        val dialog = SelectDataDialog(fragment.mActivity)
        dialog.setData(list)
        dialog.setOnItemSelectResultListener(object : SelectDataDialog.DateItemSelectResult {
            override fun selectResult(position: Int) {
                // Only the chosen item is marked selected and all the others are cleared. With 4
                // options and position 2, the flags become false, false, true, false. The list is
                // the presenter's own object, so the marks stay for the next time the dialog
                // opens.
                list.forEachIndexed { i, item -> item.isSelected = i == position }
                // A null title shows as "", and the same fallback applies to the id and title
                // passed to modifyUserWorkTime.
                fragment.user_time_time?.text = list[position].title ?: ""
                fragment.mPresenter.modifyUserWorkTime(list[position].id ?: "", list[position].title ?: "")
                dialog.dismiss()
            }
        })
        dialog.show()
        dialog.setTitle("选择工作年限")
    }
}
