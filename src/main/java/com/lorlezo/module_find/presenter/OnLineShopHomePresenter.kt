/*
 * Drives an online shop home screen whose category tabs and goods share one scrolling list.
 * setBundle stores the app id, app type and shop type. refresh or refreshData then loads the
 * categories, keeps them in tabList, and gives the view the tab names plus a flattened list of
 * header and goods items. scrollToPosition and changeTabByCateId translate between a tab index and
 * a position in that list through tabList, so both depend on the last successful load.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnLineShopHomePresenter : BasePresenter<OnLineShopHomeContract.View>(), OnLineShopHomeContract.Presenter {
    var currentAppId = ""
    var currentAppType = ""
    var shopType = ""
    var tabList: MutableList<ShopHomeTabData> = ArrayList()
    private var mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    override fun refresh() {
        refreshData()
    }

    override fun setBundle(bundle: Bundle?) {
        currentAppId = detailAppId(bundle?.getString("app_id"))
        currentAppType = detailAppType(bundle?.getString("app_type"))
        shopType = bundle?.getString("type") ?: ""
    }

    override fun refreshData() {
        getTabData()
    }

    private fun getTabData() {
        val disposable = mLineModel.getShopCateGoods(currentAppId, shopType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tabData ->
                    tabList = tabData
                    var currentPosition = 0
                    val tabs = arrayListOf<String>()
                    val shopData = arrayListOf<ItemShopGoodsBean>()
                    // Holds a category id stored elsewhere to preselect a tab. If it is absent or
                    // matches no tab, the first tab (0) is selected.
                    val jumpCateId = MMKV.defaultMMKV().decodeString("jump_shop_cate_list")
                    tabData.forEach { shopTab ->
                        tabs.add(shopTab.cate_name)
                        //如果是跳转到商城所有商品
                        val cateItemBean = ItemShopGoodsBean(true)
                        cateItemBean.cate_name = shopTab.cate_name
                        cateItemBean.cate_id = shopTab.cate_id
                        if (jumpCateId == shopTab.cate_id) {
                            currentPosition = tabData.indexOf(shopTab)
                            // The key is removed once matched, so the jump applies to this load
                            // only.
                            MMKV.defaultMMKV().remove("jump_shop_cate_list")
                        }
                        // Each category contributes a header item (true) followed by one item per
                        // goods entry, all tagged with its cate_id. For example, tab A with two
                        // goods and tab B with one give [A, A1, A2, B, B1].
                        shopData.add(cateItemBean)

                        shopTab.goods_list.forEach { shopGood ->
                            shopData.add(ItemShopGoodsBean(false).apply {
                                cate_id = shopTab.cate_id
                                itemGoods = shopGood
                            })
                        }
                    }
                    mView.setTabData(tabs, shopData, currentPosition)
                    mView.showLoadDataNetSuccess()
                    mView.hideDialog()
                }, {
                    // Load errors only close the dialog, and the view keeps whatever it showed
                    // before.
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun scrollToPosition(position: Int, tabDataList: MutableList<ItemShopGoodsBean>) {
        // Out-of-range positions are ignored. The first item carrying the tab's cate_id is its
        // header, since headers are added before goods. In the example, tab 1 (B) scrolls to index
        // 3.
        if (tabList.size > position) {
            val targetTab = tabList[position]
            for (index in tabDataList.indices) {
                if (tabDataList[index].cate_id == targetTab.cate_id) {
                    mView.scrollToPosition(index)
                    break
                }
            }
        }
    }

    override fun changeTabByCateId(cateId: String) {
        // Selects the first tab whose cate_id matches. An unknown id changes nothing.
        for (index in tabList.indices) {
            if (cateId == tabList[index].cate_id) {
                mView.setCurrentTabByPosition(index)
                break
            }
        }
    }

}
