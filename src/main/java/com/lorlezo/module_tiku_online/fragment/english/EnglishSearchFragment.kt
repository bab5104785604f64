/*
 * A fragment that searches English words: the user types into a SearchView, and the results appear
 * in a refreshable, pageable list. Submitting from the keyboard or tapping the search area does
 * not call the presenter directly. It starts the refresh layout's autoRefresh, and the refresh
 * listener sends the trimmed query to the presenter's refreshData. The presenter answers through
 * showSearchResult for a first page and loadMoreSuccess for later pages. Tapping a result hands
 * its bean to the presenter's getQuestionById.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishSearchAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishSearchContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

class EnglishSearchFragment : BasePresenterFragment<String, EnglishSearchContract.View, EnglishSearchContract.Presenter>(), EnglishSearchContract.View {

    /**
     * Held for the fragment's lifetime and returned by getPresenter, so the base class and the
     * listeners below share one instance.
     */
    private var mPresenter = EnglishSearchPresenter()
    /**
     * Created lazily on first use, which is when initView attaches it to the RecyclerView.
     */
    private val mAdapter: EnglishSearchAdapter by lazy { EnglishSearchAdapter() }

    override fun getPresenter(): EnglishSearchPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_search
    }

    override fun initView() {
        super.initView()
        // Pushes the title bar below the status bar, and onConfigurationChanged repeats this.
        view!!.findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
        view!!.findViewById<SearchView>(R.id.search_view)?.let {
            // search_src_text is the SearchView's inner text field, which this block restyles: no
            // background, custom hint, 11sp text, and initial focus.
            it.findViewById<EditText>(R.id.search_src_text)?.apply {
                this.background = null
                this.hint = "输入英文进行搜索"
                this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                this.requestFocus()
                SkinManager.get().setTextViewColor(this, R.color.black_333333)
                // The hint colour is picked once here from the night-mode state and is not re-read
                // later.
                if(NightModeUtil.isNightMode()){
                    this.setHintTextColor(mActivity.resources.getColor(R.color.color_666666))
                }else{
                    this.setHintTextColor(mActivity.resources.getColor(R.color.color_999999))
                }

                // clearETFocusable drops focus after a search, so a tap on the field restores
                // focus and reopens the keyboard.
                this.clickWithTrigger {
                    this.isFocusable = true
                    this.isFocusableInTouchMode = true
                    KeyboardUtils.showSoftInput(this)
                }
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recycler_result).linear().adapter(mAdapter)
        addListener()
    }

    private fun addListener() {
        view!!.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Focus is cleared before the emptiness check, so the field loses focus even when
                // only a toast is shown.
                clearETFocusable()
                if (getKeyWords().isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    KeyboardUtils.hideSoftInput(mActivity)
                    // Searching through autoRefresh shows the refresh indicator and routes the
                    // request through the refresh listener below.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                }
                // Returning false leaves the SearchView's own submit handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        // Reads the field again when the refresh fires, so a manual pull also searches whatever
        // text is current.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            searchNewStr(getKeyWords())
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data.size > position) {
                val bean = mAdapter.data[position]
                clearETFocusable()
                mPresenter.getQuestionById(bean)
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_e_s_back).clickWithTrigger {
            mActivity.finish()
        }
        // Repeats the keyboard-submit path, so both entry points behave the same.
        view!!.findViewById<RelativeLayout>(R.id.rl_search).clickWithTrigger {
            clearETFocusable()
            if (getKeyWords().isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                KeyboardUtils.hideSoftInput(mActivity)
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
        }
    }


    override fun showSearchResult(mList: List<EnWordBean>, keywords: String, isHaveMore: Boolean) {
        // The empty placeholder is added only on the first result, so the list shows no
        // placeholder before any search.
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_english_search_adapter, null))
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // The no-more-data state is set only when the presenter reports there are no more pages.
        if (!isHaveMore) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        }
        // Splitting on single spaces leaves empty pieces between repeated spaces, and these are
        // dropped. For example, "red  apple" splits into "red", "", "apple" and keeps "red",
        // "apple".
        val split = keywords.split(" ")
        val keywordlist = arrayListOf<String>()
        split.forEach {
            if (it.isNotEmpty()) {
                keywordlist.add(it)
            }
        }
        // searchContent is set before setNewInstance, so the new rows bind with the new keywords.
        mAdapter.searchContent = keywordlist
        mAdapter.setNewInstance(mList)
    }


    /**
     * Appends a page to the list and ends the load-more state either normally or with no more
     * data.
     */
    override fun loadMoreSuccess(mList: List<EnWordBean>, isHaveMore: Boolean) {
        if (!isHaveMore) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
        mAdapter.addData(mList)
    }

    private fun searchNewStr(str: String?) {
        if (str.isNullOrEmpty()) {
            ToastUtils.showShort("请输入内容进行搜索")
            // Stops the refresh indicator, because no request will finish it.
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            mPresenter.refreshData(str)
        }
    }

    private fun getKeyWords(): String {
        val query = view!!.findViewById<SearchView>(R.id.search_view).query
        // Trims the CharSequence before converting it, so "  cat " becomes "cat", and a field of
        // only spaces counts as empty.
        return query.trim().toString()
    }

    private fun clearETFocusable() {
        view!!.findViewById<SearchView>(R.id.search_view).let {
            it.clearFocus()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The status bar height can change with the configuration, so the margin is recalculated.
        view!!.findViewById<LinearLayout>(R.id.ll_title_bar).topNewMarginStatusBarHeight()
    }
}
