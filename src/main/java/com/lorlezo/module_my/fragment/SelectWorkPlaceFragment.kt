/*
 * Lists hospitals in one of two modes, chosen by the "from" argument. In mode 1 it searches by
 * keyword with the search box shown. In mode 2 it lists one city's hospitals under a title.
 * SelectWorkPlacePresenter does the loading and hands results back through showData, which
 * replaces the adapter's list. The search box's search key runs a new keyword query, and a text
 * watcher shows the clear icon while there is text. Tapping a hospital returns its title to the
 * calling activity with result code 201 and closes the activity.
 */
package com.lorlezo.module_my.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import com.lorlezo.module_my.presenter.SelectWorkPlacePresenter

import kotlinx.android.synthetic.main.fragment_select_work_place.*

import java.lang.ref.WeakReference

class SelectWorkPlaceFragment : BasePresenterFragment<String, SelectWorkPlaceContract.View, SelectWorkPlaceContract.Presenter>(), SelectWorkPlaceContract.View {

    private var mPresenter: SelectWorkPlacePresenter = SelectWorkPlacePresenter()

    override fun getPresenter(): SelectWorkPlacePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // The adapter and empty view are set up before any request is made, so results delivered
        // to showData have a list to fill.
        initRecycleView()
        // A missing "from" key gives 0, which matches neither mode, so no data is requested.
        from = arguments?.getInt("from", 0) as Int
        if (from == 1) {
            // Mode 1 needs a "key_word" string in the arguments, because the String cast throws if
            // it is absent.
            keyWords = arguments?.getString("key_word") as String

            edit_layout.visibility = View.VISIBLE
            title_name.visibility = View.GONE
            search_edit_text.setText(keyWords)
            mPresenter.getHospitalByKeyword(keyWords)
        } else if (from == 2) {
            // Mode 2 needs "city_name" and "city_id", which SelectWorkPlaceCityFragment.toNext
            // puts in the arguments.
            name = arguments?.getString("city_name") as String
            cityId = arguments?.getString("city_id") as String
            edit_layout.visibility = View.GONE
            title_name.visibility = View.VISIBLE
            title_name.text = name
            mPresenter.getHospitalByCityId(cityId)
        }

        if (NightModeUtil.isNightMode()) {
            search_edit_text.alpha = 0.5f
        }
        // The watcher is kept in a field so onDestroyView can remove the same instance.
        textChangeLis = SearchTextChangeLis(this@SelectWorkPlaceFragment)
        search_edit_text.addTextChangedListener(textChangeLis)
        search_edit_text.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                // Returning false for other editor actions leaves them to the default handling.
                return@setOnEditorActionListener false
            }
            KeyboardUtils.hideSoftInput(search_edit_text)
            // Input that is blank after trimming shows a short toast instead of searching.
            if (search_edit_text.text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请输入内容")
            } else {
                keyWords = search_edit_text.text.toString().trim()
                mPresenter.getHospitalByKeyword(keyWords)
            }
            return@setOnEditorActionListener true
        }
        iv_close.clickWithTrigger {
            // Clearing the text fires onTextChanged with empty text, which hides this icon again.
            search_edit_text?.setText("")
        }
    }

    private lateinit var textChangeLis: SearchTextChangeLis
    private var from = -1
    private var keyWords = ""
    private var cityId = ""
    private var name = ""
    private var mAdapter: MyAdapter = MyAdapter()

    private class SearchTextChangeLis(fragment: SelectWorkPlaceFragment) : TextWatcher {
        var mSelectWorkPlaceFragment: SelectWorkPlaceFragment? = WeakReference<SelectWorkPlaceFragment>(fragment).get()
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only this callback is forwarded, and the other two do nothing.
            mSelectWorkPlaceFragment?.onTextChanged(s, start, before, count)
        }
    }

    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, typing one character shows the clear icon, and deleting the last one hides
        // it.
        if (s == null || s.isEmpty()) {
            iv_close.visibility = View.GONE
        } else {
            iv_close.visibility = View.VISIBLE
        }
    }

    private fun initRecycleView() {
        val linear = recyclerView.linear()
        // This empty view appears whenever the list set on the adapter is empty, such as a keyword
        // that matches no hospital.
        mAdapter.setEmptyView(showLogoNullDataView("抱歉，没有搜索到相关医院"))
        linear.adapter(mAdapter)
    }

    override fun showData(mList: List<OnLineCityHospitalData>) {
        // Each call replaces the whole list rather than appending to it.
        mAdapter.setNewInstance(mList)
    }

    inner class MyAdapter : BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout) {
        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder.setText(R.id.item_name, item.title)
            holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
                // Hand the chosen hospital name back to the calling activity
                val intent = Intent()
                intent.putExtra("hospital_name", item.title)
                // The activity that started this one gets result code 201, with the chosen title
                // under "hospital_name".
                mActivity.setResult(201, intent)
                mActivity.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ?. call skips the removal if the synthetic view lookup returns null at this point.
        search_edit_text?.removeTextChangedListener(textChangeLis)
    }
}
