/*
 * Lists screenshot notes grouped by chapter and opens the details screen for a tapped item. The
 * presenter loads the list with getScreenShotList and returns it through showPhotosChapterList. A
 * tapped item is stored as JSON under "screen_shot_data" in the MMKV store, and
 * VideoNotesDetailsActivity is then opened with the item's local path, title and class id. The
 * list reloads on resume and on either note event string.
 */
package com.lorlezo.module_course.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoPhotosAdapter
import com.lorlezo.module_course.contract.VideoNotesContract
import com.lorlezo.module_course.presenter.VideoNotesPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class VideoNotesFragment : RealVisibleHintBaseFragment<Any,VideoNotesContract.View,VideoNotesContract.Presenter>(), VideoNotesContract.View {

    // Starts with an empty list; rows arrive only through showPhotosChapterList.
    var mAdapter: VideoPhotosAdapter = VideoPhotosAdapter(ArrayList())
    var mPresenter = VideoNotesPresenter()
    override fun getPresenter(): IPresenter<VideoNotesContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_course_video_collect

    override fun initView() {
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.setEmptyView(showNullDataView("暂无笔记"))
        mAdapter.setType(2)
        recyclerViewVideo.linear().adapter(mAdapter)
        // The click callback supplies both the item and its local path.
        mAdapter.setOnItemClickLis { item, localPath ->
            val json = GsonUtils.toJson(item)
            SpMMKVUtil.getInstance().putString("screen_shot_data",json)
            // is_local is set to true and the local path is sent as child_id.
            ARouter.getInstance().build("/course/VideoNotesDetailsActivity").withBoolean("is_local",true).withString("child_id",localPath).withString("title",item.title).withString("cate_id",mPresenter.classId).navigation()
        }
    }

    override fun initData() {
        mPresenter.getScreenShotList()
    }

    override fun showPhotosChapterList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
    }

    override fun isRefresh() = true

    override fun onEventResume() {
        // A resume reruns the full screenshot load instead of a separate refresh path.
        initData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Also reacts to "REFRESH_VOD_NOTE_HOME", which VideoNotesDetailsFragment posts after each
        // edit or delete.
        if (selectTagEvent == "DELETE_ADD_VOD_NOTE" || selectTagEvent == "REFRESH_VOD_NOTE_HOME") {
            postEventResume()
        }
    }
}
