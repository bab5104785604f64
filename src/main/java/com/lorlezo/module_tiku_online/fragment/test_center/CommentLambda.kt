/*
 * Opens the add-comment dialog for the question at the view model's current position. The dialog's
 * result and album callbacks are wired through CommentStateLambda and ImagePickLambda, which reach
 * the fragment through this object.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.LinearLayout

/**
 * 添加评论的回调 Lambda 类型对应。参数 1 为 LinearLayout。
 *
 * 通过 CommentDialogHelper 显示添加评论弹窗，传入当前题目 ID 和状态参数。
 */
class CommentLambda(
    val fragment: QuestionTestCenterFragment
) : (LinearLayout) -> Unit {

    override fun invoke(it: LinearLayout) {
        fragment.viewModel?.let { viewModel ->
            val index = viewModel.currentPosition.value ?: 0
            // A null position falls back to 0. This size check skips the dialog when the list is
            // empty or the position is past its end.
            if (viewModel.list.size > index) {
                val bean = viewModel.list[index]
                fragment.commentDialogHelper.showAddCommentDialog(
                    fragment.tab_key,
                    appId = fragment.app_id.orEmpty(),
                    appType = fragment.app_type.orEmpty(),
                    questionId = bean.question_id.orEmpty(),
                    sheetId = fragment.sheet_id,
                    sheetTypeId = fragment.sheet_type_id.orEmpty(),
                    result = CommentStateLambda(this),
                    albumSelected = ImagePickLambda(this)
                )
            }
        }
    }
}
