/*
 * Lists the videos of one category that the user can pick for offline download. The category id
 * and the download request travel through a VideoDownViewModel scoped to the activity, so other
 * screens of that activity share it. initView sets up the view model, which triggers
 * getGratisClassList on the presenter; the presenter returns results through showVideoList. The
 * adapter stays in edit mode throughout. Its check-change callback and the select-all row keep the
 * confirm button's count and the select-all icon in step. Confirming posts the checked videos to
 * the view model's videoDown LiveData once the checks pass.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.NoDownVideoAdapter
import com.lorlezo.module_course.presenter.NoDownVideoPresenter
import com.wind.me.xskinloader.SkinManager
import com.cyrolia.module_my.contract.NoDownVideoContract
import kotlinx.android.synthetic.main.fragment_course_video_local.*

/**
 * @Description 视频列表 - 可添加到离线下载列表
 */
class NoDownVideoFragment : RealVisibleHintBaseFragment<String,NoDownVideoContract.View, NoDownVideoContract.Presenter>(), NoDownVideoContract.View {

    // Stays null until initViewModel runs from initView. Until then, the safe calls below post
    // nothing, and onEventResume falls back to an empty category id.
    var mDownViewModel : VideoDownViewModel? = null

    override fun getPresenter(): IPresenter<NoDownVideoContract.View> {
        return mPresenter
    }

    var mPresenter = NoDownVideoPresenter()

    var mAdapter : NoDownVideoAdapter

    init {
        val  mDataList : MutableList<MultiItemEntity> = mutableListOf()
        mAdapter = NoDownVideoAdapter(mDataList, hashMapOf())
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_local
    }

    override fun initView() {
        // The layout's tv_delete button is relabelled and recoloured so that it acts as the
        // download confirm button.
        tv_delete.text = "确定下载"
        SkinManager.get().setViewBackground(tv_delete,R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(tv_delete,R.color.white_ffffff)

        ll_edit.visible()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mAdapter
        // Edit mode is on from the start, so rows always show their checkboxes. showVideoList
        // later hides the ll_edit bar when the list is empty.
        mAdapter.setIsEdit(true)
        mAdapter.setEmptyView(showLogoNullDataView("没有可以下载的视频"))
        initViewModel()
    }

    override fun initData() {
        super.initData()
        // The label tracks the checked count. For example, 3 checked gives "确定下载(3)", and 0
        // returns to the plain label.
        mAdapter.setCheckChangeLis{ count, isCheckAll ->
            if (count > 0) {
                tv_delete.text = "确定下载($count)"
            }else{
                tv_delete.text = "确定下载"
            }
            if (isCheckAll) {
                SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_yes)
            }else{
                SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_no)
            }
        }
        rl_all.clickWithTrigger {
            mAdapter.setCheckAll()
            // The icon is chosen from the adapter's isSelectAll after setCheckAll has run, so it
            // reflects the state that call leaves behind.
            if (mAdapter.isSelectAll) {
                SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_yes)
            }else{
                SkinManager.get().setViewBackground(tv_all,R.drawable.icon_select_no)
            }
        }
        tv_delete.clickWithTrigger {
            // The checks run in order: something must be checked, then a network must be present,
            // then every checked video must be unlocked and not a trial (the player's rule), then
            // non-wifi needs confirmation.
            if (mAdapter.getCheckedList().size == 0) {
                ToastUtils.showShort("请先勾选想要下载的视频")
                return@clickWithTrigger
            }
            if (!NetworkUtils.isConnected()) {  // 无网络
                ToastUtils.showShort("无网络，请检查网络设置")
                return@clickWithTrigger
            }
            if (mAdapter.getCheckedList().any { it.is_unlock != "1" || it.is_try_see }) {
                ToastUtils.showShort("试看课程不支持该功能哦~ ")
                return@clickWithTrigger
            }
            // On a connection without wifi, the list is posted only when the dialog reports true;
            // cancelling posts nothing.
            if (!NetworkUtils.isWifiConnected()) {   //wifi断开
                    DialogHelper.showDialog(mActivity,"wifi已断开，下载视频将\n产生流量费用","取消","下载"){
                        if (it) {
                            mDownViewModel?.videoDown?.postValue(mAdapter.getCheckedList())
                        }
                    }
            }else{
                mDownViewModel?.videoDown?.postValue(mAdapter.getCheckedList())
            }
        }
    }

    private fun initViewModel(){
        // Scoping the view model to mActivity gives this fragment the same instance as anything
        // else that asks the same activity for it.
        val cViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
            // The observer is tied to the fragment view's lifecycle, and the list is fetched again each
            // time downPrepared emits.
            cViewModel.downPrepared.observe(viewLifecycleOwner, {
                mPresenter.getGratisClassList(cViewModel.cateId)
            })
        // This fetch does not wait for downPrepared. If downPrepared already holds a value,
        // LiveData delivers it on observe, and the list is requested a second time.
        mPresenter.getGratisClassList(cViewModel.cateId)
        mDownViewModel = cViewModel
    }

    override fun onEventResume() {
        mPresenter.getGratisClassList(mDownViewModel?.cateId?:"")
    }

    override fun showVideoList(list: MutableList<ItemVideoBean>?) {
        mAdapter.collapseAll()
        // The list is cast to the adapter's entity type. Checks are then cleared so that an old
        // selection is not applied to the new rows.
        mAdapter.setNewData(list as MutableList<MultiItemEntity>?)
        mAdapter.cancelCheckAll()
        // The bottom select/confirm bar is shown only when there is at least one video to
        // download.
        if (list.isNullOrEmpty()) {
            ll_edit.gone()
        }else{
            ll_edit.visible()
        }
    }

    fun cancelCheckAll(){
        mAdapter.cancelCheckAll()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the adapter again makes the RecyclerView drop and rebind its item views, so the
        // rows are inflated again for the new configuration.
        recyclerView.adapter = mAdapter
    }
}
