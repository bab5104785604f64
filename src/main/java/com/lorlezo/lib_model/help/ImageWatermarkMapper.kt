/*
 * An RxJava mapper that runs each string through ImageShowUtils.addImageWatermark.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Function

object ImageWatermarkMapper: Function<String, String> {
    override fun apply(t: String): String {
       return ImageShowUtils.addImageWatermark(t)
    }

}
