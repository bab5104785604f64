/*
 * Colors every regex match of each listed pattern in the text with the skin's red, returning a new
 * spannable copy of the text. Patterns are applied one after another against the original string,
 * so overlapping matches from different patterns each add their own span.
 */
package com.lorlezo.lib_model.help

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.lorlezo.lib_model.R
import com.wind.me.xskinloader.SkinManager

import java.util.regex.Pattern

object SpanHelper {
    fun  matchingStrings(text:String,matchingList:List<String>):SpannableStringBuilder{
        var ss = SpannableStringBuilder(text)
        matchingList.forEach {
            // Each entry is treated as a regex, so characters such as "." or "(" carry regex
            // meaning rather than being literal.
            val pattern = Pattern.compile(it)
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                ss.setSpan(
                        ForegroundColorSpan(
                                SkinManager
                                        .get()
                                        .getColor(R.color.red_f16e69)
                        ),
                        matcher.start(0),
                        matcher.end(0),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
        return ss
    }
}
