/*
 * Shows the user's message list on a ViewPager2 page, with pull-to-refresh and load-more, and
 * gates it on login. initView binds two activity-scoped view models. initData wires the refresh
 * and load-more gestures to the presenter and installs the adapter. On first visibility, and again
 * on login or logout events, a delayed check either locks the list behind a not-logged-in view or
 * enables it and requests the first page. The presenter answers through showMessageList, which
 * replaces the data, and showMoreMessage, which appends it.
 */
package com.lorlezo.module_forum.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.adapter.ForumMessageAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.ForumMessageListContract
import com.lorlezo.module_forum.presenter.ForumMessageListPresenter
import com.lorlezo.module_forum.viewmodel.ForumViewModel
import kotlinx.android.synthetic.main.fragment_forum_message_list.*

class ForumMessageListFragment : LazyBaseFragmentForVp2<String, ForumMessageListContract.View, ForumMessageListContract.Presenter>(), ForumMessageListContract.View{


    // Created together with the fragment and returned by getPresenter, so it is never null here.
    private var mPresenter: ForumMessageListContract.Presenter = ForumMessageListPresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_forum_message_list
    }


    override fun getPresenter(): IPresenter<ForumMessageListContract.View>? {
        return mPresenter
    }


    override fun initView() {
        bindVM()
    }

    private  lateinit var viewModel: HomePageViewModel
    private  lateinit var forumViewModel: ForumViewModel
    private fun bindVM(){
        // Both view models are scoped to the host activity, so the same instances are shared with
        // other fragments of that activity.
        forumViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(ForumViewModel::class.java)
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
    }


    private var mAdapter: ForumMessageAdapter? = null
    override fun initData() {
        super.initData()
        addListener()
        // mAdapter is captured inside apply. It stays null until initData runs, and the ?. calls
        // elsewhere do nothing before then.
        rv_forum_message.linear().adapter(ForumMessageAdapter().apply {
            mAdapter = this
            // Each click reads the bean at the clicked position and sends its id, app_id and
            // app_type as route extras, so every item must be a HomeMessageItemBean.
            setOnItemClickListener { baseAdapter, view, position ->
                ARouter.getInstance().build("/lib_model/MessageInfoActivity")
                        .withString("message_id", (baseAdapter.data[position] as HomeMessageItemBean).id)
                        .withString("app_id", (baseAdapter.data[position] as HomeMessageItemBean).app_id)
                        .withString("app_type", (baseAdapter.data[position] as HomeMessageItemBean).app_type).navigation()
            }
        })
    }

    private fun addListener() {
        // A refresh requests the first page again, and the result comes back through
        // showMessageList.
        srl_forum_message.setOnRefreshListener {
            mPresenter?.getMessageList()
        }
        srl_forum_message.setOnLoadMoreListener {
            mPresenter?.loadMoreMessage()
        }
    }

    override fun onFragmentFirstVisible() {
        addDispose(
                waitMillsUI(100) {
                    if (!UserUtils.isOnlyLogin()) {
                        // When logged out, both gestures are turned off and the list is emptied,
                        // so only the not-logged-in view shows.
                        srl_forum_message.setEnableRefresh(false)?.setEnableLoadMore(false)
                        mAdapter?.setNewInstance(arrayListOf())
                        mAdapter?.setEmptyView(showNotLoginView())
                    }else{
                        srl_forum_message.setEnableRefresh(true)?.setEnableLoadMore(true)
                        // The no-data view is set before the request, so an empty first page shows
                        // it instead of a blank list.
                        mAdapter?.setEmptyView(showLogoNullDataView("暂无数据"))
                        mPresenter?.getMessageList()
                    }
                }
        )
    }

    override fun showMessageList(list: List<HomeMessageItemBean>) {
        // setNewInstance replaces the whole list, so a refresh drops any pages appended earlier.
        mAdapter?.setNewInstance(list)
        srl_forum_message.finishRefresh()
    }

    override fun showMoreMessage(list: List<HomeMessageItemBean>, haveMore: Boolean) {
        mAdapter?.addData(list)
        // With haveMore false the footer switches to its no-more-data state instead of just ending
        // the load.
        if (haveMore) {
            srl_forum_message.finishLoadMore()
        } else {
            srl_forum_message.finishLoadMoreWithNoMoreData()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Login and logout events both rerun the login check, which sets up the list for the new state.
        if (selectTagEvent == "login_success" || selectTagEvent == "logout_success"){
            onFragmentFirstVisible()
        }
    }


}
