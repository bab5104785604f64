/*
 * When clicked, asks state.albumSelected for a path, then shows the image and records the path in
 * state.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.visible

/**
 * @Description 点击打开相册选择图片，结果回填到 rlSelectImg + ivSelectResultImg。
 */
class SelectImageClick(
    private val state: AnswerDialogState,
    private val rlSelectImg: RelativeLayout,
    private val ivSelectResultImg: ImageView
) : (ImageView) -> Unit {
    override fun invoke(p1: ImageView) {
        // If albumSelected is null, the click does nothing. The lambda passed in receives the
        // chosen path.
        state.albumSelected?.invoke {
            // An empty result leaves the layout hidden and state.selectImgPath unchanged, so the
            // previous image stays.
            if (it.checkNotEmpty()) {
                rlSelectImg.visible()
                state.selectImgPath = it
                GlideApp.with(ivSelectResultImg).load(it)
                    .apply(GlideHelp.defaultNoCacheOptions())
                    .into(ivSelectResultImg)
            }
        }
    }
}
