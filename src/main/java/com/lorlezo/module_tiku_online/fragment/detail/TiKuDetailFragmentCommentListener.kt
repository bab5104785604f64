/*
 * Click handler, given the clicked XUILinearLayout, that opens the add-comment dialog for the
 * question at the view model's current position. On the sheet_muster tab the sheet id and type
 * come from that question; on other tabs they come from the fragment. A checked result calls
 * setCommentState on the fragment. For image picking, the dialog's callback is stored on the
 * fragment before a one-photo picker opens.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout

class TiKuDetailFragmentCommentListener(private val fragment: TiKuDetailFragment) :
    Function1<XUILinearLayout, Unit> {
    override fun invoke(it: XUILinearLayout) {
        fragment.viewModel?.let { vm ->
            val position = vm.currentPosition.value ?: 0
            val size = vm.list.size
            // Guards against a stale position: with 3 questions, position 3 opens nothing. A
            // missing position is treated as 0.
            if (size > position) {
                val bean = vm.list[position]
                fragment.commentDialogHelper.showAddCommentDialog(
                    fragment.tab_key,
                    "",
                    "",
                    "",
                    "",
                    fragment.app_id,
                    fragment.app_type,
                    bean.question_id ?: "",
                    if (fragment.tab_key == "sheet_muster") bean.sheet_id else fragment.sheet_id,
                    if (fragment.tab_key == "sheet_muster") bean.sheet_type else fragment.sheet_type_id,
                    "", "",
                    false,
                    "",
                    vm.isHaveCReward,
                    vm.commentRuleImg,
                    "", "",

                    false, { postion: Int, isCheck: Boolean ->
                        if (isCheck) {
                            fragment.setCommentState()
                        }
                    }, null,
                    { function ->
                        fragment.noteImgResult = function
                        ImageShowUtils.selectPhotos(fragment.mActivity, 1, false)
                    }, null
                )
            }
        }
    }
}
