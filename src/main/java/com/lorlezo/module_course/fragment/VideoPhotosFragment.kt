/*
 * Shows the top-level list of screenshot groups and opens the details screen for a tapped group.
 * Before routing, a tap serialises the tapped item to JSON and stores it in MMKV under
 * "screen_shot_data". It also passes is_local true, the child id, the item title and the
 * presenter's class id. The list reloads whenever a "DELETE_ADD_SCREEN_SHOT" or
 * "REFRESH_SCREEN_SHOT_HOME" event arrives. The details fragment posts the second event after each
 * delete, so this list stays in step with deletions made there.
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
import com.lorlezo.module_course.contract.VideoPhotosContract
import com.lorlezo.module_course.presenter.VideoPhotosPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class VideoPhotosFragment : RealVisibleHintBaseFragment<Any,VideoPhotosContract.View,VideoPhotosContract.Presenter>() , VideoPhotosContract.View{
    var mAdapter = VideoPhotosAdapter(ArrayList<MultiItemEntity>())
    var mPresenter = VideoPhotosPresenter()
    override fun getPresenter(): IPresenter<VideoPhotosContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        // The adapter shows this placeholder whenever it holds no items, including before the
        // first load finishes.
        mAdapter.emptyView = showNullDataView("暂无截图")
        recyclerViewVideo.linear().adapter(mAdapter)
        mAdapter.setOnItemClickLis { it, childId ->
            SpMMKVUtil.getInstance().putString("screen_shot_data",GsonUtils.toJson(it))
            ARouter.getInstance().build("/course/VideoPhotosDetailsActivity")
                    .withBoolean("is_local",true)
                    .withString("child_id",childId)
                    .withString("title",it.title)
                    .withString("cate_id",mPresenter.classId)
                    .navigation()
        }
    }
    override fun initData() {
        mPresenter.getScreenShotList()
    }

    override fun showPhotosChapterList(list: List<ItemVideoBean>) {
        // Unlike the details screen, groups are not expanded here, so only the top-level rows
        // show.
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
    }

    override fun onEventResume() {
        // A resume event repeats the initial load in full rather than patching the existing list.
        initData()
    }
    override fun receiveEvent(selectTagEvent: String) {
        // Either event leads to the same reload, so a delete made on the details screen shows up
        // here.
        if(selectTagEvent == "DELETE_ADD_SCREEN_SHOT"||selectTagEvent == "REFRESH_SCREEN_SHOT_HOME"){
            postEventResume()
        }
    }
    override fun isRefresh(): Boolean {
        return true
    }
}
