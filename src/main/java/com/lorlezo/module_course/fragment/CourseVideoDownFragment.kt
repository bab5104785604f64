/*
 * Runs a three-page download screen for one course category. A segmented tab bar and a ViewPager
 * keep each other in step, and an edit button changes its visibility and label with the page. The
 * child pages talk to this fragment through a VideoDownViewModel scoped to the activity: they post
 * delete, download, start-all, pause-all and page-change events, and the observers here pass them
 * on to the AliyunDownloadManager. The fragment also listens to that manager and sends its start,
 * progress, completion, wait, error and delete callbacks to the right child page and to
 * VideoGlobal.mDownloadMediaLists. When downloads are added or prepared, the presenter is asked to
 * reload the list for the category, and its result comes back through showDownList into the view
 * model.
 */
package com.lorlezo.module_course.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.download.AliyunDownloadInfoListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.presenter.CourseVideoDownPresenter
import com.lorlezo.module_my.contract.CourseVideoDownContract
import com.wind.me.xskinloader.SkinManager

class CourseVideoDownFragment : BasePresenterFragment<String, CourseVideoDownContract.View,
        CourseVideoDownContract.Presenter>(), CourseVideoDownContract.View, AliyunDownloadInfoListener {

    var mDownloadManager: AliyunDownloadManager? = null
    lateinit var mViewPagerAdapter: CommonPagerAdapter
    var mDownViewModel: VideoDownViewModel? = null
    /**
     * The presenter is created here and given to the base class through getPresenter, so calls
     * made in this class and by the base class go to one instance.
     */
    var mPresenter = CourseVideoDownPresenter()
    /**
     * The three child pages are built once with this fragment, so the listeners and manager
     * callbacks below reach the same instances the pager shows: index 0 is localVideoFragment, 1
     * is noDownVideoFragment and 2 is videoDownLoadingFragment.
     */
    val localVideoFragment = CourseLocalVideoFragment()
    val noDownVideoFragment = NoDownVideoFragment()
    val videoDownLoadingFragment = VideoDownLoadingFragment()
    override fun getPresenter(): IPresenter<CourseVideoDownContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_down
    }

    /**
     * initViewModel must run before initDownloadManager, because the download directory is built
     * from the cateId that initViewModel reads from the arguments.
     */
    override fun initView() {
        super.initView()
        val layoutParams = mView.findViewById<View>(R.id.rl_title).layoutParams as RelativeLayout.LayoutParams
        // Moves the title bar down by the status bar height so it sits below the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setTextUnselectColor(SkinManager.get().getColor(R.color.gray_333333))
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        setListener()
        initViewPager()
        initViewModel()
        initDownloadManager()
    }

    private fun setListener() {
        requireView().findViewById<TextView>(R.id.tv_edit).clickWithTrigger {
            // Edit acts on whichever page is shown: index 0 opens edit mode on the downloaded
            // list, and any other index sends it to the downloading list.
            if (requireView().findViewById<ViewPager>(R.id.view_pager).currentItem == 0){
                localVideoFragment.showEdit(true)
            }else{
                videoDownLoadingFragment.showEdit(true)
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Tab and pager update each other: setting currentItem here changes the page,
                // which fires onPageSelected, and that sets the tab and calls onTabSelect again.
                mPresenter.onTabSelect(position)
                requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }

        })
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<SegmentTabLayout>(R.id.stl_title).currentTab = position
                mPresenter.onTabSelect(position)
                // On page 1 the edit button is hidden. On page 0 it shows only when the local list
                // has at least one video. On page 2 it always shows. Pages 0 and 2 also reset its
                // label to the delete text.
                if (position == 1){
                    requireView().findViewById<TextView>(R.id.tv_edit).gone()
                }else if (position == 0){
                    if (localVideoFragment.getLocalVideoListSize() > 0){
                        requireView().findViewById<TextView>(R.id.tv_edit).visible()
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_edit).gone()
                    }
                    requireView().findViewById<TextView>(R.id.tv_edit).text = "删除"
                }else{
                    requireView().findViewById<TextView>(R.id.tv_edit).visible()
                    requireView().findViewById<TextView>(R.id.tv_edit).text = "删除"
                }
                // Changing page clears edit mode on both lists and any check-all selection, so no
                // half-done selection is left behind.
                mDownViewModel?.downEditStatus?.postValue(false)
                mDownViewModel?.localEditStatus?.postValue(false)
                noDownVideoFragment.cancelCheckAll()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun initViewPager() {
        // Titles and fragments share one order, so the tab index, the pager index and the
        // currentItem checks elsewhere all mean the same page.
        val titles = arrayOf("已下载","未下载", "下载中")
        val fragmentList = ArrayList<Fragment>()
        // Each child gets this fragment's arguments, so all of them read the same cate_id and
        // flags.
        localVideoFragment.arguments = this.arguments
        noDownVideoFragment.arguments = this.arguments
        videoDownLoadingFragment.arguments = this.arguments
        fragmentList.add(localVideoFragment)
        fragmentList.add(noDownVideoFragment)
        fragmentList.add(videoDownLoadingFragment)
        requireView().findViewById<SegmentTabLayout>(R.id.stl_title).setTabData(titles)
        mViewPagerAdapter = CommonPagerAdapter(childFragmentManager, titles, fragmentList)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mViewPagerAdapter
        // A limit of 2 keeps all three pages alive from any position, so callbacks into a page
        // that is not shown still reach a created fragment.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
    }

    private fun initViewModel() {
        // The model is scoped to the activity, so child pages that fetch it from the same activity
        // share these LiveData fields.
        mDownViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
        mDownViewModel?.apply {
            // Missing arguments fall back to an empty cateId and false flags. The first list query
            // is sent right after cateId is set.
            cateId = arguments?.getString("cate_id") ?: ""
            isHaveTeaching = arguments?.getBoolean("is_have_teaching") ?: false
            isHaveTest = arguments?.getBoolean("is_have_test") ?: false
            mPresenter.findDownTypeData(cateId)
            // These observers follow this fragment's view lifecycle, not the activity's.
            mDownStatusChange.observe(viewLifecycleOwner, Observer {
                changeDownStatus(it)
            })
            downHomeEditStatus.observe(viewLifecycleOwner, Observer {
                // The label follows the edit state: true shows the cancel text and false shows the
                // delete text.
                if (it){
                    requireView().findViewById<TextView>(R.id.tv_edit).text = "取消"
                }else{
                    requireView().findViewById<TextView>(R.id.tv_edit).text = "删除"
                }
            })
            //下载列表删除文件
            downLoadingDelete.observe(viewLifecycleOwner, Observer {
                // deleteFiles takes an ArrayList, so the posted list is cast to one.
                mDownloadManager?.deleteFiles(it as java.util.ArrayList<AliyunDownloadMediaInfo>)
            })
            //已下载列表删除文件
            downLocalDelete.observe(viewLifecycleOwner, Observer {
                // Downloaded files are deleted one at a time, each with the current category id.
                for (down in it) {
                    mDownloadManager?.deleteFile(down, cateId)
                }
            })
            //视频下载
            videoDown.observe(viewLifecycleOwner, Observer {
                ToastUtils.showShort("开始下载...")
                mDownloadManager?.downVideoList(it as java.util.ArrayList<ItemVideoBean>, cateId, UserUtils.getBigUserID())
                // After queueing, the pager jumps to page 2 so the new items show in the
                // downloading list.
                requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 2
            })
            //列表全部下载
            startAllDown.observe(viewLifecycleOwner, Observer {
                // Start-all is passed to the manager only while a network connection exists;
                // otherwise only a toast is shown. Pause-all has no such check.
                if (NetworkUtils.isConnected()){
                    mDownloadManager?.startAllDownloads(it)
                    ToastUtils.showShort("开始下载...")
                }else{
                    ToastUtils.showShort("无网络，请检查网络设置")
                }
            })
            //列表全部暂停
            pauseAllDown.observe(viewLifecycleOwner, Observer {
                mDownloadManager?.stopAllDownloads(it)
            })
            pageChange.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = it
            })
            isHaveLocalVideo.observe(viewLifecycleOwner, Observer {
                // Acts only while page 0 is shown; on the other pages the edit button keeps the
                // state set in onPageSelected.
                if (requireView().findViewById<ViewPager>(R.id.view_pager).currentItem == 0){
                    if (localVideoFragment.getLocalVideoListSize() > 0){
                        requireView().findViewById<TextView>(R.id.tv_edit).visible()
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_edit).gone()
                    }
                }
            })
        }
    }


    /**
     * The item's auth is stored on the manager only when it is present, but prepareDownload is
     * called in both cases with info.vidAuth as it stands.
     */
    override fun startDown(info: AliyunDownloadMediaInfo) {
        val vidAuth = info.vidAuth
        if (vidAuth != null) {
            mDownloadManager?.setmVidAuth(vidAuth)
        }
        mDownloadManager?.prepareDownload(info.vidAuth, info)
    }

    private fun initDownloadManager() {
        mDownloadManager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        // Downloads go under a folder per user and per category. For example, download path P,
        // user id u1 and cateId 12 give P/u1/12. "0" is used only when the view model is null, so
        // an empty cateId gives P/u1/.
        mDownloadManager?.setDownloadDir(AppTypeUtil.videoDownLoadPath + "/" + UserUtils.getBigUserID() + "/" + (mDownViewModel?.cateId ?: "0"))
        // Registering this fragment sends every manager callback below to it until onDestroyView
        // removes it.
        mDownloadManager?.addDownloadInfoListener(this)
    }

    override fun showDownList(list: List<AliyunDownloadMediaInfo>) {
        // Copies the result into a mutable list and posts it, so observers receive it on the main
        // thread.
        mDownViewModel?.mDownloadMediaLists?.postValue(list.toMutableList())
    }

    /**
     * Works as a toggle: an item in Start status is paused, and an item in any other status is
     * started at once.
     */
    private fun changeDownStatus(bean: AliyunDownloadMediaInfo) {
        if (bean.status == AliyunDownloadMediaInfo.Status.Start) {
            mDownloadManager?.pauseDownload(bean)
        } else {
            mDownloadManager?.startDownloadNow(bean)
        }
    }

    /**
     * The new auth is stored on the manager before the item is prepared again.
     */
    override fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo) {
        mDownloadManager?.setmVidAuth(vidAuth)
        mDownloadManager?.prepareDownload(vidAuth, info)
    }

    /**
     * Once items are prepared, the not-downloaded page is refreshed and the category list is
     * queried again.
     */
    override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>?) {
        noDownVideoFragment.postEventResume()
        mPresenter.findDownTypeData(mDownViewModel?.cateId ?: "")
    }

    /**
     * Start, progress, stop, wait and non-auth errors all just pass the changed item to the
     * downloading page.
     */
    override fun onStart(info: AliyunDownloadMediaInfo?) {
        info?.let { videoDownLoadingFragment.updateData(it) }
    }

    override fun onProgress(info: AliyunDownloadMediaInfo?, percent: Int) {
        info?.let { videoDownLoadingFragment.updateData(it) }
    }

    override fun onStop(info: AliyunDownloadMediaInfo?) {
        info?.let { videoDownLoadingFragment.updateData(it) }
    }

    override fun onCompletion(info: AliyunDownloadMediaInfo?) {
        // Switches to the UI thread and copies the finished item's savePath onto the matching
        // entry in the global list. That entry is found with contains and indexOf, which use
        // equals, so the stored instance learns where its file is. Then both list pages are told
        // the download finished.
        info?.let {
            mActivity.runOnUiThread {
                if (VideoGlobal.mDownloadMediaLists != null) {
                    if (VideoGlobal.mDownloadMediaLists.contains(it)) {
                        val mediaInfo = VideoGlobal.mDownloadMediaLists.get(VideoGlobal.mDownloadMediaLists.indexOf(it))
                        mediaInfo.savePath = it.savePath
                    }
                }
                videoDownLoadingFragment.downCompletion(it)
                localVideoFragment.downCompletion()
            }
        }
    }

    override fun onDown(info: AliyunDownloadMediaInfo?) {

    }

    override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {
        // Because && binds tighter than ||, this matches an empty auth source with any message, or
        // an unknown server error only when its message says the auth has expired. In both cases
        // the presenter is asked for a new auth, as long as the item has a vid.
        if (code != null && code.value == ErrorCode.DOWNLOAD_ERROR_AUTH_SOURCE_NULL.value
                || code != null && code.value == ErrorCode.ERROR_SERVER_POP_UNKNOWN.value
                && msg != null && msg.contains("AuthInfo has expired")) {
            if (info == null || info.vid == null) {
                return
            } else {
                mPresenter.getVidAuthByStart(info)
            }
        } else {
            info?.let { videoDownLoadingFragment.updateData(it) }
        }
    }

    override fun onWait(outMediaInfo: AliyunDownloadMediaInfo?) {
        outMediaInfo?.let { videoDownLoadingFragment.updateData(it) }
    }

    /**
     * The item that was moved out is shown as waiting and posted to the view model, and the item
     * chosen to run is started on the manager.
     */
    override fun onWaitAndStart(outMediaInfo: AliyunDownloadMediaInfo?, startMediaInfo: AliyunDownloadMediaInfo?) {
        if (outMediaInfo != null) {
            videoDownLoadingFragment.updateDownToWait()
            mDownViewModel?.downWait?.postValue(outMediaInfo)
        }
        if (startMediaInfo != null) {
            mDownloadManager?.startDownload(startMediaInfo)
        }
    }

    override fun onDelete(info: AliyunDownloadMediaInfo?) {
        info?.let {
            // The item is removed from the global list and the not-downloaded page is refreshed.
            // On page 2 the item is then removed from the downloading list; on any other page the
            // downloaded list is refreshed.
            VideoGlobal.mDownloadMediaLists.remove(it)
            if (requireView().findViewById<ViewPager>(R.id.view_pager).currentItem == 2) {
                noDownVideoFragment.postEventResume()
                videoDownLoadingFragment.deleteVideo(it)
            } else {
                noDownVideoFragment.postEventResume()
                localVideoFragment.deleteVideo()
            }
        }
    }

    override fun onDeleteAll() {
        // Delete-all is only signalled through the view model; its observers decide what to clear.
        mDownViewModel?.downDeleteAll?.postValue(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters so manager callbacks, several of which call requireView(), stop reaching
        // this fragment once its view is gone.
        mDownloadManager?.removeDownloadInfoListener(this)
    }

    override fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {

    }

    override fun onAdd(infos: MutableList<AliyunDownloadMediaInfo>?) {
        // New items are added to the global list when equals finds no match there. Then the
        // not-downloaded page is refreshed and the list is queried again.
        infos?.apply {
            forEach {
                if (!VideoGlobal.mDownloadMediaLists.contains(it) && !VideoGlobal.mDownloadMediaLists.contains(it)) {
                    VideoGlobal.mDownloadMediaLists.add(it)
                }
            }
        }
        LogUtils.d("superman", "onAdd")
        noDownVideoFragment.postEventResume()
        mPresenter.findDownTypeData(mDownViewModel?.cateId ?: "")
    }

    override fun onFileProgress(info: AliyunDownloadMediaInfo?) {

    }
}
