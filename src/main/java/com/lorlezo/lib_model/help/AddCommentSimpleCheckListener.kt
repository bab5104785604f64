/*
 * Does the same image handling as the add flow, but finishes with editComment to update an
 * existing comment. After the dialog is dismissed, a local image is watermarked, compressed and
 * uploaded on an IO thread. The emitted value is stored in outer.outer.selectImgPath, and then
 * editComment runs on the main thread. A blank path, or one containing "http", goes straight to
 * editComment. Unlike the add flow, tType plays no part in picking the circle endpoint.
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

class AddCommentSimpleCheckListener(private val outer: AddCommentClickListener, private val contentIn: String) : CommentHelper.CheckListener {
    override fun notNeedEdit() {
        // The dialog is closed before branching, so it is not shown again if the upload fails.
        outer.dialog.doDismiss()
        // A local image is uploaded first; a remote URL is sent as it is
        if (checkNotEmpty(outer.outer.selectImgPath) && !outer.outer.selectImgPath.contains("http")) {
            // Only the tab key decides here. A tType of "4" or "2" does not send the image to
            // addCircleImg in this flow.
            if (outer.outer.tabKey == "circle" || outer.outer.tabKey == "experience") {
                // The subscription is tied to the shared composite, so disposing it stops the
                // upload and the edit call that waits on it.
                outer.outer.outer.compositeDisposable.add(
                    Observable.just(outer.outer.selectImgPath)
                        .map {
                            return@map ImageShowUtils.addImageWatermark(it)
                        }
                        .map {
                            // Compression runs after watermarking, on the IO scheduler set further
                            // down the chain.
                            val builder = Luban.with(BaseApplication.context())
                            builder.compressImg(it)
                        }
                        .flatMap {
                            AllModelSingleton.getTiKuLineUploadModel().addCircleImg(TiKuOnLineHelper.fileToMultipartBody(it))
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            // The stored upload result is the image value that editComment sends
                            // in place of the local file path.
                            outer.outer.selectImgPath = it
                            // editComment takes commentId and editResult but not toUserId,
                            // isMessage, tType, chapterId or isReplay, which addComment uses.
                            outer.outer.outer.editComment(outer.outer.tabKey, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isCommentList, outer.outer.result, outer.outer.editResult)
                        }, {
                            // An upload error only shows a toast. The edit is not sent, and the
                            // local path stays in selectImgPath.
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
                            // Small-copy comments upload to addSmallCopyImg, and all other sources
                            // go to addCommentImg.
                            if(outer.outer.commentSource=="small_copy") {
                                AllModelSingleton.getTiKuLineUploadModel().addSmallCopyImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                            }else{
                                AllModelSingleton.getTiKuLineUploadModel().addCommentImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                            }
                        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            outer.outer.selectImgPath = it
                            outer.outer.outer.editComment(outer.outer.tabKey, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isCommentList, outer.outer.result, outer.outer.editResult)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            }
        } else {
            // With no new local image, editComment runs right away with the current path, which
            // may be blank or already remote.
            outer.outer.outer.editComment(outer.outer.tabKey, outer.outer.commentSource, contentIn, outer.outer.appId, outer.outer.appType, outer.outer.questionId, outer.outer.sheetId, outer.outer.sheetTypeId, outer.outer.commentId, outer.outer.selectImgPath, outer.outer.isCommentList, outer.outer.result, outer.outer.editResult)
        }
    }
}
