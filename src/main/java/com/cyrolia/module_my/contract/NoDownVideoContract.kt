/*
 * Pairs a presenter that loads a video list by category id with a view that receives that list,
 * which may be null.
 */
package com.cyrolia.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface NoDownVideoContract {
    interface View : IBaseView {
        fun showVideoList(list: MutableList<ItemVideoBean>?)
    }
    interface Presenter: IPresenter<View> {
        fun getGratisClassList(cateId: String)
    }
}
