/*
 * Loads the shop's category tabs for the user's question bank apps and decides which tab starts
 * selected. getShopTab first builds a comma-separated app type string with getAppTypesByTiKu and
 * requests categories for it. It then picks the selected index from a one-shot MMKV
 * "jump_shop_list" value, or otherwise from the current app type, and removes that key afterwards.
 * currentCateId becomes the first category's app_type.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.ShopHomeContract
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShopHomePresenter : BasePresenter<ShopHomeContract.View>(), ShopHomeContract.Presenter {

    private val mLineModel = AllModelSingleton.tiKuLineModel
    var appTypes = ""
    var currentCateId = ""


    override fun refresh() {
    }

    override fun getShopTab(tikuTab:List<TiKuOnlineTabInfo>) {
        appTypes = this.getAppTypesByTiKu(tikuTab)
        val addDisposable = mLineModel.getShopCateList(appTypes).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Defaults to the first tab when nothing matches.
                    var selectIndex = 0
                    if(it.isNotEmpty() && it.size>0 ){
                        currentCateId = it[0].app_type
                    }
                    val jumpListID: String? = MMKV.defaultMMKV().decodeString("jump_shop_list")
                    for (cateBean in it) {
                        // A stored jump id takes priority over matching the current app.
                        // return@forEach only moves to the next app type, so a later category
                        // matching through app_types can override the index; only a match on
                        // app_type itself stops the loop.
                        if (jumpListID.checkNotEmpty()) {
                            cateBean.app_types.forEach { appType ->
                                if (appType == jumpListID) {
                                    selectIndex = it.indexOf(cateBean)
                                    return@forEach
                                }
                            }
                            if (cateBean.app_type == jumpListID) {
                                selectIndex = it.indexOf(cateBean)
                                break
                            }
                        } else if (cateBean.type == "1") {
                            cateBean.app_types.forEach { appType ->
                                if (appType == TiKuOnLineHelper.getCurrentAppType()) {
                                    selectIndex = it.indexOf(cateBean)
                                    return@forEach
                                }
                            }
                        }
                    }

                    // Removing the key makes the jump apply to this load only.
                    MMKV.defaultMMKV().remove("jump_shop_list")
                    mView.showShopTab(it, selectIndex)
                }, {
                })
        addDispose(addDisposable)
    }

    override fun getAppTypesByTiKu(tikuTab:List<TiKuOnlineTabInfo>): String {
        // When UserUtils.isOnlyLogin() is true, an empty type string is requested.
        if (UserUtils.isOnlyLogin()) {
            appTypes = ""
        } else {
            val sb = StringBuffer()
            tikuTab.forEach {
                sb.append(it.app_type)
                sb.append(",")
            }
            // Tabs "3" and "7" give "3,7". An empty tab list leaves appTypes at its previous value
            // instead of clearing it.
            if (sb.isNotEmpty()) {
                appTypes = sb.substring(0, sb.length - 1)
            }
        }
        return appTypes
    }
}
