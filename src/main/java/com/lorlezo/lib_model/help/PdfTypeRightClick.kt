/*
 * Click handler for the right PDF type tile. It gives that tile a 2dp border, removes the left
 * tile's border, sets the tile's skin drawable and shows only the right selection label. It
 * records the choice by writing "2" into the shared Ref holder, so the holder's owner sees the new
 * value after the click.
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

internal class PdfTypeRightClick(private val rivLeft: RoundedImageView, private val rivRight: RoundedImageView, private val rivLeftSelect: TextView, private val rivRightSelect: TextView, private val pdfType: Ref.ObjectRef<String>) : (RoundedImageView) -> Unit {
    override fun invoke(view: RoundedImageView) {
        rivLeft.borderWidth = 0f
        rivRight.borderWidth = SizeUtils.dp2px(2f).toFloat()
        rivRight.background = SkinManager.get().getDrawable(R.drawable.icon_pdf_type_2)
        rivLeftSelect.gone()
        rivRightSelect.visible()
        pdfType.element = "2"
    }
}
