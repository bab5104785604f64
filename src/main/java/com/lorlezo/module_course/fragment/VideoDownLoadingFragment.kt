/*
 * Shows the in-progress video downloads in a RecyclerView and turns user actions into values
 * posted on a VideoDownViewModel shared through the activity. The view model's LiveData (full
 * list, progress, stop, wait, start, edit status) flows back into the adapter. After changes that
 * can alter which items are active, setAllDownState recomputes the start-all/pause-all button and
 * records the choice in that button's tag, which its click handler reads later. Edit mode is held
 * in the presenter's isVideoEdit and isAllDown flags and mirrored to the adapter and
 * downHomeEditStatus. A NetWatchdog started in initView and stopped in onDestroyView pauses
 * everything when the network drops or moves from wifi to mobile data.
 */
package com.lorlezo.module_course.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.viewmodel.VideoDownViewModel
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseDownLoadingAdapter
import com.lorlezo.module_my.contract.VideoDownLoadingContract
import com.lorlezo.module_my.presenter.VideoDownLoadingPresenter
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference

class VideoDownLoadingFragment :
    LazyBaseFragmentForVp2<String, VideoDownLoadingContract.View, VideoDownLoadingContract.Presenter>(),
    VideoDownLoadingContract.View {

    /**
     * Lazy, so mActivity is first read when initView registers the listener, not when the fragment
     * is constructed.
     */
    private val mNetWatchdog by lazy {
        NetWatchdog(mActivity)
    }

    /**
     * Stays null until initViewModel runs; every use goes through safe calls, so actions before
     * that post nothing.
     */
    var mDownViewModel: VideoDownViewModel? = null
    var mPresenter: VideoDownLoadingPresenter = VideoDownLoadingPresenter()
    var mAdapter: CourseDownLoadingAdapter = CourseDownLoadingAdapter()
    override fun getPresenter(): IPresenter<VideoDownLoadingContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_down_loading
    }

    override fun initView() {
        super.initView()
        // Change animations are disabled so rows refreshed repeatedly by progress events redraw in
        // place without a cross-fade; the cast assumes the default animator is a
        // SimpleItemAnimator.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .linear().adapter(mAdapter).itemAnimator
            .apply {
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }
        mAdapter.setEmptyView(showNullDataView("没有正在下载的课程"))
        SkinManager.get()
            .setViewBackground(requireView().findViewById<TextView>(R.id.tv_delete), R.color.blue_3982f7)
        SkinManager.get()
            .setTextViewColor(requireView().findViewById<TextView>(R.id.tv_delete), R.color.white_ffffff)
        // Reserves a 12dp band above the first adapter item and a dividerHeight gap below every
        // item, then paints those gaps in onDraw.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            var dividerPaint: Paint = Paint()
            var dividerHeight = resources.getDimensionPixelSize(R.dimen.dp_1)

            init {
                // The colour is picked once when the decoration is built, so a later night-mode
                // change only shows after the view is recreated.
                if (NightModeUtil.isNightMode()) {
                    dividerPaint.color = resources.getColor(R.color.black_000000)
                } else {
                    dividerPaint.color = resources.getColor(R.color.white_f8f8f8)
                }
            }

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only adapter position 0 gets the top band; other items get just the bottom gap.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = resources.getDimensionPixelSize(R.dimen.dp_12)
                }
                outRect.bottom = dividerHeight
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val childCount = parent.childCount
                val left = parent.paddingLeft.toFloat()
                val right: Float = (parent.width - parent.paddingRight).toFloat()

                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)


                    // The divider fills exactly the gap reserved by outRect.bottom, from the
                    // child's bottom edge down by dividerHeight.
                    val top: Float = child.bottom.toFloat()
                    val bottom: Float = (child.bottom + dividerHeight).toFloat()

                    // Index 0 is the first attached child, not necessarily adapter position 0;
                    // this paints from the list's top to that child's top, e.g. 0 to 12dp when the
                    // first item sits at its offset.
                    if (i == 0) {
                        c.drawRect(left, 0f, right, child.top.toFloat(), dividerPaint)
                    }
                    // Separators start 14dp in from the left padding, while the top band spans the
                    // full width.
                    c.drawRect(left + SizeUtils.dp2px(14f), top, right, bottom, dividerPaint)
                }
            }
        })
        initViewModel()
        // An item in Start state is posted straight through; any other state is posted only when a
        // network is connected, after a confirmation dialog on mobile data, and otherwise only a
        // toast is shown.
        mAdapter.setDownStateListener { data ->
            if (data.status == AliyunDownloadMediaInfo.Status.Start) {
                mDownViewModel?.mDownStatusChange?.postValue(data)
            } else {
                if (NetworkUtils.isConnected()) {
                    if (NetWatchdog.is4GConnected(mActivity)) {
                        DialogHelper.showDialog(
                            mActivity,
                            "wifi已断开，下载将产生流量费用",
                            "取消",
                            "下载"
                        ) { if (it) mDownViewModel?.mDownStatusChange?.postValue(data) }
                    } else {
                        mDownViewModel?.mDownStatusChange?.postValue(data)
                    }
                } else {
                    ToastUtils.showShort("无网络，请检查网络设置")
                }
            }
        }
        // The argument is the number of checked items. Example with 3 rows: 3 checked gives
        // "删除(3)" and select-all on; 2 checked gives "删除(2)" and select-all off; 0 resets the
        // label.
        mAdapter.setCheckChangeLis {
            if (it > 0) {
                requireView().findViewById<TextView>(R.id.tv_delete).text = "删除($it)"
                if (it == mAdapter.data.size) {
                    mAdapter.isSelectAll = true
                    SkinManager.get()
                        .setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
                } else {
                    mAdapter.isSelectAll = false
                    SkinManager.get()
                        .setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_delete).text = "删除"
                mAdapter.isSelectAll = false
                    SkinManager.get()
                        .setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
            }
        }
        // Acts only with a non-empty list and while home edit status is null or false. Tag 1, set
        // by setAllDownState when any item is Start or Wait, posts pauseAllDown with the whole
        // list; any other tag posts startAllDown.
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_down_all)?.clickWithTrigger {
            if (mDownViewModel != null && mAdapter.data.size > 0
                && (mDownViewModel?.downHomeEditStatus?.value == null
                        || mDownViewModel?.downHomeEditStatus?.value == false)
            ) {
                if (requireView().findViewById<XUIRelativeLayout>(R.id.rl_down_all).tag == 1//是暂停状态
                ) {
                    mDownViewModel?.pauseAllDown?.postValue(mAdapter.data)
                } else {
                    mDownViewModel?.startAllDown?.postValue(mAdapter.data)
                }
            }
        }
        // setCheckAll toggles the adapter's selection, and the icon then follows whatever
        // isSelectAll the adapter reports.
        requireView().findViewById<RelativeLayout>(R.id.rl_all).clickWithTrigger {
            mAdapter.setCheckAll()
            if (mAdapter.isSelectAll) {
                SkinManager.get()
                    .setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
            } else {
                SkinManager.get()
                    .setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
            }
        }
        // Does nothing with no checked items; after confirmation the checked list is posted to
        // downLoadingDelete.
        requireView().findViewById<TextView>(R.id.tv_delete).clickWithTrigger {
            if (mAdapter.getCheckedList().size == 0)
                return@clickWithTrigger
            DialogHelper.showDialog(
                mActivity,
                "确定要删除选中的视频吗？",
                rightBtnColor = R.color.red
            ) { if (it) mDownViewModel?.downLoadingDelete?.postValue(mAdapter.getCheckedList()) }
        }
        if (NetworkUtils.is4G()) {
            ToastUtils.showShort("您正在使用4G网络，请注意流量消耗")
        }
        // The listener holds the fragment weakly; stopWatch in onDestroyView pairs with this
        // startWatch.
        mNetWatchdog.setNetChangeListener(MyNetChangeListener(this))
        mNetWatchdog.startWatch()
    }

    /**
     * Scoped to the activity, so other screens using the same VideoDownViewModel share these
     * LiveData. Observers bound to viewLifecycleOwner stop with the view, which is why this runs
     * from initView.
     */
    private fun initViewModel() {
        mDownViewModel = ViewModelProvider(mActivity).get(VideoDownViewModel::class.java)
            .apply {
                // A new full list replaces adapter data; of the per-item streams below, only
                // downStart also refreshes the button state.
                mDownloadMediaLists.observe(viewLifecycleOwner, Observer {
                    mAdapter.setNewData(it)
                    setAllDownState()
                })
                downProgress.observe(viewLifecycleOwner, Observer {
                    mAdapter.updateData(it)
                })
                downStop.observe(viewLifecycleOwner, Observer {
                    mAdapter.updateData(it)
                })
                downWait.observe(viewLifecycleOwner, Observer {
                    mAdapter.updateData(it)
                })
                downStart.observe(viewLifecycleOwner, Observer {
                    mAdapter.updateData(it)
                    setAllDownState()
                })
                // Leaves edit mode when a change arrives while editing; passing false keeps
                // showEdit from posting downHomeEditStatus back.
                downEditStatus.observe(viewLifecycleOwner, Observer {
                    if (mPresenter.isVideoEdit) {
                        showEdit(false)
                    }
                })
            }
    }

    fun updateData(item: AliyunDownloadMediaInfo) {
        mAdapter.updateData(item)
        setAllDownState()
    }

    /**
     * Every Start item is switched to Wait in place; since Wait counts as active, the button still
     * shows pause-all afterwards.
     */
    fun updateDownToWait() {
        mAdapter.data.forEach {
            if (it.status == AliyunDownloadMediaInfo.Status.Start) {
                it.status = AliyunDownloadMediaInfo.Status.Wait
                mAdapter.notifyDataSetChanged()
            }
        }
        setAllDownState()
    }

    /**
     * A finished download leaves this list and the button state is recomputed.
     */
    fun downCompletion(item: AliyunDownloadMediaInfo) {
        mAdapter.deleteData(item)
        setAllDownState()
    }

    /**
     * Besides removing the item, fully leaves edit mode: presenter flags cleared, adapter out of
     * edit state, home edit status posted false, edit bar hidden.
     */
    fun deleteVideo(item: AliyunDownloadMediaInfo) {
        mAdapter.deleteData(item)
        mPresenter.isVideoEdit = false
        mAdapter.setEditState(false)
        mPresenter.isAllDown = false
        mDownViewModel?.downHomeEditStatus?.postValue(false)
        requireView().findViewById<View>(R.id.ll_edit).gone()
        setAllDownState()
    }

    /**
     * Toggles edit mode. isClick is true for user-initiated toggles, which echo the new state to
     * downHomeEditStatus. With an empty list only a toast appears and no state changes.
     */
    fun showEdit(isClick: Boolean) {
        if (mAdapter.data.size > 0) {
            mPresenter.isVideoEdit = (!mPresenter.isVideoEdit)
            mAdapter.setEditState(mPresenter.isVideoEdit)
            if (requireView().findViewById<View>(R.id.ll_edit) != null) {
                requireView().findViewById<View>(R.id.ll_edit).visibility =
                    if (mPresenter.isVideoEdit) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                mPresenter.isAllDown = false
            }
            if (isClick)
                mDownViewModel?.downHomeEditStatus?.postValue((mPresenter.isVideoEdit))
        } else {
            ToastUtils.showShort("无下载的视频")
        }
    }

    /**
     * return@forEach only skips to the next element, so the scan covers the whole list; the flag
     * is true if any item is Start or Wait.
     */
    override fun setAllDownState() {
        var isHaveDowning = false
        mAdapter.data.forEach {
            if (it.status == AliyunDownloadMediaInfo.Status.Start || it.status == AliyunDownloadMediaInfo.Status.Wait) {
                isHaveDowning = true
                return@forEach
            }
        }
        if (requireView().findViewById<XUIRelativeLayout>(R.id.rl_down_all) != null) {
            if (isHaveDowning) {
                // Tag 1 means pause-all is offered and 0 means start-all; the rl_down_all click
                // handler branches on this value.
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_down_all).tag = 1
                SkinManager.get()
                    .setViewBackground(requireView().findViewById<TextView>(R.id.tv_start_all), R.drawable.ic_down_pause_all)
                requireView().findViewById<TextView>(R.id.tv_down_all).text = "全部暂停"
            } else {
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_down_all).tag = 0
                SkinManager.get()
                    .setViewBackground(requireView().findViewById<TextView>(R.id.tv_start_all), R.drawable.ic_down_start_all)
                requireView().findViewById<TextView>(R.id.tv_down_all).text = "全部开始"
            }
        }
    }

    fun getDownVideoListSize(): Int {
        return mAdapter.data.size
    }

    /**
     * Called through the watchdog listener: warns, then asks for every listed item to be paused.
     */
    private fun onNetDisconnected() {
        ToastUtils.showShort("无网络，请检查网络设置")
        mDownViewModel?.pauseAllDown?.postValue(mAdapter.data)
    }

    /**
     * Downloads are paused first and resume only if the user confirms downloading on mobile data.
     */
    private fun onWifiTo4G() {
        mDownViewModel?.pauseAllDown?.postValue(mAdapter.data)
        DialogHelper.showDialog(
            mActivity,
            "wifi已断开，下载将产生流量费用",
            "取消",
            "下载"
        ) { if (it) mDownViewModel?.startAllDown?.postValue(mAdapter.data) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mNetWatchdog.stopWatch()
    }

    /**
     * The weak reference keeps the watchdog from holding the fragment alive; callbacks after the
     * fragment is collected do nothing. on4GToWifi has no effect here.
     */
    private class MyNetChangeListener constructor(downFragment: VideoDownLoadingFragment) :
        NetWatchdog.NetChangeListener {
        private val viewWeakReference: WeakReference<VideoDownLoadingFragment> =
            WeakReference(downFragment)

        override fun onWifiTo4G() {
            viewWeakReference.get()?.onWifiTo4G()
        }

        override fun on4GToWifi() {
        }

        override fun onNetDisconnected() {
            viewWeakReference.get()?.onNetDisconnected()
        }
    }
}
