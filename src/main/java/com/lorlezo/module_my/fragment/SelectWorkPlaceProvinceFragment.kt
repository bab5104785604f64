/*
 * Lets the user pick a province for a workplace, or type a keyword and search. The presenter sends
 * its list through showData into the adapter. Tapping a row opens SelectWorkPlaceCityFragment with
 * that row's id and title. Pressing the keyboard's search action opens SelectWorkPlaceFragment
 * with the keyword. Both paths hand the new fragment to the host activity's skipToFragment. A text
 * watcher is added in initView and removed in onDestroyView; it only shows or hides the clear
 * icon.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.SelectWorkPlaceProvinceActivity
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract
import com.lorlezo.module_my.presenter.SelectWorkPlaceProvincePresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

class SelectWorkPlaceProvinceFragment : BasePresenterFragment<String, SelectWorkPlaceProvinceContract.View, SelectWorkPlaceProvinceContract.Presenter>(), SelectWorkPlaceProvinceContract.View {
    /**
     * getPresenter returns this same instance, so the base class and this fragment share one
     * presenter.
     */
    private var mPresenter: SelectWorkPlaceProvincePresenter = SelectWorkPlaceProvincePresenter()
    /**
     * Created with the fragment; initView attaches it to the list, and showData replaces its
     * contents.
     */
    private var mAdapter: MyAdapter = MyAdapter()

    override fun getPresenter(): IPresenter<SelectWorkPlaceProvinceContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_select_work_place
    }

    override fun initView() {
        // In this layout the search bar is shown and the title text is hidden.
        requireView().findViewById<RelativeLayout>(R.id.edit_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.title_name).visibility = View.GONE
        SkinManager.get().setViewBackground(requireView().findViewById<RelativeLayout>(R.id.edit_layout), R.drawable.questions_search_bg)
        // The empty view is set inside apply, before the adapter is attached, so an empty list
        // shows the placeholder at once.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).linear().adapter(mAdapter.apply {
            this.setEmptyView(showLogoNullDataView("暂无数据"))
        })
        // In night mode the search field is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<EditText>(R.id.search_edit_text).alpha = 0.5f
        }
        // Kept in a field so that onDestroyView can remove this same watcher instance.
        textChangeLis = SearchTextChangeLis(this)
        requireView().findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(textChangeLis)
        requireView().findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Only the search action is handled here. Returning false for other actions leaves
                // them to the default behaviour.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.search_edit_text))
                    val content = requireView().findViewById<EditText>(R.id.search_edit_text).text.toString()
                    // Text made only of whitespace counts as empty, but the untrimmed text is what
                    // gets passed on. For example, " ab " is sent as " ab ".
                    if (content.trim().isEmpty()) {
                        ToastUtils.showShort("请输入内容")
                    } else {
                        toWorkDepartmentFragment(requireView().findViewById<EditText>(R.id.search_edit_text).text.toString())
                    }
                    // The action is consumed even when only the toast was shown.
                    return true
                }
                return false
            }
        })
        // Setting empty text also fires the watcher, which then hides this icon.
        requireView().findViewById<ImageView>(R.id.iv_close).clickWithTrigger {
            requireView().findViewById<EditText>(R.id.search_edit_text)?.setText("")
        }
    }

    private lateinit var textChangeLis: SearchTextChangeLis

    /**
     * Only the text is read, never start, before or count. The clear icon shows only while the
     * field holds at least one character.
     */
    private fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the whole adapter list with the presenter's result.
     */
    override fun showData(mList: MutableList<OnLineCityHospitalData>) {
        mAdapter.setNewInstance(mList)
    }

    /**
     * Builds arguments with from = 1 and key_word set to the keyword, wraps them in a new
     * SelectWorkPlaceFragment and passes it to the host activity together with this fragment.
     */
    private fun toWorkDepartmentFragment(keyWord: String) {
        Bundle().apply {
            putInt("from", 1)
            putString("key_word", keyWord)
        }.let {
            (SelectWorkPlaceFragment()).apply {
                this.arguments = it
            }
        }.let {
            (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this@SelectWorkPlaceProvinceFragment, it)
        }
    }

    /**
     * Declared inner so its click handler can reach mActivity and the outer fragment instance.
     */
    inner class MyAdapter : BaseQuickAdapter<OnLineCityHospitalData, BaseViewHolder>(R.layout.adapter_item_layout) {
        override fun convert(holder: BaseViewHolder, item: OnLineCityHospitalData) {
            holder.setText(R.id.item_name, item.title)
            // The listener is set again on each bind, so a recycled row always opens the item it
            // currently shows.
            holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
                Bundle().apply {
                    // The item's city_id is sent under the province_id key.
                    putString("province_id", item.city_id)
                    putString("province_name", item.title)
                }.let {
                    (SelectWorkPlaceCityFragment()).apply {
                        this.arguments = it
                    }
                }.let {
                    (mActivity as SelectWorkPlaceProvinceActivity).skipToFragment(this@SelectWorkPlaceProvinceFragment, it)
                }
            }
        }

    }

    /**
     * Of the three TextWatcher callbacks, only onTextChanged is forwarded to the fragment.
     */
    private class SearchTextChangeLis(selectWorkPlaceFragment: SelectWorkPlaceProvinceFragment) : TextWatcher {
        var mSelectWorkPlaceProvinceFragment: SelectWorkPlaceProvinceFragment? = WeakReference(selectWorkPlaceFragment).get()
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mSelectWorkPlaceProvinceFragment?.onTextChanged(s, start, before, count)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the watcher that initView registered on the search field.
        requireView().findViewById<EditText>(R.id.search_edit_text)?.removeTextChangedListener(textChangeLis)
    }
}
