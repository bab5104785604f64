/*
 * Declares a school list that can be searched and paged, with share-to-unlock for locked schools.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData

interface SchoolListContract {
    interface View : IBaseView {
        /**
         * isFirstPage tells the view to replace rather than append, and hasMore tells it whether
         * paging can go on.
         */
        fun showSchoolList(list: List<ReTestSchoolItemData>, isFirstPage: Boolean, hasMore: Boolean)
        fun unLockSuccess(item: ReTestSchoolItemData)
    }

    interface Presenter : IPresenter<View> {
        fun search(schoolTitle: String)
        fun loadMore()
        /**
         * shareType tells how the unlock was earned; SchoolListFragment passes "1" or "2".
         */
        fun unLock(item: ReTestSchoolItemData, shareType: String)
    }
}
