/*
 * Shows the user's random-practice history as a paged list and hands its loading to
 * RandQuestionPresenter. The first load starts when the fragment first becomes visible, and
 * pull-up loads further pages; the presenter answers through showRefreshList and showMoreList. The
 * fragment shares HomePageViewModel with its host activity, posting the list's scroll deltas and
 * whether the home random button should show. String events either schedule a reload through
 * postEventResume/onEventResume or rebind rows after a night-mode change.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.RandomHistoryAdapter
import com.lorlezo.module_tiku_online.contract.RandQuestionContract
import com.lorlezo.module_tiku_online.presenter.RandQuestionPresenter
import kotlinx.android.synthetic.main.activity_random_theme.*

class RandomQuestionFragment : LazyBaseFragmentForVp2<String, RandQuestionContract.View, RandQuestionContract.Presenter>(), RandQuestionContract.View {

    private val mAdapter: RandomHistoryAdapter by lazy { RandomHistoryAdapter() }
    // Scoped to the host activity, so anything else that gets HomePageViewModel from the same
    // activity sees the same randomListScroll and homeRandomShow values.
    private val viewModel by lazy {
        ViewModelProvider(mActivity    as ViewModelStoreOwner).get(HomePageViewModel::class.java)
    }
    // Inflated once with attachToRoot false, so it appears only after it is installed as the
    // adapter's empty view; later refreshes reuse this same instance.
    private val emptyView by lazy {
        LayoutInflater.from(rv_random_home.context).inflate(R.layout.null_random_theme,rv_random_home,false)
    }

    // Created along with the fragment and returned by getPresenter, so the base class and this
    // fragment talk to the same instance.
    var mPresenter=RandQuestionPresenter()
    override fun getPresenter(): IPresenter<RandQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_random_theme
    }

    override fun initView() {
        rv_random_home.linear().adapter(mAdapter)
        mAdapter.setIsTKHome(true)
        // Adapter data is untyped, so the item is checked before being handed to the presenter.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i]
            if(item!=null && item is RandomHistoryBean){
                mPresenter.goToDetails(item)
            }
        }
        srl_random_home.setOnLoadMoreListener {
            mPresenter.getMoreHistory()
        }
        // Opens the random practice screen with the presenter's appId and appType; for a user who
        // is not logged in, the tap does nothing.
        emptyView.findViewById<ImageView>(R.id.iv_step).clickWithTrigger {
            if(UserUtils.isLogin()){
                ARouter.getInstance().build("/online/RandomActivity")
                        .withString("app_id",mPresenter.appId)
                        .withString("app_type",mPresenter.appType)
                        .navigation()
            }
        }
        rv_random_home.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll step's raw dy is forwarded, positive when scrolling down and
                // negative when scrolling up.
                viewModel.randomListScroll.postValue(dy)
            }
        })

    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // The first history request waits until the fragment is first visible, not when its view
        // is created.
        mPresenter.refreshHistory()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Re-checked on every resume so the shared flag follows the current adapter contents.
        checkShowHomeRandomBtn()
    }

    override fun showRefreshList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean) {
        // Replaces the whole list and ends the refresh spinner before the empty view and footer
        // state are decided.
        mAdapter.setNewInstance(list)
        srl_random_home.finishRefresh()
        // The empty view is installed only the first time an empty list arrives; after that the
        // adapter keeps it.
        if(list.isEmpty() && !mAdapter.hasEmptyView()){
            mAdapter.setEmptyView(emptyView)
        }
        if(isHaveMore){
            // Re-enables load-more after an earlier page reported no more data.
            srl_random_home.resetNoMoreData()
        }else{
            srl_random_home.finishLoadMoreWithNoMoreData()
        }
        checkShowHomeRandomBtn()
    }

    override fun onEventResume() {
        resetFirstVisible()
    }

    // Appends a further page, and ends the footer in the no-more state when the presenter reports
    // that the last page has arrived.
    override fun showMoreList(list: MutableList<RandomHistoryBean>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if(isHaveMore){
            srl_random_home.finishLoadMore()
        }else{
            srl_random_home.finishLoadMoreWithNoMoreData()
        }
    }

    // The home random button is shown only when there is history to list
    private fun checkShowHomeRandomBtn(){
        // Until the presenter reports data loaded, the flag is left alone, so an empty adapter
        // before the first response does not hide the button.
        if(mPresenter.dataLoad){
            val isShow = !mAdapter.data.isNullOrEmpty()
            // Posting only on change avoids redundant emissions; postValue applies later, so value
            // can briefly lag a just-posted change.
            if(viewModel.homeRandomShow.value!=isShow){
                viewModel.homeRandomShow.postValue(isShow)
            }
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "REFRESH_RANDOM_HISTORY"->{
                postEventResume()
            }
            "night_mode_change"->{
                // Rebinds every visible row so the adapter can apply the new mode's colors.
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun newInstance(tabType: String?, tabKey: String?,appId:String?,appType:String?):RandomQuestionFragment{
            val f= RandomQuestionFragment()
            val bundle= Bundle()
            // Missing tab type or key is stored as an empty string, while a null app id or type is
            // stored as null.
            bundle.putString("tab_type",tabType?:"")
            bundle.putString("tab_key",tabKey?:"")
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            f.arguments=bundle
            return f
        }
    }
}
