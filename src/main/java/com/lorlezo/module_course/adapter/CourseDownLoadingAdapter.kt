/*
 * Binds download-queue entries to rows that show the title, a percentage, downloaded and total
 * megabytes, and a state label, and switches between a normal mode and an edit mode with selection
 * on each row. In normal mode, tapping the row or its play button passes the entry to
 * mDownStateListener. In edit mode, a row tap flips the entry's isSelected flag and reports the
 * new selected count through the check-change listener. Selection is stored on the entries
 * themselves, and getCheckedList rebuilds checkList from data on each call. updateData and
 * deleteData find rows by equality in data, then refresh or remove only that row.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager
import java.util.Locale

/**
 * 下载管理数据适配器
 */
class CourseDownLoadingAdapter : BaseQuickAdapter<AliyunDownloadMediaInfo, BaseViewHolder>(R.layout.item_course_down_loading) {

    /**
     * When true, rows show the selection box instead of the play button, and row taps toggle
     * selection instead of calling the state listener.
     */
    var isEdit = false
    /**
     * setCheckAll flips this before applying it to every entry, so it holds the value most
     * recently written to all rows.
     */
    var isSelectAll = false
    private var mCheckChangeListener : ((Int) -> Unit) ?= null
    /**
     * getCheckedList clears and refills this same instance on each call, so a reference returned
     * earlier changes with later calls.
     */
    val checkList = ArrayList<AliyunDownloadMediaInfo>()
    var mDownStateListener : ((AliyunDownloadMediaInfo) -> Unit) ?= null

    /**
     * 设置下载状态监听
     */
    fun setDownStateListener(lis : ((AliyunDownloadMediaInfo) -> Unit)) {
        mDownStateListener = lis
    }

    fun setCheckChangeLis(mListener: (Int) -> Unit) {
        mCheckChangeListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: AliyunDownloadMediaInfo?) {
        item?.let {
            // The checkbox gets isEdit and the play button gets its negation, so a row shows one
            // or the other depending on the mode.
            helper.setGone(R.id.cb_select, isEdit)
            helper.setGone(R.id.tv_play, !isEdit)
            helper.setText(R.id.tv_title,it.title)
            helper.setProgress(R.id.video_progress, it.progress, 100)
            helper.setVisible(R.id.tv_progress, true)
            helper.setText(R.id.tv_progress, it.progress.toString() + "%")
            // The downloaded part is size scaled by the progress percent; both values are shown in
            // MB to one decimal. For example, size 10485760 with progress 50 gives "5.0/10.0MB".
            // Locale.US keeps a dot as the decimal separator.
            helper.setText(R.id.tv_size, String.format(Locale.US, "%.1f", it.size * it.progress / 100 / 1024.0 / 1024.0) +
                    "/" + String.format(Locale.US, "%.1f", (it.size / 1024.0 / 1024.0))+"MB")
            // Start shows as downloading, and Wait and Prepare show as waiting; every other
            // status, Complete included, gets the paused text and icon.
            when(it.status){
                AliyunDownloadMediaInfo.Status.Start -> {
                    helper.setText(R.id.tv_state, "正在下载")
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_state), R.color.blue_3982f7)
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_play), R.drawable.icon_video_state_down)
                }
                AliyunDownloadMediaInfo.Status.Wait,AliyunDownloadMediaInfo.Status.Prepare -> {
                    helper.setText(R.id.tv_state, "等待下载")
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_state), R.color.gray_999999)
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_play), R.drawable.icon_video_state_down)
                }
                else -> {
                    helper.setText(R.id.tv_state, "已暂停")
                    SkinManager.get().setTextViewColor(helper.getView<TextView>(R.id.tv_state), R.color.gray_999999)
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.tv_play), R.drawable.icon_video_state_pause)
                }
            }
            helper.setText(R.id.tv_type, "视频")
            // In normal mode, this button and a row tap send the same entry to mDownStateListener.
            helper.getView<TextView>(R.id.tv_play).clickWithTrigger{ _ ->
                mDownStateListener?.invoke(it)
            }
            if (it.isSelected) {
                SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_select), R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_select), R.drawable.icon_select_no)
            }
            helper.getView<LinearLayout>(R.id.ll_item).clickWithTrigger { _ ->
                //选中单条
                if (isEdit) {
                    // The flag is stored on the entry, so it survives rebinding; notifyItemChanged
                    // redraws only this row's box before the new count is reported.
                    it.isSelected = !it.isSelected
                    notifyItemChanged(helper.layoutPosition)
                    mCheckChangeListener?.invoke(getCheckedList().size)
                } else {
                    mDownStateListener?.invoke(it)
                }
            }
        }
    }


    /**
     * 更新数据
     */
    fun updateData(mediaInfo: AliyunDownloadMediaInfo) {
        // indexOf relies on the entry's equals, so an equal callback object that is not the same
        // instance still finds the row; its status and progress are then copied onto the listed
        // entry.
        val index = data.indexOf(mediaInfo)
        if (index >= 0 && index < data.size) {
            // Reaching 100 forces Complete on both the stored entry and the passed one, whatever
            // status the callback carried.
            if (mediaInfo.progress == 100) {
                data[index].status = AliyunDownloadMediaInfo.Status.Complete
                mediaInfo.status = AliyunDownloadMediaInfo.Status.Complete
            } else {
                data[index].status = mediaInfo.status
            }
            data[index].progress = mediaInfo.progress
            notifyItemChanged(index,null)
        }
    }

    fun deleteData(info : AliyunDownloadMediaInfo){
        val index = data.indexOf(info)
        if (index >= 0 && index < data.size) {
            remove(index)
        }
    }

    fun setEditState(isEdit: Boolean) {
        // isSelectAll is set to true so the following setCheckAll flips it to false, which clears
        // every selection each time edit mode is entered or left.
        this.isEdit = isEdit
        isSelectAll = true
        setCheckAll()
        notifyDataSetChanged()
    }

    fun setCheckAll() {
        // Each call alternates between selecting all entries and clearing them all, then reports
        // the resulting count: either the size of data or zero.
        isSelectAll = !isSelectAll
        for(item in data){
            item.isSelected = isSelectAll
        }
        mCheckChangeListener?.invoke(getCheckedList().size)
        notifyDataSetChanged()
    }

    fun getCheckedList():MutableList<AliyunDownloadMediaInfo>{
        checkList.clear()
        for(item in data){
            if (item.isSelected) {
                checkList.add(item)
            }
        }
        return checkList
    }

}
