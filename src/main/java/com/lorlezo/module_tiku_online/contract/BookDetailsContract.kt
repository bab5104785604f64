/*
 * Pairs a View and a Presenter for book details; both presenter methods take no arguments and
 * return Unit, so book data reaches the screen only through View callbacks.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.aliyun.player.source.VidAuth

interface BookDetailsContract {
    interface View : IBaseView {
        fun showBookImage(imgUrl: String?, bgImg: String?, isUnlock: Boolean)
        fun showBookName(name: String?)
        fun showBookDes(des: String?)
        fun showChildTitle(title: String?)
        fun showChildDes(des: String?)
        fun showVideoImage(imgUrl: String?)
        fun hideVideoLayout()
        /**
         * Takes a non-null VidAuth from the Aliyun player SDK, unlike the nullable strings the
         * other callbacks accept.
         */
        fun setVidSts(vidAuth: VidAuth)
        fun showUnlockLayout()
        fun hideUnlockLayout()
        fun showBuyVideoJump(videoId: String?, videoImg: String?)
        fun toShop(url: String)
        fun showAlreadyUnlockLayout()
    }

    interface Presenter : IPresenter<View> {
        fun getBookDetails()
        fun getVidSts()
    }
}
