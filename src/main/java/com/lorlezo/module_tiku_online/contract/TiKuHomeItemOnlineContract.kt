/*
 * Pairs a View and a Presenter for an online home tab: four no-argument loaders on the presenter,
 * and View calls for banners, tabs, menus, messages, ads and load failure.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean

interface TiKuHomeItemOnlineContract {
    interface Presenter : IPresenter<View> {
        fun getAdList()
        fun getHomeTabList()
        fun startUpZipForService()
        fun getHomeMessageList()
    }

    interface View : IBaseView {
        fun showBannerLayout(bannerBean: BannerAdBean)
        fun hideBannerLayout()
        /**
         * homeTabResult is nullable, while the other show calls here take non-null values.
         */
        fun showHomeTabList(homeTabResult: HomeTabResult?)
        fun showHomeMenu(list: MutableList<ItemAdBean>)
        fun showHomeMessage(messageList: ArrayList<HomeMessageItemBean>)
        fun showRightAd(list: List<ItemAdBean>)
        fun loadDataFailed()
        fun showPopAd(bean: ItemAdBean)
        fun showSearchAd(list: List<ItemAdBean>)
        fun passPopAd()
    }
}
