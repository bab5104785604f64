/*
 * Sends a new comment once the check callback reports that no edit is needed, uploading a picked
 * local image first when there is one. notNeedEdit closes the dialog and then takes one of two
 * paths. If the image path is not blank and holds no "http", it runs a pipeline: watermark,
 * compress, upload, then addComment. Otherwise it calls addComment straight away. The upload
 * pipeline is registered in outer.outer.outer.compositeDisposable, and its result is written back
 * into outer.outer.selectImgPath before the comment is sent.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import top.zibin.luban.Luban

class AddCommentCheckListener(private val outer: AddCommentClickListener, private val contentIn: String) : CommentHelper.CheckListener {
    override fun notNeedEdit() {
        // The dialog is dismissed on every path, before any upload starts, so it is already gone
        // if the upload later fails.
        outer.dialog.doDismiss()
        // A local image is uploaded first; a remote URL is sent as it is
        if (checkNotEmpty(outer.outer.selectImgPath) && !outer.outer.selectImgPath.contains("http")) {
            // The endpoint is chosen here. The "circle" and "experience" tabs, or tType "4" or
            // "2", go to addCircleImg with a single-file body. Every other case goes to the
            // comment image endpoints below.
            if (outer.outer.tabKey == "circle" || outer.outer.tabKey == "experience"
                || outer.outer.tType == "4" || outer.outer.tType == "2") {
                // Adding the chain to the composite lets disposing it cancel an upload in
                // progress, along with the addComment call that would follow.
                outer.outer.outer.compositeDisposable.add(
                    Observable.just(outer.outer.selectImgPath)
                        .map {
                            // The watermark is added before compression, so the compressed file
                            // that gets uploaded carries it.
                            return@map ImageShowUtils.addImageWatermark(it)
                        }
                        .map {
                            val builder = Luban.with(BaseApplication.context())
                            builder.compressImg(it)
                        }
                        .flatMap {
                            AllModelSingleton.getTiKuLineUploadModel().addCircleImg(TiKuOnLineHelper.fileToMultipartBody(it))
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            // The value the upload emits replaces the local path. addComment then
                            // sends that value, and it also stays in outer.outer afterwards.
                            outer.outer.selectImgPath = it
                            outer.outer.outer.addComment(outer.outer.tabKey, outer.outer.toUserId, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isMessage, outer.outer.tType, outer.outer.chapterId, outer.outer.isCommentList, outer.isReplay, outer.outer.result)
                        }, {
                            // On failure only a toast is shown. No comment is sent, and
                            // selectImgPath keeps the local path, so a retry uploads the image
                            // again.
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            } else {
                outer.outer.outer.compositeDisposable.add(
                    Observable.just(outer.outer.selectImgPath)
                        .map {
                            return@map ImageShowUtils.addImageWatermark(it)
                        }
                        .map {
                            val builder = Luban.with(BaseApplication.context())
                            builder.compressImg(it)
                        }
                        .flatMap {
                            // The "small_copy" source has its own upload endpoint, but it builds
                            // the body with the same helper.
                            if(outer.outer.commentSource=="small_copy") {
                                AllModelSingleton.getTiKuLineUploadModel().addSmallCopyImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                            }else{
                                AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                            }
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            outer.outer.selectImgPath = it
                            outer.outer.outer.addComment(outer.outer.tabKey, outer.outer.toUserId, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isMessage, outer.outer.tType, outer.outer.chapterId, outer.outer.isCommentList, outer.isReplay, outer.outer.result)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            }
        } else {
            // With no image, or an image path that already contains "http", the comment is sent at
            // once on the current thread.
            outer.outer.outer.addComment(outer.outer.tabKey, outer.outer.toUserId, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isMessage, outer.outer.tType, outer.outer.chapterId, outer.outer.isCommentList, outer.isReplay, outer.outer.result)
        }
    }
}
