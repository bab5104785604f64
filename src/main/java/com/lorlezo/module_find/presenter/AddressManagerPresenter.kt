/*
 * Manages the user's saved addresses by loading, adding or editing, deleting and marking one as
 * default, and it also fetches the region data used when picking an address. Every request follows
 * the same path: show a wait dialog, run the model call on the IO scheduler, handle the result on
 * the main thread, hide the dialog, then register the disposable with addDispose. Call initData
 * before getUserAddressList, because the list it parses is handed to the view with every address
 * load.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.AddressManagerContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddressManagerPresenter : BasePresenter<AddressManagerContract.View>(), AddressManagerContract.Presenter {


    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Holds the strings parsed from the bundle's "address_list" JSON. It stays empty when there is
     * no bundle or no such key, and it is passed unchanged to every setAddressList call.
     */
    private var useAddressList = ArrayList<String>()

    override fun initData(bundle: Bundle?) {
        bundle?.apply {
            getString("address_list")?.let {

                // Gson needs the TypeToken to get the generic List<String> type, because a plain
                // class literal loses the element type at runtime.
                val type = object : TypeToken<List<String>>() {}.type
                // Replaces the whole list rather than adding to it, so calling initData again
                // discards the earlier entries.
                useAddressList=Gson().fromJson<ArrayList<String>>(it, type)
            }
        }

    }

    override fun refresh() {
    }

    override fun getUserAddressList() {
        mView.showWaitDialog("加载中")

        val disposable = mLineModel.getUserAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseListObjectDto<AddressData>> {
                    mView.hideDialog()
                    mView.setAddressList(it.data, useAddressList)
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    // A failed load still updates the view with an empty list alongside
                    // useAddressList, and the error text from WebManager is then shown as a short
                    // toast.
                    mView.setAddressList(ArrayList(), useAddressList)
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun getCityData() {
        mView.showWaitDialog("加载中")
        // The city data goes to the view as it is. On failure only a toast is shown, and the
        // view's current city data is left untouched.
        val disposable = AllModelSingleton.getTiKuLineModel().getCityData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.setCitiesData(it.data)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)

    }

    /**
     * All twelve values are forwarded to the model unchanged and in the same order, and on success
     * the view receives the raw response object.
     */
    override fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String, addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String) {
        mView.showWaitDialog("加载中")
        val disposable = mLineModel.addOrEditUserAddress(addr_name, addr_mobile, addr_province, province_id, addr_city, city_id, addr_region, region_id, addr_detail, addr_code, default, addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.addAddressSuccess(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun deleteAddress(addr_id: String) {
        mView.showWaitDialog("加载中")

        val disposable = mLineModel.deleteAddress(addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // A successful delete does not notify the view directly. It reloads the whole
                    // list instead, which opens a second wait dialog.
                    getUserAddressList()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun setDefaultAddress(addressInfo: AddressData) {

        mView.showWaitDialog("加载中")
        // Only addr_id is sent to the server. The full addressInfo is kept for the callback, so
        // the view gets back the same object it passed in.
        val disposable = mLineModel.setDefaultAddress(addressInfo.addr_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseListObjectDto<Any>> {
                    mView.hideDialog()
                    mView.setDefaultSuccess(addressInfo)
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)

    }

}
