/*
 * Shows one group of saved video screenshots and lets the user delete them or jump to playback.
 * The presenter loads the list and hands it back through showPhotosChapterList, which fills the
 * adapter and expands every group. A confirmed delete goes through the presenter, and
 * deletePhotoSuccess then drops the row locally and broadcasts "REFRESH_SCREEN_SHOT_HOME" so the
 * screenshot home list reloads. A play tap passes the presenter's video list to CourseHelper
 * before routing to the player. A "DELETE_ADD_SCREEN_SHOT" event calls postEventResume, and
 * onEventResume reloads the list with the flag set to true.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.VideoPhotosDetailsActivity
import com.lorlezo.module_course.adapter.VideoPhotosDetailsAdapter
import com.lorlezo.module_course.contract.VideoPhotosDetailsContract
import com.lorlezo.module_course.presenter.VideoPhotosDetailsPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

import org.greenrobot.eventbus.EventBus

class VideoPhotosDetailsFragment : RealVisibleHintBaseFragment<Any,VideoPhotosDetailsContract.View,VideoPhotosDetailsContract.Presenter>() , VideoPhotosDetailsContract.View{
    var mAdapter = VideoPhotosDetailsAdapter(ArrayList<MultiItemEntity>())
    var mPresenter = VideoPhotosDetailsPresenter()
    override fun getPresenter(): IPresenter<VideoPhotosDetailsContract.View> {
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
        mAdapter.setOnDeleteClickLis { bean ->
            DialogHelper.showDialog(mActivity,"确定要删除此截图吗？",null,
                    "确定",false){
                // The dialog callback gets whether the user confirmed, so cancelling leaves the
                // item untouched.
                if(it){
                    mPresenter.deletePhoto(bean)
                }
            }
        }
        mAdapter.setOnToPlayLis {
            // The play list must be stored before navigation so the player has the whole group to
            // page through, not just the tapped video.
            CourseHelper.setPlayVodList(mPresenter.getVodList())
            // The screenshot's vod_time is sent under the key vod_progress, alongside the group
            // title and class id held by the presenter.
            ARouter.getInstance().build("/course/NetVideoPlayActivity")
                    .withString("title", mPresenter.parentTitle)
                    .withString("cate_id", mPresenter.classId)
                    .withString("vod_id", it.vod_id)
                    .withString("vod_progress", it.vod_time)
                    .navigation()
        }
    }
    override fun initData() {
        mPresenter.getScreenShotList(false)
    }

    /**
     * Assumes the host is VideoPhotosDetailsActivity; any other host makes this cast throw.
     */
    override fun setTitle(title: String) {
        (mActivity as VideoPhotosDetailsActivity).setDefaultTitle(title)   }

    override fun showPhotosChapterList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
        // Expanding after setNewData is what makes each chapter's screenshots visible without a
        // tap.
        mAdapter.expandAll()
    }

    override fun deletePhotoSuccess(bean: ItemVideoBean) {
        mAdapter.removeItem(bean)
        // Posted only after the local removal; VideoPhotosFragment listens for this string to
        // reload its list.
        EventBus.getDefault().post("REFRESH_SCREEN_SHOT_HOME")
    }

    override fun onEventResume() {
        // Reloads with true, unlike the first load in initData, which passes false.
        mPresenter.getScreenShotList(true)
    }
    override fun receiveEvent(selectTagEvent: String) {
        if(selectTagEvent == "DELETE_ADD_SCREEN_SHOT"){
            postEventResume()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the items are laid out again for the new configuration.
        mAdapter.notifyDataSetChanged()
    }
    override fun isRefresh(): Boolean {
        return true
    }
}
