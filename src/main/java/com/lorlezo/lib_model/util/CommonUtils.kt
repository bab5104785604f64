package com.lorlezo.lib_model.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager

/** Tab text styling and difficulty stars shared by the screens. */
object CommonUtils {

    /** The selected tab's text is bold at [selectedSp], the others normal at [normalSp]. */
    private fun styleTabs(tab: View?, position: Int, selectedSp: Float, normalSp: Float) {
        val strip = (tab as? ViewGroup)?.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until strip.childCount) {
            val title = findText(strip.getChildAt(i)) ?: continue
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (i == position) selectedSp else normalSp)
            title.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    private fun findText(v: View): TextView? = when (v) {
        is TextView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @JvmStatic fun setTabStyle(tab: View?, position: Int = 0) = styleTabs(tab, position, 16f, 14f)
    @JvmStatic fun setTabStyle15To14(tab: View?, position: Int) = styleTabs(tab, position, 15f, 14f)
    @JvmStatic fun setTabStyle17To13(tab: View?, position: Int) = styleTabs(tab, position, 17f, 13f)
    @JvmStatic fun setTabStyle18To15(tab: View?, position: Int) = styleTabs(tab, position, 18f, 15f)
    @JvmStatic fun setTabStyleForum(tab: View?, position: Int) = styleTabs(tab, position, 18f, 15f)
    @JvmStatic fun setForumSecondTabStyle(tab: View?, position: Int) = styleTabs(tab, position, 14f, 14f)
    @JvmStatic fun setCourseTabStyle(tab: View?, position: Int) = styleTabs(tab, position, 16f, 14f)
    @JvmStatic fun setCoursePlayTabStyle(tab: View?, position: Int) = styleTabs(tab, position, 15f, 14f)
    @JvmStatic fun setTCTabStyle(tab: View?, position: Int) = styleTabs(tab, position, 15f, 14f)

    /** Lights the first [count] stars. */
    private fun stars(count: Int, vararg stars: ImageView?) {
        stars.forEachIndexed { i, star ->
            star?.setImageDrawable(SkinManager.get().getDrawable(if (i < count) R.drawable.icon_star_select else R.drawable.icon_star_normal))
        }
    }

    private fun number(value: Any?) = value?.toString()?.toFloatOrNull() ?: 0f

    /** Stars from a correct rate (0..1): the lower the rate, the more stars. */
    @JvmStatic
    fun setTiKuStar(percent: Any?, s1: ImageView?, s2: ImageView?, s3: ImageView?, s4: ImageView?, s5: ImageView?) =
        stars(Math.ceil(((1 - number(percent)) * 5).toDouble()).toInt().coerceIn(1, 5), s1, s2, s3, s4, s5)

    /** Stars from a difficulty of 0..5. */
    @JvmStatic
    fun setTiKuStarByDifficulty(difficulty: Any?, s1: ImageView?, s2: ImageView?, s3: ImageView?, s4: ImageView?, s5: ImageView?) =
        stars(Math.round(number(difficulty)), s1, s2, s3, s4, s5)

    @JvmStatic
    fun setTCDifficulty(difficulty: Any?, s1: ImageView?, s2: ImageView?, s3: ImageView?, s4: ImageView?, s5: ImageView?) =
        setTiKuStarByDifficulty(difficulty, s1, s2, s3, s4, s5)

    @JvmStatic
    fun setHighClassDifficulty(difficulty: Any?, s1: ImageView?, s2: ImageView?, s3: ImageView?, s4: ImageView?, s5: ImageView?) =
        setTiKuStarByDifficulty(difficulty, s1, s2, s3, s4, s5)

    /** The view drawn into a bitmap of its size. */
    fun viewConversionBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
