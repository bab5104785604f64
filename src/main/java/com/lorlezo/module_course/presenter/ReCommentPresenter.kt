/*
 * Loads the course category tabs and the user's last-played video, and remembers both.
 * getCourseHomeTabList builds a comma-joined app type filter from the tiku tabs, unless
 * UserUtils.isOnlyLogin() is true, and stores the fetched list. checkTabData later reuses that
 * filter and that list, so it should run after getCourseHomeTabList. getLastPlayHistory parses the
 * history record, shares it through TiKuOnLineHelper.vodLastPlay and keeps it for
 * goLastPlayHistory, which checks that the course is unlocked before routing to playback. Every
 * subscription is registered through addDispose.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.ReCommentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReCommentPresenter : BasePresenter<ReCommentContract.View>(), ReCommentContract.Presenter {


    /**
     * Set only by getLastPlayHistory; goLastPlayHistory does nothing while this is null.
     */
    private var lastHistory: LastPlayBean? = null
    /**
     * The last tab list handed to the view; checkTabData compares fresh results against it.
     */
    private var courseTabList: MutableList<CourseHomeTabBean>? = null
    fun getCourseTabList() = courseTabList
    /**
     * The comma-joined app_type filter sent to getCourseCateList; it is null when
     * UserUtils.isOnlyLogin() is true, and checkTabData reuses it unchanged.
     */
    var appTypes: String? = null

    override fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>) {
        if (UserUtils.isOnlyLogin()) {
            appTypes = null
        } else {
            // Example: tabs with app_type "1" and "3" build "1,3,", and the trailing comma is cut
            // to give "1,3".
            val buffer = StringBuffer()
            tikuTab.forEach {
                buffer.append(it.app_type).append(",")
            }
            // An empty tab list keeps the previous app types
            if (buffer.isNotEmpty()) {
                appTypes = buffer.substring(0, buffer.length - 1)
            }
        }
        // On success both the stored list and the view are updated; on failure the stored list is
        // kept and the view shows its load-failed state.
        val disposable = AllModelSingleton.getCourseModel().getCourseCateList(
            appTypes
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    courseTabList = it
                    mView.setTabListData(it)
                }, {
                    mView.showLoadFailed()
                    it.printStackTrace()
                })
        addDispose(disposable)
    }


    override fun getLastPlayHistory() {
        if (UserUtils.isOnlyLogin()) {
            val disposable = AllModelSingleton.getCourseModel()
                    .getLastPlayHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The response is a JSON string; the parsed record is also published
                        // through TiKuOnLineHelper.vodLastPlay so other code sees the same entry.
                        lastHistory = GsonUtils.fromJson(it, LastPlayBean::class.java)
                        TiKuOnLineHelper.vodLastPlay = lastHistory
                        if (lastHistory != null) {
                            mView.showLastPlayHistory(lastHistory!!)
                        } else {
                            mView.hideLastPlayHistory()
                        }
                    }, {
                        // On error both the shared and the local record are cleared, so
                        // goLastPlayHistory then does nothing.
                        TiKuOnLineHelper.vodLastPlay = null
                        lastHistory = null
                        mView.hideLastPlayHistory()
                    })
            addDispose(disposable)
        } else {
            // Outside the isOnlyLogin state no request is made; the shared record is cleared but
            // lastHistory keeps any earlier value.
            TiKuOnLineHelper.vodLastPlay = null
            mView.hideLastPlayHistory()
        }
    }

    override fun goLastPlayHistory() {
        if (lastHistory != null) {
            mView.showWaitDialog("")
            // This local copy ties the callback to the record current at click time, even if
            // lastHistory is reassigned before the response arrives.
            val classBean = lastHistory
            val disposable = AllModelSingleton.getCourseModel()
                    .getCourseInfo(classBean!!.class_id, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        mView.hideDialog()
                        // Only is_unlock equal to "1" opens the video list, passing the course id
                        // from the response along with the recorded vod id and progress so
                        // playback can resume; any other value shows a short toast and hides the
                        // history entry.
                        if (bean.is_unlock == "1") {
                            ARouter.getInstance().build("/course/CourseVideoListActivity")
                                    .withString("cate_id", bean.id)
                                    .withString("vod_id", classBean.vod_id)
                                    .withString("vod_progress", classBean.progress)
                                    .navigation()
                        } else {
                            ToastUtils.showShort("抱歉，该课程已过有效期，无法继续观看")
                            mView.hideLastPlayHistory()
                        }
                    }, {
                        // An error closes the wait dialog, toasts the message from
                        // WebManager.setThrowable and hides the entry.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.hideLastPlayHistory()
                    })
            addDispose(disposable)
        }
    }


    /**
     * Returns true when the lengths differ or any same-index pair differs in id or title; other
     * fields are ignored. Example: [A,B] against [B,A] returns true at index 0, while equal ids
     * and titles with other changed fields return false.
     */
    fun getIsUpdate(
            list1: MutableList<CourseHomeTabBean>,
            list2: MutableList<CourseHomeTabBean>
    ): Boolean {
        if (list1.size != list2.size) {
            return true
        }
        var i = 0
        val l = list1.size
        while (i < l) {
            val item1 = list1[i]
            val item2 = list2[i]
            if (item1.id != item2.id) {
                return true
            }
            if (item1.title != item2.title) {
                return true
            }
            i++
        }
        return false
    }


    override fun refresh() {

    }

    /**
     * Refetches with the stored appTypes and reports through isDiff; the view is updated only when
     * getIsUpdate finds a change. It reports false when there is no stored list, when the result
     * is null, or on error.
     */
    override fun checkTabData(isDiff: (Boolean) -> Unit) {
        val disposable = AllModelSingleton.getCourseModel().getCourseCateList(
            appTypes
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (courseTabList != null && it != null) {
                        if (getIsUpdate(courseTabList!!, it)) {
                            isDiff(true)
                            courseTabList = it
                            mView.setTabListData(it)
                        } else {
                            isDiff(false)
                        }
                    } else {
                        isDiff(false)
                    }
                }, {
                    isDiff(false)
                })
        addDispose(disposable)
    }

    override fun setCurrentSelectTab(position: Int) {

    }


}
