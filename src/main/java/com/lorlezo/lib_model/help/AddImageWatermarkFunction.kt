/*
 * Stateless RxJava mapping step that returns the result of ImageShowUtils.addImageWatermark for
 * the given path.
 */
package com.lorlezo.lib_model.help

import io.reactivex.functions.Function

object AddImageWatermarkFunction : Function<String, String> {
    override fun apply(t: String): String {
        return ImageShowUtils.addImageWatermark(t)
    }
}
