/*
 * Click handler that opens a preview of the image at state.selectImgPath, anchored on
 * ivSelectResultImg.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView

/**
 * @Description 点击预览已选图片。
 */
class PreviewImageClick(
    private val state: AnswerDialogState,
    private val ivSelectResultImg: ImageView
) : (ImageView) -> Unit {
    /**
     * The clicked view p1 is ignored; the stored ivSelectResultImg is always the preview source.
     */
    override fun invoke(p1: ImageView) {
        ImageShowUtils.showPreviewImg(
            state.helper.context, ivSelectResultImg,
            state.selectImgPath, false
        )
    }
}
