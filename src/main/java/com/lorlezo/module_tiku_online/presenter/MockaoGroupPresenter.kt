/*
 * Builds a grouped list of mock exam sheets: each category that has sheets becomes a header row
 * followed by one row per sheet. setAppIdType should be called before refresh, because appId and
 * appType go into every request. refresh reads category_id from the view's fragment arguments, so
 * mView must be an RxFragment or the cast throws. It fetches the groups and keeps the raw
 * categories in sourceList. getSelectData rebuilds the rows from sourceList by unlock status,
 * without a network call. unlock calls clearLock and then reloads the list through refresh.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.CateInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MockaoGroupPresenter : BasePresenter<MockaoGroupContract.View>(), MockaoGroupContract.Presenter {


    var category_id: String = ""
    /**
     * Holds the categories from the last successful refresh. getSelectData does nothing while this
     * list is empty.
     */
    var sourceList = mutableListOf<CateInfo>()
    var appId:String = ""
    var appType:String = ""

    override fun setAppIdType(appId: String?, appType: String?) {
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }

    override fun refresh() {
        (mView as RxFragment).arguments?.let {
            // Changes only when arguments exist, so otherwise the previous category_id is kept.
            category_id = it.getString("category_id", "")
        }
        // An empty category id sends no request, and the view receives nothing.
        if(category_id.checkNotEmpty()){
            val disposable = AllModelSingleton.getTiKuLineModel().getSheetGroup(category_id,appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ model ->
                        val cateInfo = model.category_info
                        mView.showSheetInfo(cateInfo)
                        val data = arrayListOf<MockaoGroupBean>()
                        // Saved so that getSelectData can filter again later without fetching.
                        sourceList = model.cate_info
                        model.cate_info.forEach {
                            val sheetList = it.sheet_list
                            // A category without sheets gets no header row, so no empty groups are
                            // shown.
                            if(sheetList.isNotEmpty()){
                                data.add(MockaoGroupBean(true, it.cate_title))
                                it.sheet_list.forEach {
                                    val childmodel = MockaoGroupBean(false, "")
                                    childmodel.t = it
                                    data.add(childmodel)
                                }
                            }
                        }
                        if(data.filter { !it.isHeader }.isEmpty()){
                            data.clear()
                        }
                        mView.mockaoList(data)
                        // Runs after each reload, so a filter chosen earlier through getSelectData
                        // is reset along with the new list.
                        mView.resetSelect()

                    }, { it.printStackTrace() })
            addDispose(disposable)
        }
    }

    override fun getSelectData(typeIndex: Int) {
        if(sourceList.isEmpty()){
            return
        }
        val data = arrayListOf<MockaoGroupBean>()
        sourceList.forEach {
            // 0: all sheets, 1: is_unlock "1", otherwise is_unlock "0"
            val sheetList = it.sheet_list.filter {
                // For example, typeIndex 2 keeps sheets whose is_unlock is "0". Any value other
                // than 0 or 1 behaves the same way.
                when(typeIndex){
                    0-> true
                    1-> "1" == it.is_unlock
                    else -> "0" == it.is_unlock
                }
            }
            if(sheetList.isNotEmpty()){
                data.add(MockaoGroupBean(true, it.cate_title))
                sheetList.forEach {
                    // Writes the ids onto the sheet objects held in sourceList. The refresh path
                    // does not set them.
                    it.appId = appId
                    it.appType = appType
                    val childmodel = MockaoGroupBean(false, "")
                    childmodel.t = it
                    data.add(childmodel)
                }
            }
        }
        if(data.filter { !it.isHeader }.isEmpty()){
            data.clear()
        }
        mView.mockaoList(data)

    }

    /**
     * On success the whole list is refetched through refresh, which also resets the selection. The
     * result value itself is not used.
     */
    override fun unlock(sheet_id: String, type: String) {
        val disposable = AllModelSingleton.getTiKuLineModel().clearLock(sheet_id,type,appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    refresh()
                }, { it.printStackTrace() })
        addDispose(disposable)
    }
}
