/*
 * Glide target for one question image. When its bitmap loads, the bitmap is cached in
 * ExplainLayout.QImgMaps under the entry's key, and showQuestionImages is then called again with
 * the whole image map and the text view.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class QuestionImageTarget(
    private val entry: MutableMap.MutableEntry<Int, String>,
    private val context: Context,
    private val layout: ExplainLayout,
    private val imgs: java.util.HashMap<Int, String>,
    private val tv: TextView
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        layout.QImgMaps.put(entry.key, resource)
        layout.showQuestionImages(imgs, tv)
    }
}
