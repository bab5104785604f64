/*
 * Renders LaTeX formulas into bitmaps and lays them as image spans over markers such as "x_{3}" in
 * text. formatText reads the number n from each marker, renders latexList[n - 1] through getBitmap
 * at size 16, shrinks the result to fit the width and spans it over the marker. getBitmap sets the
 * global AjLatexMath color on each call, so that shared setting also holds for any later
 * rendering.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.LatexImageSpan
import com.wind.me.xskinloader.SkinManager

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.scilab.forge.jlatexmath.core.AjLatexMath
import org.scilab.forge.jlatexmath.core.Insets
import org.scilab.forge.jlatexmath.core.TeXConstants
import org.scilab.forge.jlatexmath.core.TeXFormula

object LatexUtil {

    /**
     * Matches X or x, an underscore and a number in braces, e.g. "x_{12}"; the digits are a
     * 1-based index into the formula list.
     */
    val regex = "[Xx][_][{{]\\d+[}}]"

    fun getBitmap(formula: TeXFormula, textSize: Float): Bitmap {
        //设置文字颜色
        AjLatexMath.setColor(SkinManager.get().getColor(R.color.black_000000))
        val icon = formula.TeXIconBuilder()
            .setStyle(TeXConstants.STYLE_DISPLAY)
            .setSize(textSize)
            .setWidth(TeXConstants.UNIT_SP, textSize, TeXConstants.ALIGN_LEFT)
            .setIsMaxWidth(true)
            .setInterLineSpacing(
                TeXConstants.UNIT_SP,
                AjLatexMath.getLeading(textSize)
            )
            .build()
        // Padding is set before iconWidth and iconHeight are read below, so the bitmap is sized
        // with it. ARGB_4444 keeps an alpha channel, so after the transparent clear only the
        // formula shows.
        icon.insets = Insets(5, 5, 5, 5)
        val image = Bitmap.createBitmap(
            icon.iconWidth,
            icon.iconHeight, Bitmap.Config.ARGB_4444
        )
        val g2 = Canvas(image)
        g2.drawColor(Color.TRANSPARENT)
        icon.paintIcon(g2, 0, 0)
        return image
    }

    /**
     * Offsets found in text are applied to spanBuilder, so both must hold the same characters. A
     * null latexList returns spanBuilder unchanged.
     */
    fun formatText(
        context: Context,
        text: String,
        spanBuilder: SpannableStringBuilder,
        latexList: List<String>?,
        maxWidth: Int
    ): SpannableStringBuilder {
        if (latexList != null) {
            val pattern: Pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(text)
            while (matcher.find()) {
                val oldText = matcher.group()
                val indexStr = oldText
                    .replace("X", "")
                    .replace("x", "")
                    .replace("_", "")
                    .replace("{", "")
                    .replace("{", "")
                    .replace("}", "")
                    .replace("}", "")
                if (indexStr.checkNullOrEmptyReturn0() != "0") {
                    try {
                        val index = Integer.parseInt(indexStr)
                        // With three formulas, "x_{3}" uses latexList[2] and "x_{4}" stays plain
                        // text. Parse or render errors land in the empty catch and leave that
                        // marker unstyled.
                        if (latexList.size > index - 1) {
                            val formula =
                                TeXFormula.getPartialTeXFormula(latexList[index - 1].replace("\\\\", "\\"))
                            var bitmap = getBitmap(formula, 16f)
                            // At maxWidth 1000, with 30dp as 90px, the limit is 910, so a 1200x300
                            // bitmap becomes 910x227, with the height scaled by integer division.
                            if (bitmap.width > maxWidth - SizeUtils.dp2px(30f)) {
                                bitmap = ImageUtils.scale(
                                    bitmap,
                                    maxWidth - SizeUtils.dp2px(30f),
                                    bitmap.height * (maxWidth - SizeUtils.dp2px(30f)) / bitmap.width
                                )
                            }
                            spanBuilder.setSpan(
                                LatexImageSpan(context, bitmap),
                                matcher.start(0),
                                matcher.end(0),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
        return spanBuilder
    }
}
