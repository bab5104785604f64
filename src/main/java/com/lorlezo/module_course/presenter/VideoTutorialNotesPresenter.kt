/*
 * Loads the tutorial-note sections for a video, follows playback to keep the matching section
 * highlighted, and patches notes inside the loaded sections. changeTutorialNotes fetches the
 * sections, records the earliest start and latest end in milliseconds, and tells the view whether
 * to show notes or an empty state. findIndex compares each playback position with the active
 * section window and the overall range, and asks the view to scroll. setCurrentTime and
 * changeTutorialChildById set that same window from outside. The note callbacks edit the section
 * at the note's row index and refresh that row.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.VideoTutorialNotesContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoTutorialNotesPresenter : BasePresenter<VideoTutorialNotesContract.View>(), VideoTutorialNotesContract.Presenter {

    var isVodShow = false
    private var list : MutableList<TutorialNotesBean> = ArrayList()
    private var currentStartTime = ""
    private var currentEndTime = ""
    /**
     * minTime and maxTime hold the earliest section start and latest section end in milliseconds;
     * -1 means nothing is loaded, so the range check in findIndex fails for any non-negative
     * progress.
     */
    private var minTime = -1
    private var maxTime = -1
    var teachingFontSize = 1f
    /**
     * Start time of the section last scrolled to; findIndex uses "0" for "in range but between
     * sections", and an empty string means no section is active.
     */
    private var scrollStartTime = ""


    override fun initData(bundle: Bundle?) {
        // Falls back to false when the bundle is null or the key is absent.
        isVodShow = bundle?.getBoolean("is_vod_show",false) ?: false
    }

    override fun changeTutorialNotes(video: ItemVideoBean) {
        // Clearing the window makes the first findIndex call after a video switch search the
        // sections again.
        currentStartTime = ""
        currentEndTime = ""
        // Sections are fetched only when handurl passes this check; otherwise the range is reset
        // and the empty state is shown.
        if (video.handurl.checkNullOrEmptyReturn0() != "0") {
            val disposable = AllModelSingleton.getCourseModel()
                .getVodTutorialNotes(video.small_course_id, video.id)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { list ->
                    minTime = -1
                    // Section times arrive as seconds strings, so they are scaled to match
                    // playback progress in milliseconds; for example, "12" becomes 12000.
                    maxTime = -1
                    list.forEach {
                        if (minTime == -1) {
                            minTime = it.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000
                        } else {
                            if (it.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000 < minTime) {
                                minTime = it.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000
                            }
                        }
                        if (maxTime == -1) {
                            maxTime = it.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000
                        } else {
                            if (it.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000 > maxTime) {
                                maxTime = it.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({list ->
                    this.list = list
                    // An empty result also resets the range, so findIndex stops matching against
                    // sections from an earlier video.
                    if (list.isEmpty()) {
                        minTime = -1
                        maxTime = -1
                        mView.showNoTutorialNotes()
                    } else {
                        mView.showTutorialNotes(video.handurl + "&big_user_id=" + UserUtils.getBigUserID())
                    }
                },{
                    minTime = -1
                    maxTime = -1
                    mView.showNoTutorialNotes()
                })
            addDispose(disposable)
        } else {
            minTime = -1
            maxTime = -1
            mView.showNoTutorialNotes()
        }
    }

    /**
     * Sets the active window directly; findIndex then ignores any progress inside it.
     */
    override fun setCurrentTime(start: String, end: String) {
        currentStartTime = start
        currentEndTime = end
    }



    override fun findIndex(progress:Long) {
        // Does nothing while progress stays within the active window; with a window of "10" to
        // "20", a progress of 15000 returns at once.
        if (progress < (currentStartTime.checkNullOrEmptyReturn0()).toLong() * 1000 || progress > (currentEndTime.checkNullOrEmptyReturn0().toLong() * 1000)) {
            if (minTime.toLong() <= progress && maxTime.toLong() >= progress) {
                // Matching treats the start as exclusive and the end as inclusive, so progress
                // 10000 does not match a section that starts at "10"; if no section matches, "0"
                // remains.
                scrollStartTime = "0"
                run find@{
                    list.forEach {
                        if (progress > (it.vod_star_time.checkNullOrEmptyReturn0()).toLong() * 1000 && progress <= (it.vod_end_time.checkNullOrEmptyReturn0().toLong() * 1000)) {
                            currentStartTime = it.vod_star_time
                            currentEndTime = it.vod_end_time
                            scrollStartTime = it.vod_star_time
                            return@find
                        }
                    }
                }
                if (scrollStartTime.checkNotEmpty()) {
                    mView.changeIndex(scrollStartTime.emptyWithDefault("0"))
                    // After the view is sent "0", the state is cleared so the next call searches
                    // again rather than reusing a window of zero.
                    if (scrollStartTime == "0") {
                        currentStartTime = ""
                        currentEndTime = ""
                        scrollStartTime = ""
                    }
                }
            } else {
                // Outside the overall range, the view is reset to the top only once; clearing
                // scrollStartTime stops repeat calls on later ticks.
                if (scrollStartTime.checkNotEmpty()) {
                    mView.changeIndex("0")
                    currentStartTime = ""
                    currentEndTime = ""
                    scrollStartTime = ""
                }
            }
        }
    }

    override fun addNoteAfter(note: CourseNotes) {
        // vod_adapter_index is the note's section row in list; out-of-range indexes are ignored.
        if (list.size > note.vod_adapter_index) {
            list[note.vod_adapter_index].note_list.add(note)
            mView.notifyIndexChange(note.vod_adapter_index)
        }
    }

    override fun deleteNoteAfter(note: CourseNotes) {
        if (list.size > note.vod_adapter_index) {
            val iterator = list[note.vod_adapter_index].note_list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.id == note.id) {
                    // The break right after the removal means the iterator is never advanced past
                    // the change; only the first note with a matching id is removed.
                    list[note.vod_adapter_index].note_list.remove(next)
                    mView.notifyIndexChange(note.vod_adapter_index)
                    break
                }
            }
        }
    }

    override fun editNoteAfter(note: CourseNotes) {
        if (list.size > note.vod_adapter_index) {
            val iterator = list[note.vod_adapter_index].note_list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.id == note.id) {
                    // Only the content is copied onto the stored note; its other fields keep their
                    // loaded values.
                    next.content = note.content
                    mView.notifyIndexChange(note.vod_adapter_index)
                    break
                }
            }
        }
    }

    override fun downTutorialNotes(video: ItemVideoBean,zipName : String) {
        // The wait dialog is closed in both the success branch and the error branch.
        mView.showWaitDialog("正在下载")
        val disposable = AllModelSingleton.getCourseModel()
            .getVodTeachingExport(video.id,video.parent_name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // An empty export address shows a toast and does not start a download.
                if(it.checkNotEmpty()){
                    mView.downTutorialNotes(it, zipName)
                }else{
                    ToastUtils.showShort("下载地址为空")
                }

            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun videoStateChanged(bean: VodSpeedAndStateBean, status: String) {
        // Reports the new status together with the active section's start, which is an empty
        // string when no section is active.
        mView.videoStateChangedByStartTime(scrollStartTime,status)
    }

    override fun changeTutorialChildById(id: String) {
        run set@{
            list.forEach {
                // The first section with this id sets the window and seeks the video to its start;
                // an id that matches no section changes nothing.
                if (id == it.id) {
                    currentStartTime = it.vod_star_time
                    currentEndTime = it.vod_end_time
                    scrollStartTime = it.vod_star_time
                    mView.changeVideoProgress(currentStartTime)
                    return@set
                }
            }
        }
    }

    override fun refresh() {

    }

}
