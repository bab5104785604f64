/*
 * Colours every literal occurrence of a trimmed search string inside a text with the skin colour
 * color_e85f5a and returns the result as a SpannableStringBuilder. One lazily created instance is
 * shared.
 */
package com.lorlezo.module_tiku_online.helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

import java.util.regex.Pattern

class EnglishMatchingHelper private constructor(){

    companion object {
        private val single by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            EnglishMatchingHelper()
        }

        fun getInstance() = single

    }

    fun getFontSet(text:String,matchingText:String): SpannableStringBuilder {
        val spanBuilder = SpanUtils().append(text).create()
        try {
            // The whole of matchingText is quoted, so every symbol in it matches literally.
            val pattern = Pattern.compile(
                Pattern.quote(matchingText.trim().toString())
            )
            val matcher = pattern.matcher(text)
            // Each match gets its own span, e.g. "apple" in "apple and apple" colours 0–5 and
            // 10–15. EXCLUSIVE_INCLUSIVE extends a span to text inserted later at its end.
            while (matcher.find()) {
                spanBuilder.setSpan(
                    ForegroundColorSpan(
                        SkinManager.get().getColor(R.color.color_e85f5a)
                    ), matcher.start(0), matcher.end(0),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {
            //正则匹配错误不管
        }

        // If compiling or colouring throws, the text comes back with whatever spans were set
        // before the failure.
        return spanBuilder
    }

}
