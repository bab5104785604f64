/*
 * Click action that marks the left PDF type as chosen. It draws a border and shows a selection
 * label on the left image, clears them on the right one, and stores the type in a shared reference
 * holder.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import kotlin.jvm.internal.Ref

/**
 * PDF左侧类型点击事件
 */
private class PdfTypeLeftSelectAction(
    private val rivLeft: RoundedImageView,
    private val rivRight: RoundedImageView,
    private val rivLeftSelect: TextView,
    private val rivRightSelect: TextView,
    private val pdfType: Ref.ObjectRef<String>
) : (RoundedImageView) -> Unit {

    override fun invoke(it: RoundedImageView) {
        // A 2dp border marks the selection; the right image's border is set to zero so that only
        // one image looks selected.
        rivLeft.borderWidth = SizeUtils.dp2px(2.0f).toFloat()
        rivLeft.background = SkinManager.get().getDrawable(R.drawable.icon_pdf_type_1)
        rivRight.borderWidth = 0.0f
        rivLeftSelect.visible()
        rivRightSelect.gone()
        // Stores "1" as the chosen type; a later write to the same holder replaces it.
        pdfType.element = "1"
    }
}
