/*
 * Loads a book's details, then sends the user elsewhere or renders the details page, depending on
 * whether the book is unlocked and what type it is. It also fetches a video play credential for
 * the player. initData must run before getBookDetails, because it fills bookId, appId, appType and
 * isStudy, which the request and the branching read. The response is kept in bookDetails. Callers
 * must set videoId before calling getVidSts.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookDetailsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BookDetailsPresenter : BasePresenter<BookDetailsContract.View>(), BookDetailsContract.Presenter {
    val mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    var bookDetails: BookDetailsBean? = null
    var videoId = ""

    private var bookId: String = ""
    private var appId = ""
    private var appType = ""
    private var isStudy = false

    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        bookId = bundle?.getString("book_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // isStudy is true only when the bundle's "i_s" value is exactly "1"; a missing bundle or
        // key gives false.
        isStudy = "1" == bundle?.getString("i_s")
    }

    override fun getBookDetails() {
        // The wait dialog is hidden in the success path; on error the activity finishes instead.
        mView.showWaitDialog("")
        val subscription = mLineModel.getBookInfo(appId, appType,
                UserUtils.getUserIDByAppId(appId), bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    mView.hideDialog()
                    bookDetails = data
                    // The branches are checked in order. For a locked book opened with isStudy
                    // true, the sheet and muster branches both need is_unlock "1", so it falls
                    // through to the details layout with the unlock panel shown. Example: isStudy
                    // false, is_unlock "0", and_url empty gives a toast and then a finish.
                    if (!isStudy && data.is_unlock != "1") {
                        val url = data.and_url
                        if (url.isNullOrEmpty()) {
                            ToastUtils.showShort("获取商品失败")
                        } else {
                            mView.toShop(url)
                        }
                        // The screen closes whether or not a shop URL was found.
                        mView.finishActivity()
                    } else if (data.is_unlock == "1" && "sheet" == data.type) {
                        // An unlocked sheet-type book skips this page and goes straight to the
                        // sheet detail.
                        ARouterUtils.goSheetDetail(data.details_id, data.sheet_type, data.app_id, data.app_type, data.sheet_level)
                        mView.finishActivity()
                    } else if (data.is_unlock == "1" && "muster" == data.type) {
                        ARouter.getInstance().build("/online/MockaoGroupActivity")
                                .withString("category_id", data.details_id).navigation()
                        mView.finishActivity()
                    } else {
                        // Only unlocked books that are neither sheet nor muster, or locked books
                        // opened with isStudy true, get here.
                        mView.showBookName(data.title)
                        mView.showBookImage(data.cover_img_url, data.cover_bg_img_url, data.is_unlock == "1")
                        mView.showAlreadyUnlockLayout()
                        mView.showBuyVideoJump(data.video_url, data.video_img_url)
                        // is_unlock is compared as the string "1"; any other value, null included,
                        // counts as locked.
                        if (data.is_unlock != "1") {
                            mView.showUnlockLayout()
                        } else {
                            mView.hideUnlockLayout()
                        }
                    }
                }, { error ->
                    ToastUtils.showShort(WebManager.setThrowable(error))
                    // Any request failure shows the error text and closes the screen.
                    mView.finishActivity()
                })
        addDispose(subscription)
    }

    /**
     * 获取播放凭证
     */
    override fun getVidSts() {
        // If videoId was never set, no request is made and a toast is shown instead.
        if (videoId.checkNotEmpty()) {
            val subscription = AllModelSingleton.getCourseModel()
                    .getPlayAuth(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { res: VidAuthBean ->
                        VideoGlobal.mPlayAuth = res.playAuth
                        // The credential is also kept in VideoGlobal.mPlayAuth. The vid comes from
                        // the response's videoMeta, not from videoId, and the region comes from
                        // VideoGlobal.mRegion.
                        val vidAuth = VidAuth()
                        vidAuth.vid = res.videoMeta.videoId
                        vidAuth.playAuth = res.playAuth
                        vidAuth.region = VideoGlobal.mRegion
                        mView.setVidSts(vidAuth)
                    }, Consumer { error: Throwable ->
                        ToastUtils.showShort(WebManager.setThrowable(error))
                    })
            addDispose(subscription)
        } else {
            ToastUtils.showShort("视频链接为空")
        }
    }
}
