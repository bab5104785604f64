/*
 * Turns markers such as "A_{2}" in question text into inline images that open a preview when
 * tapped. getImageMap collects the URL each marker refers to, keyed by zero-based index.
 * formatText expects bitmaps keyed the same way and spans each marker with a scaled
 * QuestionImageSpan. It adds a clickable MSpan holding all URLs and this image's position among
 * them.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

import com.blankj.utilcode.util.ImageUtils
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.widget.QuestionImageSpan

import java.util.regex.Matcher
import java.util.regex.Pattern

object QuestionImgUtil {

    /**
     * Marker n maps to key n - 1 and value imgUrls[n - 1]. With two URLs, "A_{2}" maps 1 to
     * imgUrls[1] and "A_{3}" is dropped. Repeated markers write the same entry, and null imgUrls
     * yields an empty map.
     */
    fun getImageMap(text: String, imgUrls: List<String>?): HashMap<Int, String> {
        var imageMap = HashMap<Int, String>()
        val pattern: Pattern = Pattern.compile("[Aa][_][{{]\\d+[}}]")
        val matcher: Matcher = pattern.matcher(text)
        while (matcher.find()) {
            val oldText = matcher.group()
            val indexStr = oldText
                .replace("A", "")
                .replace("a", "")
                .replace("_", "")
                .replace("{", "")
                .replace("{", "")
                .replace("}", "")
                .replace("}", "")
            if (indexStr.checkNullOrEmptyReturn0() != "0" && imgUrls != null) {
                try {
                    val index = Integer.parseInt(indexStr)
                    if (imgUrls.size > index - 1) {
                        imageMap[index - 1] = imgUrls[index - 1]
                    }
                } catch (_: Exception) {
                }
            }
        }
        return imageMap
    }

    /**
     * Offsets come from text but are set on spanBuilder, so both must hold the same characters.
     * Markers with no bitmap in imgMap, or with a null one, stay plain text.
     */
    fun formatText(
        context: Context,
        text: String,
        spanBuilder: SpannableStringBuilder,
        imgMap: HashMap<Int, Bitmap>?,
        imgUrls: HashMap<Int, String>?,
        maxWidth: Int
    ): SpannableStringBuilder {
        if (imgMap != null) {
            val pattern: Pattern = Pattern.compile("[Aa][_][{{]\\d+[}}]")
            val matcher: Matcher = pattern.matcher(text)
            while (matcher.find()) {
                val oldText = matcher.group()
                val indexStr = oldText
                    .replace("A", "")
                    .replace("a", "")
                    .replace("_", "")
                    .replace("{", "")
                    .replace("{", "")
                    .replace("}", "")
                    .replace("}", "")
                if (indexStr.checkNullOrEmptyReturn0() != "0") {
                    try {
                        val index = Integer.parseInt(indexStr)
                        if (imgMap.keys.contains(index - 1)) {
                            var bitmap: Bitmap? = imgMap[index - 1]
                            if (bitmap != null) {
                                // Only wider images shrink. At maxWidth 600 an 800x400 bitmap
                                // becomes 600x300, while narrower ones keep their size.
                                if (bitmap.width > maxWidth) {
                                    bitmap = ImageUtils.scale(
                                        bitmap,
                                        maxWidth,
                                        bitmap.height * maxWidth / bitmap.width
                                    )
                                }
                                spanBuilder.setSpan(
                                    QuestionImageSpan(context, bitmap, maxWidth),
                                    matcher.start(0),
                                    matcher.end(0),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // Keys and values of the same unchanged HashMap iterate in
                                // matching order, so this position indexes this image's URL in the
                                // list below. A key missing from imgUrls gives -1.
                                val position = if (imgUrls != null) {
                                    imgUrls.keys.indexOf(index - 1)
                                } else {
                                    0
                                }
                                val list = if (imgUrls == null) {
                                    arrayListOf<String>()
                                } else {
                                    imgUrls.values.toMutableList()
                                }
                                // Set over the same range as the image span, so a tap on the image
                                // opens the preview.
                                spanBuilder.setSpan(
                                    MSpan(context, list, position),
                                    matcher.start(0),
                                    matcher.end(0),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
        return spanBuilder
    }

    /**
     * Keeps the URL list and start position and hands them to the preview on click.
     */
    private class MSpan(
        var context: Context,
        var imgUrls: List<String>,
        var index: Int,
    ) : ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            ConvertImgUtils.showPreviewNoDownImg(context, view, imgUrls, index)
        }
    }
}
