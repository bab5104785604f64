package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

/**
 * 上传图片
 */
object UploadCommentImgFunction : Function<List<File>, Observable<String>> {
    override fun apply(p0: List<File>): Observable<String> {
        // Same upload as NoteUpdateUploadImgFunction; each file list becomes one comment-image
        // upload Observable.
        return AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(p0))
    }
}
