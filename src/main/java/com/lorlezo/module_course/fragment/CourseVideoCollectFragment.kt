/*
 * Shows the user's collected videos in an expandable list. The adapter is built with an empty list
 * when the fragment is created, so it exists before initView attaches it to the RecyclerView.
 * initData asks the presenter for the list, and the presenter delivers it back through
 * showCollectList, which replaces the adapter's data. receiveEvent reacts only to the
 * "video_coll_change" tag by calling postEventResume. onEventResume collapses every group and then
 * fetches the list again.
 */
package com.lorlezo.module_course.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseVideoCollectAdapter
import com.lorlezo.module_course.contract.CourseVideoCollectContract
import com.lorlezo.module_course.presenter.CourseVideoCollectPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class CourseVideoCollectFragment : RealVisibleHintBaseFragment<String,CourseVideoCollectContract.View, CourseVideoCollectContract.Presenter>(), CourseVideoCollectContract.View {

    override fun getPresenter(): IPresenter<CourseVideoCollectContract.View> {
        return mPresenter
    }

    var mPresenter = CourseVideoCollectPresenter()

    var mAdapter : CourseVideoCollectAdapter

    init {
        val  mDataList : MutableList<MultiItemEntity> = mutableListOf()
        mAdapter = CourseVideoCollectAdapter(mDataList)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.setEmptyView(showNullDataView("暂无收藏"))
        // The second callback argument is asserted non-null, so the adapter must always pass a
        // play bean here or the tap throws.
        mAdapter.setToPlayListener { bean, playBean ->
            mPresenter.goToPlay(bean, playBean!!)
        }
        recyclerViewVideo.linear().adapter(mAdapter)
    }

    override fun initData() {
        mPresenter.getCollectList()
    }

    override fun showCollectList(list: List<ItemVideoBean>) {
        // This unchecked cast relies on the presenter handing in a list that is actually mutable
        // and whose items are MultiItemEntity.
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
    }

    override fun onEventResume() {
        // Groups are collapsed before the reload so that no expanded state carries over onto the
        // new rows.
        mAdapter.collapseAll()
        initData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "video_coll_change") {
            postEventResume()
        }
    }
}
