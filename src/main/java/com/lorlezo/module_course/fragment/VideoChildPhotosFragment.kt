/*
 * Shows the screenshots taken for the current video in a list and keeps that list in step with
 * other screens through an activity-scoped CourseViewModel. initView gets the shared view model
 * and, when the "is_vod_show" argument is true, shows a header whose close button posts to
 * closeVodRight. initRecyclerView sets up the adapter, the empty view and the delete and play
 * callbacks. After initData binds the observers, a videoPlayChange makes the presenter load that
 * video's photos, which arrive in showPhotos. shotPic inserts a new shot and deletePic removes one
 * by id; a confirmed delete goes to the presenter, and deletePhotoSuccess then broadcasts it on
 * deletePic.
 */
package com.lorlezo.module_course.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoChildPhotosAdapter
import com.lorlezo.module_course.contract.VideoChildPhotosContract
import com.lorlezo.module_course.presenter.VideoChildPhotosPresenter
import kotlinx.android.synthetic.main.fragment_video_child_photos.*

class VideoChildPhotosFragment : BasePresenterFragment<String, VideoChildPhotosContract.View, VideoChildPhotosContract.Presenter>(),
        VideoChildPhotosContract.View {

    // Shared through the host activity's ViewModelStore, so other fragments of that activity see
    // the same instance; it stays null until initView runs.
    private var courseViewModer: CourseViewModel? = null

    // Attached to the adapter only outside the "is_vod_show" mode, but showPhotos still writes the
    // video name into it either way.
    private var headerView: View? = null

    override fun getPresenter(): IPresenter<VideoChildPhotosContract.View> {
        return mPresenter
    }

    private val mAdapter: VideoChildPhotosAdapter by lazy { VideoChildPhotosAdapter() }
    var mPresenter: VideoChildPhotosPresenter = VideoChildPhotosPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_child_photos
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        courseViewModer = ViewModelProvider(mActivity as ViewModelStoreOwner)[CourseViewModel::class.java]
        if (arguments?.getBoolean("is_vod_show") == true) {
            iv_close_pic.clickWithTrigger {
                courseViewModer?.closeVodRight?.postValue(true)
            }
            ll_pic_header.visible()
        } else {
            ll_pic_header.gone()
        }
        ll_pic_header.clickWithTrigger {

        }
    }

    override fun initData() {
        // Observers are bound to this fragment's view lifecycle.
        courseViewModer?.videoPlayChange?.observe(viewLifecycleOwner, Observer {
            mPresenter.getVideoPhotos(it.id, it.title)
        })
        courseViewModer?.shotPic?.observe(viewLifecycleOwner, Observer {
            // New shots go to index 0, and the list scrolls there so the latest screenshot is
            // visible.
            mAdapter.addData(0, it)
            rv_child_photos.layoutManager?.scrollToPosition(0)
        })
        courseViewModer?.deletePic?.observe(viewLifecycleOwner, Observer {
            // Only the first entry with a matching id is removed, and the loop stops right after
            // so it never keeps iterating a list it just changed.
            for (data in mAdapter.data) {
                if (data.id == it.id) {
                    mAdapter.remove(data)
                    break
                }
            }
        })

    }

    private fun initRecyclerView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_video_child_photos, null)
        val rvLinear = rv_child_photos.linear()
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_video_child_photos, null)
        val ivNullPhotos = emptyView.findViewById<ImageView>(R.id.iv_null_photos)
        // The empty view's width is known only after layout, so the image is sized by a global
        // layout listener, or by a posted runnable if the observer is no longer alive.
        val viewTreeObserver = emptyView.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes the sizing run once rather than on every
                    // layout pass.
                    emptyView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    uiThread {
                        val measuredWidth = emptyView.measuredWidth
                        // Both sides come from the empty view's width: at 300 px wide and a
                        // density of 2, the image becomes 184 px wide and 180 px high.
                        ivNullPhotos.layoutParams.width = measuredWidth - SizeUtils.dp2px(58f)
                        ivNullPhotos.layoutParams.height = measuredWidth - SizeUtils.dp2px(60f)
                        ivNullPhotos.requestLayout()
                    }
                }
            })
        } else {
            emptyView.post {
                uiThread {
                    val measuredWidth = emptyView.measuredWidth
                    ivNullPhotos.layoutParams.width = measuredWidth - SizeUtils.dp2px(58f)
                    ivNullPhotos.layoutParams.height = measuredWidth - SizeUtils.dp2px(60f)
                    ivNullPhotos.requestLayout()
                }
            }
        }
        mAdapter.setEmptyView(emptyView)
        // A delete tap first asks for confirmation, and only a true result reaches the presenter.
        mAdapter.setOnDeleteClickLis { bean ->
            DialogHelper.showDialogForDismiss(
                mActivity!!, "确定要删除此截图吗？", null, "确定", false, onConfirm = {
                    if (it) {
                        mPresenter.deletePhoto(bean)
                    }
                },
                onDismissLis = {
                    if (arguments?.getBoolean("is_vod_show") == true) {
                        // In the "is_vod_show" mode, the navigation and status bars are hidden
                        // again once the dialog closes.
                        BarUtils.setNavBarVisibility(mActivity!!, false)
                        BarUtils.setStatusBarVisibility(mActivity!!, false)
                    }

                }
            )
        }
        mAdapter.setOnToPlayLis {
            // Tapping an item posts its vod_time so that an observer such as the player can seek
            // to it.
            courseViewModer?.changeVideoProgress?.postValue(it.vod_time)
        }
        if (arguments?.getBoolean("is_vod_show") != true) {
            headerView?.let { mAdapter.addHeaderView(it) }
        }
        rvLinear.adapter(mAdapter)
    }


    override fun showPhotos(list: MutableList<ItemVideoBean>, vodName: String) {
        // Replaces the whole list with the presenter's result instead of merging it.
        mAdapter.setNewInstance(list)
        headerView?.findViewById<TextView>(R.id.tv_h_c_p_name)?.text = "当前视频：$vodName"
    }

    override fun deletePhotoSuccess(bean: ItemVideoBean) {
        // Removes the item locally, then posts it on deletePic so that every observer of the
        // shared view model can drop the same shot.
        mAdapter.removeItem(bean)
        courseViewModer?.deletePic?.postValue(bean)
    }


    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "DELETE_ADD_SCREEN_SHOT" -> {
                // Only "DELETE_ADD_SCREEN_SHOT" is acted on; any other event is ignored.
                postEventResume()
            }
        }
    }

    override fun onEventResume() {

    }


    companion object {
        /**
         * The flag is stored in the arguments so that it is still there when the fragment is
         * recreated; initView, initRecyclerView and the dialog's dismiss callback read it back.
         */
        fun getInstance(isVideoShow: Boolean): VideoChildPhotosFragment {
            val videoChildPhotosFragment = VideoChildPhotosFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            videoChildPhotosFragment.arguments = bundle
            return videoChildPhotosFragment
        }
    }
}
