/*
 * Maps an image path through ImageShowUtils.addImageWatermark and returns its string result.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Function

object WatermarkFunction: Function<String, String> {
    override fun apply(t: String): String {
       return ImageShowUtils.addImageWatermark(t)
    }
}
