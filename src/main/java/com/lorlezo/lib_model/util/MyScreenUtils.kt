package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.ScreenUtils

/** Sizes scaled from a 360 x 640 dp design to this screen. */
object MyScreenUtils {
    private const val DESIGN_WIDTH = 360f
    private const val DESIGN_HEIGHT = 640f

    fun getConvertHeight(h: Float): Int = (h * ScreenUtils.getScreenHeight() / DESIGN_HEIGHT).toInt()
    fun getConvertHeight(h: Int): Int = getConvertHeight(h.toFloat())

    /** The width that keeps the w:h shape at the height scaled by [getConvertHeight]. */
    fun getConvertWidthByHeight(w: Float, h: Float): Int = (getConvertHeight(h) * w / h).toInt()

    fun getConvertFontSize(size: Int): Int = (size * ScreenUtils.getScreenHeight() / DESIGN_HEIGHT / ScreenUtils.getScreenDensity()).toInt()

    fun dp360ToPx(dp: Int): Int = (dp * ScreenUtils.getScreenWidth() / DESIGN_WIDTH).toInt()

    /** Dialogs take 80% of the screen width. */
    fun getDialogWidth(): Int = (ScreenUtils.getScreenWidth() * 0.8f).toInt()
}
