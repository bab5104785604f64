/*
 * Stateless stream step that packs the given files into multipart form with
 * TiKuOnLineHelper.fileToMultipartBody and uploads them through addCircleImg. It returns that
 * call's Observable of String.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

object UploadCircleImageFunction : Function<List<File>, Observable<String>> {
    override fun apply(t: List<File>): Observable<String> {
        return AllModelSingleton.tiKuLineUploadModel.addCircleImg(TiKuOnLineHelper.fileToMultipartBody(t))
    }
}
