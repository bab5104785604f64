/*
 * Loads the online question-bank home screen and hands each result to the view. initData copies
 * ids from the Bundle into public fields, and every loader sends those fields to the model, so
 * initData has to run first. Each request runs on the IO scheduler, delivers on the main thread
 * and is passed to addDispose. The last tab result is kept in homeTabResult. startUpZipForService
 * calls startUpScript once per app, type and user key, and records finished keys in
 * SharedPreferences.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuHomeItemOnlinePresenter : BasePresenter<TiKuHomeItemOnlineContract.View>()
    , TiKuHomeItemOnlineContract.Presenter {

    private var mLineTiKuModel = AllModelSingleton.getTiKuLineModel()
    var tk_id = ""
    var app_id = ""
    var app_type = ""
    var title = ""
    var user_id = ""
    var homeTabResult: HomeTabResult? = null

    override fun initData(bundle: Bundle?) {
        tk_id = bundle?.getString("tk_id") ?: ""
        app_id = bundle?.getString("app_id") ?: ""
        app_type = bundle?.getString("app_type") ?: ""
        title = bundle?.getString("title") ?: ""
        // user_id falls back to "0", while the other fields fall back to an empty string.
        user_id = bundle?.getString("user_id") ?: "0"
    }

    override fun refresh() {

    }

    /**
     * The seven slot names are sent as one JSON array string, and each slot is read back from the
     * same-named field of the result.
     */
    override fun getAdList() {
        val mapTypes = arrayOf(
            "pop_ad",
            "right_ad",
            "banner_ad",
            "icon_ad",
            "daily_ad",
            "testcenter_ad",
            "hot_search"
        )
        addDispose(
            mLineTiKuModel.getAdList(app_id,app_type,Gson().toJson(mapTypes),tk_id,user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isShow stays false unless a pop ad is picked, and then passPopAd is called
                    // so the view can go on without a popup.
                    var isShow = false
                    //弹窗广告
                    it.pop_ad?.let { top->
                        if(!top.list.isNullOrEmpty()){
                            var ad: ItemAdBean? = null
                            // The pop ad rotates by start_count, which is only read here. For
                            // example, a count of 5 with 3 ads picks index 5 % 3 = 2, and a
                            // missing count gives index 0.
                            val popIndex = MMKV.defaultMMKV().getInt("start_count",0)
                            if(top.list.isNotEmpty()){
                                ad = top.list[popIndex % top.list.size]
                            }
                            ad?.let {tAd ->
                                mView.showPopAd(tAd)
                                isShow = true
                            }
                        }
                    }
                    //没有弹窗广告时跳过
                    if(!isShow){
                        mView.passPopAd()
                    }

                    //显示首页banner广告
                    val bannerAd = it.banner_ad
                    // The banner is shown whenever banner_ad is non-null, without checking its
                    // contents.
                    if (bannerAd != null) {
                        mView.showBannerLayout(bannerAd)
                    } else {
                        mView.hideBannerLayout()
                    }
                    //首页icon列表
                    val items = mutableListOf<ItemAdBean>()
                    it.icon_ad?.let { ibean->
                        ibean.list?.let { list->
                            items.addAll(list)
                        }
                    }
                    // With no icons, showHomeMenu is not called and the menu is left as it was.
                    if (items.isNotEmpty()) {
                        mView.showHomeMenu(items)
                    }
                    // Test-center, daily and hot-search ads are stored per app_type through
                    // TiKuOnLineHelper instead of being shown here.
                    TiKuOnLineHelper.saveTestCenterAd(app_type,it.testcenter_ad)
                    TiKuOnLineHelper.saveDailyPracticeAd(app_type,it.daily_ad)
                    // A missing hot_search slot stores an empty list, which replaces any earlier
                    // search ads for this app_type.
                    val itemAd = it.hot_search?.list ?: mutableListOf<ItemAdBean>()
                    TiKuOnLineHelper.setHomeSearchAd(app_type,itemAd)

                    it.right_ad?.let { right_ad->
                        mView.showRightAd(right_ad.list)
                    }

                },{
                    // On failure the banner and dialog are hidden, but passPopAd is not called.
                    mView.hideBannerLayout()
                    mView.hideDialog()
                })
        )
    }

    override fun getHomeTabList() {
        addDispose(
            mLineTiKuModel.getHomeTabList(app_type,app_id,user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The result is cached before it is shown, so other code can read the tabs
                    // later.
                    homeTabResult = it
                    mView.showHomeTabList(it)
                },{
                    it.printStackTrace()
                    mView.loadDataFailed()
                })
        )
    }

    override fun startUpZipForService() {
        val upKey = "user_up_list"
        val upValue = SharedPreferencesUtil.getInstance().getValue(upKey,"")
        // Keys that already ran are kept as a JSON string list. An empty stored value starts a new
        // list.
        val upList: MutableList<String> = if(upValue.checkEmpty()){
            arrayListOf<String>()
        }else{
            Gson().fromJson<MutableList<String>>(upValue, object : TypeToken<List<String>>() {}.type)
        }
        // The parts are joined with no separator, so app_id "12", app_type "3" and user "45" give
        // the key "12345".
        val curKey = "${app_id}${app_type}${UserUtils.getBigUserID()}"
        addDispose(
            Observable.create<Boolean> {
                if(!upList.contains(curKey)){
                    it.onNext(true)
                }else{
                    it.onNext(false)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if(it){
                        addDispose(
                            TiKuOnLineHelper.tiKuLineModel.startUpScript(app_id,app_type)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The key is saved only after startUpScript succeeds, so a
                                    // failed call runs again the next time.
                                    upList.add(curKey)
                                    SharedPreferencesUtil.getInstance().putValue(upKey,Gson().toJson(upList))
                                },{

                                })
                        )
                    }
                },{})
        )
    }

    override fun getHomeMessageList() {
        addDispose(
            mLineTiKuModel.getHomeMessageList(app_id,app_type,user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result is ignored. A null or empty list is swapped for a new empty
                    // list, so showHomeMessage always gets a non-null list.
                    it ?: return@subscribe
                    val items = if(it.list.isNullOrEmpty()) arrayListOf<HomeMessageItemBean>() else it.list
                    mView.showHomeMessage(items)
                },{})
        )
    }
}
