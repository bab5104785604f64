/*
 * Lets the comment dialog ask for an image: the dialog's result function is kept on the fragment
 * as imgResult, then a single-photo picker is opened.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.lib_model.help.ImageShowUtils

/**
 * 评论弹窗选择图片的回调。
 * 保存 result 函数并调用 ImageShowUtils.selectPhotos 选择一张图片。
 */
class ImagePickLambda(
    private val commentLambda: CommentLambda
) : ((String) -> Unit) -> Unit {
    override fun invoke(result: (String) -> Unit) {
        commentLambda.fragment.imgResult = result
        ImageShowUtils.selectPhotos(commentLambda.fragment.mActivity, 1, false)
    }
}
