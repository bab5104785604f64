/*
 * Shows the course's playable videos as an expandable list and keeps it in step with playback
 * through an activity-scoped CourseViewModel. initView wires the header, the RecyclerView and
 * three LiveData observers. initData then loads the list from CourseHelper and, when the fragment
 * is not opened as the video side menu, asks the presenter to pick a starting video. The View
 * callback changePlayVideo publishes the chosen video to the view model and may scroll the list to
 * it once. Play clicks and play-next events go to the presenter rather than being handled here.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.TopSmoothScroller
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NewCatalogVideoListAdapter
import com.lorlezo.module_course.contract.CatalogVideoListContract
import com.lorlezo.module_course.presenter.CatalogVideoListPresenter
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_catalog_video_list.*
import java.util.concurrent.TimeUnit

class CatalogVideoListFragment : BasePresenterFragment<String, CatalogVideoListContract.View, CatalogVideoListContract.Presenter>(), CatalogVideoListContract.View {
    override fun getPresenter(): IPresenter<CatalogVideoListContract.View>? {
        return mPresenter
    }

    companion object {
        /**
         * The "is_vod_show" flag decides both whether the close header is shown and whether
         * initData picks a starting video; true means header shown and no automatic pick.
         */
        fun getInstance(isVideoShow: Boolean): CatalogVideoListFragment {
            val fragment = CatalogVideoListFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_catalog_video_list
    }

    var mPresenter: CatalogVideoListPresenter = CatalogVideoListPresenter()
    /**
     * Assigned in initView before initVideoRecyclerView attaches it, and later used by
     * scrollByMediaVideo; touching it before initView throws.
     */
    lateinit var mLinearLayoutManager: LinearLayoutManager

    //是视频类型的adapter
    var mAdapter = NewCatalogVideoListAdapter(listOf<MultiItemEntity>().toMutableList())
    private var viewModel: CourseViewModel? = null

    override fun initView() {
        super.initView()
        // Scoping to the activity makes this the same view model instance other fragments of that
        // activity see, which is how play changes and close requests travel between them.
        viewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        mLinearLayoutManager = LinearLayoutManager(mActivity)
        if (arguments?.getBoolean("is_vod_show") == true) {
            iv_close_menu.clickWithTrigger {
                viewModel?.closeVodRight?.postValue(true)
            }

            ll_menu_header.visible()
        } else {
            ll_menu_header.gone()
        }
        // Swallow clicks on the header so they don't reach views below
        ll_menu_header.clickWithTrigger {

        }
        initVideoRecyclerView()
        // These observers use the fragment's view as lifecycle owner, so they stay registered for
        // as long as the view lives.
        viewModel?.videoPlaySpeed?.observe(viewLifecycleOwner, Observer {
            mAdapter.updateProgress(it)
        })
        viewModel?.refreshVideoListForLocal?.observe(viewLifecycleOwner, Observer {
            postEventResume()
        })
        // A play-next event is ignored until some video has been posted to videoPlayChange, since
        // the current video is needed to find the next one.
        viewModel?.playNextVideo?.observe(viewLifecycleOwner, Observer {
            viewModel?.videoPlayChange?.value?.let { data ->
                mPresenter.playNextVideo(CourseHelper.getPlayVodList(), data)
            }
        })
    }

    override fun onEventResume() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * One-shot flag: set only when initData targets a specific or history video, and cleared by
     * the first scrollByMediaVideo call.
     */
    private var isNeedScroll = false

    override fun initData() {
        mAdapter.setIsHaveTest(viewModel?.isHaveTest ?: false)
        mAdapter.setNewData(CourseHelper.getPlayVodList() as MutableList<MultiItemEntity>)
        // Expanding every group puts child rows into mAdapter.data, so indexOf in
        // scrollByMediaVideo can find a video nested under a chapter.
        mAdapter.expandAll()
        if (arguments?.getBoolean("is_vod_show") != true) {
            viewModel?.let {
                // Priority: an explicit video id wins, then a history parent id, else the first
                // video plays; only the first two ask for a scroll.
                if (it.needPlayVideoId.isNotEmpty()) {
                    this.isNeedScroll = true
                    mPresenter.findVideoById(CourseHelper.getPlayVodList(), it.needPlayVideoId, it.needSeekPosition)
                } else if (it.vodHistoryParentId.checkNotEmpty()) {
                    this.isNeedScroll = true
                    mPresenter.findHistoryVideo(CourseHelper.getPlayVodList(), it.cateId, it.vodHistoryParentId)
                } else {
                    mPresenter.playFirst(CourseHelper.getPlayVodList())
                }
            }
        }
    }

    override fun changePlayVideo(video: ItemVideoBean) {
        viewModel?.videoPlayChange?.postValue(video)
        scrollByMediaVideo(video)
    }

    private fun scrollByMediaVideo(video: ItemVideoBean) {
        if (isNeedScroll) {
            this.isNeedScroll = false
            // The flag is already cleared, so a video not in the list (index -1) drops the scroll
            // for good.
            val index = mAdapter.data.indexOf(video)
            if (index >= 0) {
                // Example: index 5 waits 300 ms, then smooth-scrolls row 5 to the top. The timer
                // fires on an Rx background scheduler, hence the hop back to the UI thread.
                addDispose(Observable.timer(300, TimeUnit.MILLISECONDS)
                        .subscribe {
                            mActivity.runOnUiThread {
                                val scroller = TopSmoothScroller(mActivity)
                                scroller.targetPosition = index
                                mLinearLayoutManager.startSmoothScroll(scroller)
                            }
                        })
            }
        }
    }


    private fun initVideoRecyclerView() {
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = mAdapter
        mAdapter.setOnPlayClick {
            mPresenter.changePlay(it)
        }
    }


}
