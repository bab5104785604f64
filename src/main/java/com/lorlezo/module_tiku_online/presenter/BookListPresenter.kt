/*
 * Fetches the book list for a scan-code entry or a normal entry. Opening a book fetches its info
 * first, then navigates to the chapters screen with the ids it was given plus fields from that
 * info. Every subscription is handed to addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookListPresenter : BasePresenter<BookListContract.View>(), BookListContract.Presenter {
    val mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {
    }

    override fun getBookList(appId: String, appType: String, isScanCode: Boolean) {
        // The scan-code flag is sent to the model as "2" and a normal list as "1".
        val subscription = mLineModel.getBookList(if (isScanCode) "2" else "1",
                appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            mView.showBookList(it, isScanCode)
                        }, {
                    // A failed request shows an empty list with the same flag, so the view handles
                    // errors like an empty result.
                    mView.showBookList(ArrayList(), isScanCode)
                }
                )
        addDispose(subscription)
    }

    override fun getBookDetails(bookId: String, appId: String, appType: String, formType: Int) {
        mView.showWaitDialog("")
        val subscription = mLineModel.getBookInfo(appId, appType,
                UserUtils.getUserIDByAppId(appId), bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // tab_type falls back to "chapter" when tab_key is null, but tab_key itself is
                    // passed on unchanged. wrong_type is always "default" here.
                    ARouter.getInstance().build("/online/BookChaptersActivity")
                            .withString("book_id", bookId)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .withString("title", it.title)
                            .withString("wrong_type", "default")
                            .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(it.tab_key ?: "chapter"))
                            .withString("tab_key", it.tab_key)
                            .withInt("form_type", formType)
                            .withString("book_short_name", it.short_title)
                            .navigation()
                }, {
                    // On failure the dialog is closed but no message is shown and no navigation
                    // happens.
                    mView.hideDialog()
                })
        addDispose(subscription)
    }
}
