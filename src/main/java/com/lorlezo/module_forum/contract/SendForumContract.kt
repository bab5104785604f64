/*
 * Declares the presenter for posting to the forum. uploadImages takes the picked images together
 * with the title and content, and addForumCircle takes image ids instead. The view declares no
 * methods of its own beyond IBaseView.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.online.TImage

interface SendForumContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View> {
        fun uploadImages(imgUrl: MutableList<TImage>, title: String, content: String)
        fun changeTab(childTab: List<ForumChildTabBean>)
        fun addForumCircle(title: String, content: String, imgIds: MutableList<String>)
    }
}
