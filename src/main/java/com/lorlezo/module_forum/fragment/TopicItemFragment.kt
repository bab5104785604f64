/*
 * Shows a paged list of topics for one category and hands the topic the user taps back to the
 * hosting activity. getInstance puts the category ids into the fragment arguments. initView binds
 * the list adapter, routes pull-to-refresh and load-more to the presenter, and then passes it
 * those arguments. The presenter answers through showTopicList, which replaces the rows, or
 * showMoreTopicList, which appends them, and each call closes the matching refresh indicator. A
 * tap packs the topic fields into an Intent, sets it as the activity result with code 2101 and
 * finishes the activity.
 */
package com.lorlezo.module_forum.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterTopicList
import com.lorlezo.module_forum.contract.TopicItemContract
import com.lorlezo.module_forum.presenter.TopicItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager

class TopicItemFragment : BasePresenterFragment<String, TopicItemContract.View, TopicItemContract.Presenter>(), TopicItemContract.View {
    /**
     * Created with the fragment, so the presenter exists before initView wires the refresh and
     * load-more listeners that call it.
     */
    private var mPresenter: TopicItemContract.Presenter = TopicItemPresenter();
    override fun getPresenter(): IPresenter<TopicItemContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_topic_item
    }

    companion object {
        /**
         * Either id may be null; Bundle.putString stores the null as is, and the presenter
         * receives it through setBundle in initView.
         */
        fun getInstance(categoryId: String?, categoryChildId: String?): TopicItemFragment {
            val fragment = TopicItemFragment()
            val bundle = Bundle()
            bundle.putString("category_child_id", categoryChildId)
            bundle.putString("category_id", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Nullable because it is built only in initView; showTopicList and showMoreTopicList use safe
     * calls, so they do nothing if they run before initView.
     */
    private var mAdapter: AdapterTopicList? = null
    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.rv_topic).linear().run {
            mAdapter = AdapterTopicList().apply {
                // The empty view with this text replaces the list whenever the adapter holds no
                // rows, for example after a refresh that returns an empty list.
                setEmptyView(showLogoNullDataView("暂无话题"))
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // The cast assumes every row in AdapterTopicList is a TopicItemBean; any
                        // other row type would throw ClassCastException here.
                        val content = (adapter.getItem(position) as TopicItemBean)
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putString("topic_id", content.id)
                        bundle.putString("topic_name", content.title)
                        // The topic's own category_id and category_title go out under the
                        // child-category keys, so the caller reads the subcategory from
                        // category_child_id and category_child_name.
                        bundle.putString("category_child_id", content.category_id)
                        bundle.putString("category_child_name", content.category_title)
                        intent.putExtras(bundle)
                        mActivity.setResult(2101, intent)
                        finishActivity()
                    }
                })
            }
            // The !! cannot fail here, because mAdapter was assigned in the apply block just
            // above.
            adapter(mAdapter!!).addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(10f), SkinManager.get().getColor(R.color.color_f8f8f8)))
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_topic)?.run {
            setOnRefreshListener {
                mPresenter.getTopList()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_topic)?.run {
            setOnLoadMoreListener {
                mPresenter.loadMoreTopList()
            }
        }
        // The arguments are passed only after both listeners are set, so the presenter receives
        // the category ids once the list and indicators are ready.
        mPresenter.setBundle(arguments)
    }

    /**
     * setNewInstance swaps in the new list in one step, dropping earlier pages; finishRefresh then
     * hides the pull-down indicator.
     */
    override fun showTopicList(list: MutableList<TopicItemBean>, isNoMore: Boolean) {
        mAdapter?.setNewInstance(list)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl_topic)?.run {
            finishRefresh()
        }
    }

    override fun showMoreTopicList(list: MutableList<TopicItemBean>, isNoMore: Boolean) {
        mAdapter?.addData(list)
        // When isNoMore is true, finishLoadMoreWithNoMoreData marks the end of the list, and
        // load-more stays off until the layout's no-more state is reset.
        if (isNoMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_topic)?.run {
                finishLoadMoreWithNoMoreData()
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.srl_topic)?.run {
                finishLoadMore()
            }
        }
    }
}
