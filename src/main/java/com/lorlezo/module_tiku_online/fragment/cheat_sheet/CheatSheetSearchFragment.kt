/*
 * Runs a keyword search screen: submitting the search view or tapping rl_search starts
 * refreshLayout's refresh, whose listener sends the trimmed query to the presenter through
 * searchNewStr. The presenter answers through showSearchResult for the first page and
 * loadMoreSuccess for each further page, and both update the adapter and the refresh/load-more
 * state. Tapping a result opens the question screen through ARouter, passing values from the
 * fragment arguments, the presenter and the tapped bean.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetSearchAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetSearchContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetSearchPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_english_search.*

class CheatSheetSearchFragment : BasePresenterFragment<String, CheatSheetSearchContract.View, CheatSheetSearchContract.Presenter>(),
        CheatSheetSearchContract.View {

    // Returned by getPresenter, and also read for sheetId, appId and appType when a result is
    // opened.
    private var mPresenter = CheatSheetSearchPresenter()
    private val mAdapter : CheatSheetSearchAdapter by lazy {
        CheatSheetSearchAdapter()
    }
    override fun getPresenter(): CheatSheetSearchPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_search
    }

    override fun initView() {
        super.initView()
        // Sets the title bar's top margin from the status bar height, and onConfigurationChanged
        // repeats this.
        topNewMarginStatusBarHeight(ll_title_bar)
        search_view?.let{
            //获取搜索框里面的某个组件的id
            it.findViewById<EditText>(R.id.search_src_text)?.let {
                //去掉下划线
                it.background = null
                it.hint = "输入关键词在全文中搜索"
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                // The field takes focus as soon as the view is built.
                it.requestFocus()

                SkinManager.get().setTextViewColor(it, R.color.black_333333)
                // The hint colour depends on night mode: color_666666 at night, color_999999
                // otherwise.
                if(NightModeUtil.isNightMode()){
                    it.setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
                }else{
                    it.setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
                }
                // Focus is cleared on every submit, so a tap makes the field focusable again and
                // reopens the soft keyboard.
                it.clickWithTrigger {
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                    KeyboardUtils.showSoftInput(it)
                }
            }
        }
        recycler_result.linear().adapter(mAdapter)
        addListener()

    }

    private fun addListener(){
        search_view.setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // The presenter is not called here; autoRefresh fires the refresh listener, which
            // performs the search. Returning false lets SearchView run its default submit
            // handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                clearETFocusable()
                if (keyWords.isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    refreshLayout.autoRefresh()
                }
                return false
            }

            // Typing alone never searches; only a submit or a tap on rl_search does.
            override fun onQueryTextChange(newText: String?)= false
        })

        // keyWords is read again when the refresh fires, so an empty query gives a toast and the
        // spinner is stopped in searchNewStr.
        refreshLayout.setOnRefreshListener {
            searchNewStr(keyWords)
        }

        // Further pages come back through loadMoreSuccess.
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }


        mAdapter.setOnItemClickListener {
            adapter, view, position ->
            if(mAdapter.data.size>position){
                val bean = mAdapter.data[position]
                clearETFocusable()
                // Resets the shared chapter list to empty before opening the question screen.
                QuestionConstants.setCSChapter(arrayListOf())
                // Argument values are null when a key is absent, and is_next_chapter is always
                // false from this screen.
                ARouter.getInstance()
                        .build("/online/CheatSheetQuestionActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("sheet_type", arguments?.getString("sheet_type"))
                        .withString("title", bean.chapter_title)
                        .withString("chapter_id", bean.chapter_id)
                        .withString("chapter_parent_id", bean.chapter_parent_id)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withString("sheet_name", arguments?.getString("sheet_name"))
                        .withString("sheet_img", arguments?.getString("sheet_img"))
                        .withString("share_url", arguments?.getString("share_url"))
                        .withString("real_tab_key", arguments?.getString("real_tab_key"))
                        .withString("real_tab_type", arguments?.getString("real_tab_type"))
                        .withString("question_id", bean.question_id)
                        .withBoolean("is_next_chapter", false)
                        .navigation()
            }
        }

        iv_e_s_back.clickWithTrigger {
            mActivity.finish()
        }

        // Runs the same steps as submitting from the keyboard.
        rl_search.clickWithTrigger {
            clearETFocusable()
            if (keyWords.isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                refreshLayout.autoRefresh()
            }
        }
    }

    override fun showSearchResult(mList: MutableList<CSQuestionBean>, keywords: String, isHaveMore: Boolean) {
        // The empty view is added on the first result, so it does not appear before any search has
        // run.
        if(!mAdapter.hasEmptyView()){
            mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_cheat_sheet_search_adapter, null))
        }
        refreshLayout.finishRefresh()
        // With more pages available, the refresh state alone is updated and load more stays
        // enabled.
        if (!isHaveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        // Splits the keywords on single spaces and drops empty pieces. For example, "a  b" splits
        // into "a", "" and "b", and only "a" and "b" are kept.
        val ss = keywords.split(" ")
        val list = ArrayList<String>()
        for (s in ss) {
            if (s.isNotEmpty()) {
                list.add(s)
            }
        }
        mAdapter.setSearchContent(list)
        // Replaces the whole list, so a new search discards earlier pages.
        mAdapter.setNewInstance(mList)
    }


    override fun loadMoreSuccess(mList: MutableList<CSQuestionBean>, isHaveMore: Boolean) {
        if (!isHaveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
        // Appends the page after the footer state is set.
        mAdapter.addData(mList)
    }


    private fun searchNewStr(str: String) {
        // An empty query stops the refresh so the indicator does not keep spinning.
        if (str.isEmpty()) {
            ToastUtils.showShort("请输入内容进行搜索")
            refreshLayout.finishRefresh()
        } else {
            mPresenter.refreshData(str)
        }
    }

    private val keyWords:String
        get(){
            // Read again on every access and trimmed, so a query of only spaces counts as empty.
            return search_view.query.trim().toString()
        }

    private fun clearETFocusable() {
        search_view.clearFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        topNewMarginStatusBarHeight(ll_title_bar)
    }
}
