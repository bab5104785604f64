/*
 * Shows a video's notes grouped by chapter and lets the user delete, edit or play each note. The
 * presenter loads the list with getClassNoteList and hands it back through showNotesChapterList,
 * which fills the expandable adapter. A delete is confirmed in a dialog and then sent to the
 * presenter; the presenter reports back through deleteNoteSuccess. An edit goes through the note
 * dialog and is applied to the row directly. Either change removes or updates the row in place and
 * posts "REFRESH_VOD_NOTE_HOME" for other screens.
 */
package com.lorlezo.module_course.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.VideoNotesDetailsActivity
import com.lorlezo.module_course.adapter.VideoNotesDetailsAdapter
import com.lorlezo.module_course.contract.VideoNotesDetailsContract
import com.lorlezo.module_course.presenter.VideoNotesDetailsPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*
import org.greenrobot.eventbus.EventBus

class VideoNotesDetailsFragment : RealVisibleHintBaseFragment<Any,VideoNotesDetailsContract.View,VideoNotesDetailsContract.Presenter>(), VideoNotesDetailsContract.View {
    override fun getPresenter(): IPresenter<VideoNotesDetailsContract.View> {
        return mPresenter
    }

    /**
     * Starts with an empty list; rows arrive only through showNotesChapterList.
     */
    var mAdapter = VideoNotesDetailsAdapter(ArrayList())
    var mPresenter = VideoNotesDetailsPresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        // Pull-to-refresh and load-more are both off, because the whole list comes from one
        // presenter call.
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.setEmptyView(showNullDataView("暂无笔记"))
        recyclerViewVideo.linear().adapter(mAdapter)
        mAdapter.setOnDeleteClickLis { note ->
            DialogHelper.showDialog(
                mActivity,
                "确定要删除该条笔记吗？",
                confirm = "删除"
            ) {
                // The dialog callback passes true only when the user confirms, so cancelling
                // leaves the note untouched.
                if (it) {
                    mPresenter.deleteNote(note)
                }
            }
        }
        mAdapter.setOnEditClickLis {
            // The add-note dialog is filled with the note's video id, time, id and content, which
            // makes it act as an editor for that note.
            NoteDialogHelper.showAddCourseNoteDialog(
                mActivity,
                it.vod_id,
                it.vod_time,
                it.id,
                content = it.content,
                vodResult = { type, courseNote ->
                    if (type != 3) {
                        // A result type of 3 is handled as a deletion and removes the row; any
                        // other type is handled as an edit and updates the row.
                        editNoteSuccess(courseNote)
                    } else {
                        deleteNoteSuccess(courseNote)
                    }
                }
            )
        }
        mAdapter.setOnToPlayLis {
            // The presenter's video list is stored before navigating, so it is already set when
            // the play route opens.
            CourseHelper.setPlayVodList(mPresenter.getVodList())
            // The note's vod_time is passed as vod_progress, together with the presenter's
            // parentTitle and classId.
            ARouter.getInstance().build("/course/NetVideoPlayActivity").withString("title", mPresenter.parentTitle).withString("cate_id", mPresenter.classId).withString("vod_id", it.vod_id).withString("vod_progress", it.vod_time).navigation()
        }
    }

    override fun initData() {
        // The first load passes false; reloads from onEventResume pass true.
        mPresenter.getClassNoteList(false)
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any activity other than
     * VideoNotesDetailsActivity.
     */
    override fun setTitle(title:String) {
        (mActivity as VideoNotesDetailsActivity).setDefaultTitle(title)
    }
    override fun showNotesChapterList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<MultiItemEntity>)
        // Expands every chapter, so all notes are visible without tapping headers.
        mAdapter.expandAll()
    }

    override fun deleteNoteSuccess(bean: CourseNotes) {
        mAdapter.removeItem(bean)
        // Posts a plain string event; VideoNotesFragment reloads when it receives this string.
        EventBus.getDefault().post("REFRESH_VOD_NOTE_HOME")
    }
    fun editNoteSuccess(bean: CourseNotes) {
        mAdapter.editItem(bean)
        EventBus.getDefault().post("REFRESH_VOD_NOTE_HOME")
    }

    override fun isRefresh() = true

    override fun onEventResume() {
        mPresenter.getClassNoteList(true)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Reacts only to "DELETE_ADD_VOD_NOTE". This fragment's own "REFRESH_VOD_NOTE_HOME" posts
        // therefore do not reload it.
        if (selectTagEvent == "DELETE_ADD_VOD_NOTE") {
            postEventResume()
        }
    }
}
