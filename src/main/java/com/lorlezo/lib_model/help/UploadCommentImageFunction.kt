/*
 * Uploads image files as the multipart form built by filesToMultipartBodyForComment. The upload
 * endpoint is chosen from the comment source given at construction.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

class UploadCommentImageFunction(private val commentSource: String) : Function<List<File>, Observable<String>> {
    override fun apply(t: List<File>): Observable<String> {
        // Only the exact value small_copy goes to addSmallCopyImg. Every other source uses
        // addCommentImg.
        return if (commentSource == "small_copy") {
            AllModelSingleton.tiKuLineUploadModel.addSmallCopyImg(TiKuOnLineHelper.filesToMultipartBodyForComment(t))
        } else {
            AllModelSingleton.tiKuLineUploadModel.addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(t))
        }
    }
}
