/*
 * Lets the user search topics by text and returns the one tapped to the hosting activity. The
 * search button or the keyboard search key calls autoRefresh. Its refresh listener saves the
 * trimmed query and asks the presenter for the first page, and load-more asks for the next page
 * with that same query. showRefreshResult replaces the rows and puts the presenter's description
 * into the empty view's text. showMoreResult appends rows and closes the footer. A tap returns the
 * topic fields with result code 2101 and finishes the activity, and the delete icon resets the
 * search.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.adapter.TopicSearchAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.TopicSearchContract
import com.lorlezo.module_forum.presenter.TopicSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class TopicSearchFragment : BasePresenterFragment<String, TopicSearchContract.View, TopicSearchContract.Presenter>(), TopicSearchContract.View {
    /**
     * Text view inside the inflated empty view. Refresh, delete and showRefreshResult write it, so
     * its message shows only while the list is empty.
     */
    private var headContentView: TextView? = null
    /**
     * Changes only when a refresh starts, so text typed after a search has no effect on load-more
     * until the next refresh.
     */
    private var lastQuery: String = ""
    private var mPresenter: TopicSearchContract.Presenter = TopicSearchPresenter();
    /**
     * Lazy, so the adapter is built the first time initView uses it, and later calls such as
     * showMoreResult reuse that same instance.
     */
    private val mAdapter: TopicSearchAdapter by lazy { TopicSearchAdapter() }
    override fun getPresenter(): IPresenter<TopicSearchContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_topic_search
    }

    companion object {
        fun getInstance(categoryId: String): TopicSearchFragment {
            val fragment = TopicSearchFragment()
            val bundle = Bundle()
            bundle.putString("category_id", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        // The arguments are handed over before any listener is set, so the presenter already has
        // category_id when the first search runs.
        mPresenter.setBundle(arguments)
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.rl_search).layoutParams as RelativeLayout.LayoutParams
        // Pushes the search bar below the status bar by that bar's height in pixels.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        // Inflated without a parent, so the adapter decides how the empty view is laid out when it
        // adds it to the list.
        val headView = LayoutInflater.from(context).inflate(R.layout.dialog_search_topic_empty, null)
        headContentView = headView.findViewById(R.id.tv_content)
        mAdapter.setEmptyView(headView)
        requireView().findViewById<RecyclerView>(R.id.rv_search).linear().run {
            adapter(mAdapter)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<ImageView>(R.id.iv_del)?.run {
            // Resets the whole search: clears the input, hides the results area, blanks the
            // empty-view message and empties the list. lastQuery is left unchanged.
            clickWithTrigger {
                requireView().findViewById<EditText>(R.id.et_content)?.run {
                    text?.clear()
                }
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_content))
                headContentView?.run {
                    text = ""
                }
                // Any later load-more still uses the old lastQuery, until a new refresh replaces
                // it.
                mAdapter.setNewInstance(mutableListOf())
            }
        }
        requireView().findViewById<Button>(R.id.btn_search).clickWithTrigger {
            // autoRefresh starts the refresh animation and runs the refresh listener below; that
            // listener, not this click, reads the query.
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).autoRefresh()
            visible(requireView().findViewById<RelativeLayout>(R.id.rl_content))
        }
        requireView().findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The delete icon appears only while the field has at least one character, and it
                // hides again once the field is cleared.
                if (s != null && s.isNotEmpty()) {
                    requireView().findViewById<ImageView>(R.id.iv_del)?.run {
                        visible(this)
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_del)?.run {
                        gone(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val content = (adapter.getItem(position) as TopicItemBean)
                val intent = Intent()
                val bundle = Bundle()
                bundle.putString("topic_id", content.id)
                bundle.putString("topic_name", content.title)
                // Same mapping as the topic list: the topic's category goes out under the
                // child-category keys.
                bundle.putString("category_child_id", content.category_id)
                bundle.putString("category_child_name", content.category_title)
                intent.putExtras(bundle)
                mActivity.setResult(2101, intent)
                finishActivity()
            }
        })

        requireView().findViewById<EditText>(R.id.et_content).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard search action is handled and returns true. Any other action
                // returns false, so the default editor behaviour still runs.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    KeyboardUtils.hideSoftInput(mActivity as Activity)
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).autoRefresh()
                    visible(requireView().findViewById<RelativeLayout>(R.id.rl_content))
                    true
                } else {
                    false
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).run {
            //刷新监听
            setOnRefreshListener {
                headContentView?.run {
                    text = ""
                }
                // The query is trimmed, so "  rust  " is sent as "rust", and input of only spaces
                // is sent as "". The message is cleared first so an old description does not show
                // during the new search.
                lastQuery = requireView().findViewById<EditText>(R.id.et_content).text.trim().toString()
                mPresenter.getNewCategory(lastQuery)
            }
            //加载更多监听
            setOnLoadMoreListener {
                // Load-more uses the query of the last refresh, so the next page matches the shown results.
                mPresenter.getMoreCategory(lastQuery)
            }
        }
        // Focus is requested last, after every listener is set, so the cursor starts in the search
        // field.
        requireView().findViewById<EditText>(R.id.et_content).isFocusable = true
        requireView().findViewById<EditText>(R.id.et_content).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.et_content).requestFocus()

    }


    /**
     * des goes into the empty view's text view, so it is visible only when list is empty.
     */
    override fun showRefreshResult(list: MutableList<TopicItemBean>,des:String) {
        mAdapter.setNewInstance(list)
        headContentView?.run {
            text = des
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).finishRefresh()
    }

    /**
     * Here the flag means more pages exist, the reverse of isNoMore in TopicItemFragment. false
     * ends load-more through finishLoadMoreWithNoMoreData.
     */
    override fun showMoreResult(list: MutableList<TopicItemBean>, haveMore: Boolean) {
        mAdapter.addData(list)
        if (haveMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).finishLoadMore()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_search).finishLoadMoreWithNoMoreData()
        }
    }
}
