/*
 * Shows the cities of one province and leads on to the hospitals of the chosen city. initView
 * reads the province id and name from the arguments, shows the name as the title and loads that
 * province's list off the main thread into MyAdapter. Tapping a row calls toNext, which builds a
 * SelectWorkPlaceFragment in city mode and asks the host activity to switch to it. The request is
 * held in compositeDisposable, which onDestroyView disposes.
 */
package com.lorlezo.module_my.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_select_work_place.*

import java.util.concurrent.TimeUnit

class SelectWorkPlaceCityFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // Missing arguments fall back to empty strings, so the request below still runs, with an
        // empty province id.
        provinceId = arguments?.getString("province_id") ?: ""
        provinceName = arguments?.getString("province_name") ?: ""
        // A new container is made on each initView, and onDestroyView disposes it, so a reply that
        // arrives after the view is gone is not delivered.
        compositeDisposable = CompositeDisposable()
        edit_layout.visibility = View.GONE
        title_name.visibility = View.VISIBLE
        title_name.text = provinceName

        recyclerView.linear().adapter(mAdapter)
        compositeDisposable?.add(
            AllModelSingleton.getTiKuLineModel()
                .getCityHospitalList(provinceId, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mAdapter.setNewInstance(it)
                },{
                    // On any error the list is replaced with an empty one rather than keeping
                    // earlier rows.
                    mAdapter.setNewInstance(arrayListOf())
                })
        )
    }

    var compositeDisposable: CompositeDisposable? = null
    private var provinceName = ""
    private var provinceId = ""
    private var mAdapter: MyAdapter = MyAdapter()
    inner class MyAdapter : BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout) {
        @SuppressLint("CheckResult")
        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder.setText(R.id.item_name, item.title)
            // throttleFirst lets the first click through and drops any further click within 300
            // ms, so a double tap opens the next screen only once.
            RxView.clicks(holder.getView<View>(R.id.item_layout))
                .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                    toNext(item)
                }
        }
    }

    internal fun toNext(item: OnLineCityHospitalData) {
        val fragment = SelectWorkPlaceFragment()
        val bundle = Bundle()
        bundle.putInt("from", 2)
        // For example, province "A" and city title "B" give "A-B", which the next fragment shows
        // as its title when "from" is 2.
        bundle.putString("city_name", provinceName + "-" + item.title)
        bundle.putString("city_id", item.city_id)

        fragment.setArguments(bundle)
        // The host activity must be a SelectWorkPlaceProvinceActivity, or this cast throws
        // ClassCastException.
        val activity = mActivity as SelectWorkPlaceProvinceActivity
        activity.skipToFragment(this, fragment)
    }

    override fun onDestroyView() {
        compositeDisposable?.dispose()
        super.onDestroyView()
    }
}
