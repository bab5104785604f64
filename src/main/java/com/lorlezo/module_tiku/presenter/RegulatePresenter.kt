/*
 * Paged loading of information items from the TiKuLine model. setAppIdType and setType configure
 * the presenter, and refresh starts a fresh load. fromType decides whether the search UI is shown
 * and whether a separate top list is also fetched. Fresh loads reset to page 1, while load-more
 * calls advance currentPage before requesting.
 */
package com.lorlezo.module_tiku.presenter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku.contract.RegulateContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegulatePresenter : BasePresenter<RegulateContract.View>(), RegulateContract.Presenter
{

    private val mTiKuLineModel = AllModelSingleton.getTiKuLineModel()

    // The default value is 1. With 1 the search is hidden and every fresh load also requests the
    // top list.
    var fromType: Int = 1

    // A 1-based page index, shared between fresh loads and load-more calls. After a refresh, two
    // load-mores request pages 2 and 3.
    var currentPage: Int = 1
    var pageSize: Int = 20


    var appId: String? = ""
    var appType: String? = ""
    override fun setAppIdType(appId: String?,appType:String?)
    {
        // Both values are normalized through the extensions before any request uses them.
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
    }
    override fun setType(type: Int)
    {
        fromType = type
    }

    override fun refresh()
    {
        if(fromType == 1)
        {
            // 8 is the value of View.GONE, the counterpart of the View.VISIBLE passed in the other
            // branch.
            mView.showSearch(8)
        }else{
            mView.showSearch(View.VISIBLE)
        }
        updateData("",false)
    }

    override fun updateData(keyword: String, isLoadMore: Boolean)
    {
        if (isLoadMore)
        {
            // The page advances before the request is sent.
            currentPage++
        } else
        {
            currentPage = 1
            if (fromType == 1)
            {
                // The top list is requested alongside the main list and is delivered on its own,
                // through showTopData.
                getTopData()
            }
        }
        val disposable = mTiKuLineModel.getInformation( keyword, fromType, appId,appType,currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isLoadMore)
                {
                    // More pages are assumed only when a full page came back. With pageSize 20, 20
                    // items pass true and 13 pass false.
                    mView.showMoreData(it,it.size >= pageSize)
                } else
                {
                    mView.showNewData(it)
                }
            },{
                if (isLoadMore)
                {
                    // On failure, load-more reports no items and no more pages, while a fresh load
                    // clears the list to empty; both then show the error toast.
                    mView.showMoreData(arrayListOf(),false)
                } else
                {
                    mView.showNewData(arrayListOf())
                }
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    private fun getTopData()
    {
        // Always page 1 with an empty keyword, whatever page or search is active.
        val disposable = mTiKuLineModel.getInformationTop("", fromType, appId,appType,1, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showTopData(it)
            },{
                // A failure shows an empty top list without any toast.
                mView.showTopData(arrayListOf())
            })
        addDispose(disposable)
    }
}
