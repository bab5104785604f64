/*
 * Submits a goods review, with or without photos. uploadImgs is the entry point: with no photos it
 * posts the comment straight away, otherwise it watermarks, compresses and uploads the images,
 * then passes the returned image reference into addGoodsComment. addGoodsComment posts the comment
 * and tells the view it succeeded. A failure at any stage shows a toast, and no comment is posted.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.AppraiseContract
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import top.zibin.luban.Luban

class AppraisePresenter : BasePresenter<AppraiseContract.View>(), AppraiseContract.Presenter {
    private var uploadModel = AllModelSingleton.getPayUploadModel()
    private var findModel = AllModelSingleton.getFindModel()
    override fun refresh() {
    }

    override fun addGoodsComment(
        content: String, goods_id: String,
        order_id: String, star: String, img: String, nickname: String
    ) {
        // The view is told of success without the response body being inspected; errors go through
        // WebManager.setThrowable to get the toast text.
        var disposable = findModel.addGoodsComment(
            content,
            goods_id, order_id, star, img, nickname
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data ->
                mView.appraiseSuccess()
            }, Consumer { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }

    override fun uploadImgs(
        mList: ArrayList<String>, content: String,
        goods_id: String, order_id: String, star: String, img: String, nickname: String
    ) {
        // In both branches the img and nickname arguments are ignored: the image value is either
        // an empty string or the upload result, and the nickname is always read from
        // UserUtils.getUserName().
        if (mList.isEmpty()) {
            var disposable = findModel.addGoodsComment(
                content,
                goods_id, order_id, star, "", UserUtils.getUserName()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    mView.appraiseSuccess()
                }, Consumer { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
            addDispose(disposable)
        } else {
            // Because subscribeOn(Schedulers.io()) governs the whole upstream, the watermarking,
            // the Luban compression and the multipart upload all run off the main thread. The list
            // is emitted once, so flatMap yields a single upload response, and its data string
            // becomes the comment's img.
            var disposable = Observable.just(mList)
                .map(Function<ArrayList<String>, List<String>> { t ->
                    ImageShowUtils.addImageWatermark(t)
                })
                .map(Function<List<String>, List<File>> { t ->
                    Luban.with(BaseApplication.context())
                        .compressImg(t)
                })
                .flatMap(Function<List<File>, ObservableSource<ModifyUserIconBean>> { t ->
                    uploadModel.uploadGoodsCommentImg(
                        TiKuOnLineHelper.fileToMultipartBody(
                            t
                        )
                    )
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean ->
                    addGoodsComment(
                        content,
                        goods_id, order_id, star, bean.data, UserUtils.getUserName()
                    )
                }, Consumer { e ->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
            // The follow-up addGoodsComment call registers its own subscription, so the comment
            // request is tracked separately from this upload chain.
            addDispose(disposable)
        }
    }
}
