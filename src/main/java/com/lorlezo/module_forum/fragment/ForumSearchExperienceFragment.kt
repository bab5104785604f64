/*
 * Fragment that searches experience posts by keyword and lists the results in a paged,
 * pull-to-refresh list. Submitting from the keyboard or the search button calls autoRefresh on the
 * SmartRefreshLayout, and its refresh listener asks ForumSearchPresenter for the first page.
 * Load-more asks for the following page. The presenter answers through showData, which replaces
 * the list, and showMoreData, which appends to it. A tapped row is remembered in clickMark so that
 * later EventBus string messages can update its comment count, and other messages re-run the
 * search.
 */
package com.lorlezo.module_forum.fragment

import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.ExperienceItemAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.presenter.ForumSearchPresenter
import com.lorlezo.module_my.contract.ForumSearchContract
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumSearchExperienceFragment : BasePresenterFragment<String, ForumSearchContract.View, ForumSearchContract.Presenter>(), ForumSearchContract.View {

    override fun getPresenter(): IPresenter<ForumSearchContract.View> {
        return mPresenter
    }
    /**
     * getPresenter returns this instance, and its appId and appType are also passed to the detail
     * screen.
     */
    var mPresenter = ForumSearchPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_ex_search
    }

    override fun initView() {
        super.initView()
        view!!.findViewById<LinearLayout>(R.id.ll_ex_s_bar).topNewMarginStatusBarHeight()
       val  mSearchQuestionView = view!!.findViewById<SearchView>(R.id.search_view)
        (mSearchQuestionView?.findViewById(R.id.search_src_text) as EditText?)?.apply {
            background = null
            hint = "输入关键词搜索经验"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            SkinManager.get().setTextViewColor(this, R.color.black_333333)
            if (NightModeUtil.isNightMode()) {
                setHintTextColor(mActivity.resources.getColor(R.color.color_666666))// 提示文字
            } else {
                setHintTextColor(mActivity.resources.getColor(R.color.color_999999))// 提示文字
            }
            // Focus is re-enabled and the keyboard shown on tap, because clearETFocusable takes
            // focus away after each submit or row click.
            clickWithTrigger {
                isFocusable = true
                isFocusableInTouchMode = true
                KeyboardUtils.showSoftInput(this)
            }
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            linear().adapter(mExperienceItemAdapter)
        }
    }

    override fun initData() {
        super.initData()
        addListener()
    }


    private fun addListener() {
        view!!.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                clearETFocusable()
                // The check reads the trimmed SearchView text through keyWords, not the query
                // argument, so a query of only spaces counts as empty. Returning false leaves the
                // SearchView's default submit handling in place.
                if (keyWords.isEmpty()) {
                    ToastUtils.showShort("请输入要搜索的内容")
                } else {
                    KeyboardUtils.hideSoftInput(mActivity)
                    // autoRefresh starts the refresh listener below, so every search request goes
                    // through that one path.
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false;
            }
        })
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                .setOnRefreshListener { it ->
                    if (keyWords.isEmpty()) {
                        ToastUtils.showShort("请输入内容进行搜索")
                        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    } else {
                        // false requests the first page. Load-more passes true and reads keyWords
                        // again, so text edited after the search is used for the next page.
                        mPresenter.getExperienceList(false, keyWords)
                    }
                }
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                .setOnLoadMoreListener {
                    mPresenter.getExperienceList(true, keyWords)
                }
        view!!.findViewById<ImageView>(R.id.iv_ex_s_back).clickWithTrigger {
            mActivity.finish()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_ex_s_search).clickWithTrigger {
            clearETFocusable()
            if (keyWords.isEmpty()) {
                ToastUtils.showShort("请输入要搜索的内容")
            } else {
                KeyboardUtils.hideSoftInput(mActivity)
                view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
            }
        }
        mExperienceItemAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                clickMark = position
                clearETFocusable()
                if (UserUtils.isLogin()) {
                    if (data.size > position && data[position] != null) {
                        ARouter.getInstance().build("/module_forum/ExperienceItemDetailsActivity")
                                .withString("app_id", mPresenter.appId)
                                .withString("app_type", mPresenter.appType)
                                .withString("experience_id", data[position].id).navigation()
                    }
                }
            }
        }
    }
    override fun showData(list: MutableList<ExperienceBean>) {
        // The list scrolls to the top before the new page replaces the old data. Load-more is
        // enabled again because showMoreData may have turned it off.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(true)
        mExperienceItemAdapter.setNewData(list)
        // The empty view is attached only after the first result arrives, so no empty message
        // shows before any search has run.
        if(mExperienceItemAdapter.emptyViewCount<=0){
            mExperienceItemAdapter.emptyView=LayoutInflater.from(mActivity).inflate(R.layout.empty_ex_search_adapter,null)
        }
    }

    override fun showMoreData(list: MutableList<ExperienceBean>, isHaveMore: Boolean) {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.finishLoadMore()
        // When isHaveMore is false, load-more stays off until the next showData.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.setEnableLoadMore(isHaveMore)
        mExperienceItemAdapter?.addData(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        if (message == null) {
            return
        }
        // The row at clickMark gets its string comment_count raised by one, for example "4"
        // becomes "5". toInt throws on text that is not a number. setData puts the row back so it
        // is redrawn.
        if (message == "comment_experience_add") {
            val adapter = mExperienceItemAdapter
            if (adapter != null) {
                if (adapter.data.size > clickMark && adapter.data[clickMark] != null) {
                    adapter.data[clickMark].comment_count = (adapter.data[clickMark].comment_count.toInt() + 1).toString()
                    adapter?.setData(clickMark, adapter.data[clickMark])
                }
            }
        } else if (message == "1" || message == "0") {
            // In SmartRefreshLayout's autoRefresh, 100 is the delay in ms and 250 the animation
            // duration, and false means the refresh listener fires, so the current keyword is
            // searched again.
            view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)?.autoRefresh(100, 250, 1f, false)
        }
    }

    /**
     * The adapter is lazy so that mActivity is in place when initRecyclerView first uses it.
     */
    private val mExperienceItemAdapter by lazy { ExperienceItemAdapter(mActivity, arrayListOf()) }

    private val keyWords: String
        get() = view!!.findViewById<SearchView>(R.id.search_view).query.trim().toString()

    private fun clearETFocusable() {
        view!!.findViewById<SearchView>(R.id.search_view).clearFocus()
    }

    /**
     * This is the position of the last tapped row, used by getAddExperienceComment; it starts at
     * 0.
     */
    private var clickMark = 0

}
