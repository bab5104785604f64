/*
 * Pairs a View and a Presenter for a book list requested by appId and appType.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean

interface BookListContract {
    interface View : IBaseView {
        /**
         * Carries the same isScanCode flag that getBookList takes, so one callback serves both
         * kinds of request.
         */
        fun showBookList(list: MutableList<ItemBookBean>, isScanCode: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getBookList(appId: String, appType: String, isScanCode: Boolean)
        fun getBookDetails(bookId: String, appId: String, appType: String, formType: Int)
    }
}
