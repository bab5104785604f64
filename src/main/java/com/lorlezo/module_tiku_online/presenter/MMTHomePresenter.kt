/*
 * Builds the tab list for the home view. It fetches the ManMachineTabBean list for appId and
 * appType and creates one ItemMMTFragment per tab, passing the tab's id and title plus the app
 * values. initData must run before refresh, since refresh reads appId and appType. Every refresh
 * calls getMMTTypeList, which rebuilds the single mFragmentList instance and passes that same
 * instance to the view each time.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.MMTHomeContract
import com.lorlezo.module_tiku_online.fragment.man_machine_test.ItemMMTFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MMTHomePresenter : BasePresenter<MMTHomeContract.View>(), MMTHomeContract.Presenter {

    /**
     * Taken once from AllModelSingleton when the presenter is constructed.
     */
    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    /**
     * Reused across refreshes, so a view holding this list sees it cleared and refilled on the
     * next successful load.
     */
    private var mFragmentList: ArrayList<Fragment> = ArrayList()

    var appId: String = ""
    var appType: String = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        getMMTTypeList()
    }

    override fun getMMTTypeList() {
        val disposable: Disposable = mModel.getManMachineTabList(appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<ManMachineTabBean>> {
                override fun accept(beans: List<ManMachineTabBean>) {
                    // Clearing first stops repeated refreshes from appending duplicate fragments.
                    // Titles and fragments are added in the same loop, so they stay aligned by
                    // index: three beans give three titles and three fragments.
                    mFragmentList.clear()
                    val tab = ArrayList<String>()
                    beans.forEach {
                        tab.add(it.title)
                        mFragmentList.add(ItemMMTFragment.newInstance(it.id, it.title, appId, appType))
                    }
                    mView.showMMTTypeList(tab, mFragmentList)
                }
            }, object : Consumer<Throwable> {
                override fun accept(e: Throwable?) {
                    // A failure gives the view fresh empty lists but leaves mFragmentList as it
                    // was. This flow shows no wait dialog.
                    mView.showMMTTypeList(arrayListOf(), arrayListOf())
                }
            })
        addDispose(disposable)
    }
}
