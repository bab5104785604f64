/*
 * Packs a list of files into multipart comment bodies and returns the upload model's addCommentImg
 * request as an Observable of strings.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

object NoteUpdateUploadImgFunction : Function<List<File>, Observable<String>> {
    override fun apply(t: List<File>): Observable<String> {
        return AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(t))
    }
}
