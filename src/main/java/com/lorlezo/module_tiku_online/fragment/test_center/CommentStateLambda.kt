package com.lorlezo.module_tiku_online.fragment.test_center

/**
 * 评论状态变更的回调 Lambda 类型对应。
 * 当参数 2（checked）为 true 时，调用 setCommentState。
 */
class CommentStateLambda(
    private val commentLambda: CommentLambda
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // The index is ignored; unchecked changes do nothing.
        if (checked) {
            commentLambda.fragment.setCommentState()
        }
    }
}
