/*
 * Shows the downloaded videos for one course category in an expandable list, lets the user switch
 * to an edit mode to check and delete them, and opens a local player when a video is tapped. The
 * presenter loads the list through getGratisClassList, and showVideoList refreshes the adapter
 * with it. The activity-scoped VideoDownViewModel supplies the category id and feature flags, and
 * it carries the edit-status, delete, has-local-video and page-change signals. Edit mode is held
 * in mPresenter.isVideoEdit and copied into the adapter and the ll_edit bar: showEdit toggles it
 * and showDeleteSuccess clears it. mDownViewModel stays null until initView calls initViewModel.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NoDownVideoAdapter
import com.lorlezo.module_course.presenter.CourseLocalVideoPresenter
import com.lorlezo.module_my.contract.CourseLocalVideoContract
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_video_local.*
import java.util.ArrayList

class CourseLocalVideoFragment : BasePresenterFragment<String, CourseLocalVideoContract.View, CourseLocalVideoContract.Presenter>(), CourseLocalVideoContract.View {


    override fun getPresenter(): IPresenter<CourseLocalVideoContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_local

    var mPresenter: CourseLocalVideoPresenter = CourseLocalVideoPresenter()
    /**
     * Built in init with an empty list and CourseHelper.getDownExpandMap(), so the adapter exists
     * before any view does.
     */
    var mAdapter: NoDownVideoAdapter
    var mDownViewModel: VideoDownViewModel? = null

    init {
        mAdapter = NoDownVideoAdapter(ArrayList(), CourseHelper.getDownExpandMap())
    }

    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // Before routing, the tapped video is stored through CourseHelper.setCurrentLocalVideo.
        // The teaching and test flags fall back to false while mDownViewModel is null.
        mAdapter.setGoVideoDetailsListener {
            CourseHelper.setCurrentLocalVideo(it)
            ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                    .withString("cate_id", mDownViewModel?.cateId)
                    .withBoolean("is_have_teaching", mDownViewModel?.isHaveTeaching?:false)
                    .withBoolean("is_have_test", mDownViewModel?.isHaveTest?:false)
                    .navigation()
        }
        // Runs after the adapter is attached, so the first load triggered inside it has an adapter
        // to fill.
        initViewModel()
    }


    override fun initData() {
        super.initData()
        SkinManager.get().setTextViewColor(tv_delete, R.color.white_ffffff)
        SkinManager.get().setViewBackground(tv_delete, R.color.red_f16e69)
        // num is the checked count and isAll says whether every row is checked. For example, num =
        // 3 puts "(3)" after the delete label, and num = 0 leaves the plain label.
        mAdapter.setCheckChangeLis { num, isAll ->
            if (num > 0) {
                tv_delete.text = "删除($num)"
            } else {
                tv_delete.text = "删除"
            }
            if (isAll) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        rl_all.clickWithTrigger {
            // setCheckAll runs first, so the icon is chosen from the adapter's state after the
            // toggle.
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll) {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
            }
        }
        tv_delete.clickWithTrigger {
            // With nothing checked, a toast is shown and no dialog opens.
            if (mAdapter.getCheckedList().size == 0) {
                ToastUtils.showShort("请先勾选想要删除的视频")
                return@clickWithTrigger
            }
            DialogHelper.showDialog(mActivity, "确定要删除选中的视频吗？", rightBtnColor = R.color.red) {
                if (it) {
                    // Nothing is deleted here, and only a confirmed dialog posts. The checked list
                    // goes to downLocalDelete for whichever observer handles it.
                    mDownViewModel?.downLocalDelete?.postValue(mAdapter.getCheckedList())
                }
            }
        }

    }

    private fun initViewModel(){
        // The view model is scoped to the activity, so edit, delete and page signals are shared
        // with the host and its other fragments. The observer follows this fragment's view
        // lifecycle, not the activity's.
        mDownViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java).apply {
            // Only ever leaves edit mode. showEdit toggles, so it is called only while editing,
            // and isClick = false keeps it from posting downHomeEditStatus back.
            localEditStatus.observe(viewLifecycleOwner, Observer {
                if (mPresenter.isVideoEdit) {
                    showEdit(false)
                }
            })
            mPresenter.getGratisClassList(cateId)
        }
    }

    override fun showVideoList(list: List<ItemVideoBean>) {
        // Expanded groups are collapsed before the new list replaces the old one.
        mAdapter.collapseAll()
        mAdapter.setNewData(list)
        // Reports whether any video exists, so an empty list posts false.
        mDownViewModel?.isHaveLocalVideo?.postValue(list.size > 0)
        // A fresh empty view is inflated on every refresh.
        mAdapter.emptyView = showNullCourseView()
        // Clears any selection carried over from before the refresh.
        mAdapter.cancelCheckAll()
    }

    /**
     * Counts the presenter's alreadyDownList rather than the adapter's rows.
     */
    fun getLocalVideoListSize(): Int {
        return mPresenter.alreadyDownList.size
    }

    /**
     * Resets edit UI, tells the host that edit mode is off, then reloads, using "" as the category
     * when the view model is null.
     */
    fun deleteVideo() {
        showDeleteSuccess()
        mDownViewModel?.downHomeEditStatus?.postValue(false)
        mPresenter.getGratisClassList(mDownViewModel?.cateId?:"")
    }

    fun downCompletion() {
        mPresenter.getGratisClassList(mDownViewModel?.cateId?:"")
    }


    /**
     * isClick says whether the new state is posted to downHomeEditStatus. With no rows, the method
     * only shows a toast and the edit state is left unchanged.
     */
    override fun showEdit(isClick : Boolean) {
        if (mAdapter.data.size > 0) {
            mPresenter.isVideoEdit = !mPresenter.isVideoEdit
            mAdapter.setIsEdit(mPresenter.isVideoEdit)
            // The synthetic ll_edit lookup can be null when the view is gone.
            if (ll_edit != null) {
                ll_edit.visibility = if (mPresenter.isVideoEdit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            if(isClick){
                mDownViewModel?.downHomeEditStatus?.postValue(mPresenter.isVideoEdit)
            }
        } else {
            ToastUtils.showShort("无下载的视频")
        }
    }

    /**
     * Turns edit mode off in the presenter and the adapter and hides the bar. Unlike initData, it
     * sets the delete text colour to black.
     */
    override fun showDeleteSuccess() {
        mAdapter.isSelectAll = false
        mPresenter.isVideoEdit = false
        mAdapter.isEdit = false
        ll_edit.visibility = View.GONE
        SkinManager.get().setViewBackground(tv_all, R.drawable.icon_select_no)
        tv_delete.text = "删除"
        SkinManager.get().setTextViewColor(tv_delete, R.color.black_000000)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reassigning the same adapter makes the list bind its rows again after the configuration
        // change.
        recyclerView.adapter = mAdapter
    }

    /**
     * Builds a new empty-state view on every call. Its button posts 1 to pageChange.
     */
    fun showNullCourseView(): View {
        val mInflater = LayoutInflater.from(mActivity)
        val cartView: View = mInflater.inflate(R.layout.null_course, null)
        val mCollectBtn: RoundButton = cartView.findViewById(R.id.tv_to_buy_course)
        val mCollectTips: TextView = cartView.findViewById(R.id.tv_null_tips)
        mCollectTips.text = "没有找到本课程已下载的视频"
        mCollectBtn.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        mCollectBtn.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        mCollectBtn.text = "立即去下载"
        mCollectBtn.clickWithTrigger {
            mDownViewModel?.pageChange?.postValue(1)
        }
        return cartView
    }


}
