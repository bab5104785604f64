/*
 * Shows the live sessions for a day picked on a calendar and decides what a tap on a session does.
 * Sessions are looked up in mapLive by the toString of a calendar Calendar built from year, month
 * and day, so any stored key must be built the same way. A tap branches on is_unlock, unlock_type,
 * is_on_air and is_make. It leads to an unlock dialog, the shop path, a DWLive room login followed
 * by the play screen, or a toast for a session already booked. Dialog text reaches the view
 * through showWaitDialog and closeDialogInUi.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListContract

class CourseLiveListPresenter : BasePresenter<CourseLiveListContract.View>(), CourseLiveListContract.Presenter {

    val map = HashMap<String, Calendar>()
    /**
     * Holds the sessions for each day, keyed by the same calendar string that findLiveList
     * rebuilds from year, month and day.
     */
    val mapLive = HashMap<String, ArrayList<ItemCourseLiveDate>>()

    override fun getLiveDateList() {
    }

    override fun refresh() {
        mView.showWaitDialog("加载中")
        getLiveDateList()
       
    }

    override fun findLiveList(year: Int?, month: Int?, day: Int?) {
        // If any part of the date is null, or the date has no entry, the view gets an empty list.
        if(year != null && month != null && day != null && mapLive.containsKey(getSchemeCalendar(year, month, day).toString())){
            // The !! cannot fail here, because containsKey has just confirmed the key and the
            // value type is non-null.
            mView.showLiveList(mapLive[getSchemeCalendar(year, month, day).toString()]!!)
        }else{
            mView.showLiveList(arrayListOf())
        }
    }

    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        // Locked items with unlock_type "40" get the unlock dialog, and locked items of any other
        // type go to the shop.
        if (item.is_unlock == "0" && item.getUnlock_type() == "40") {
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "0" && item.getUnlock_type() != "40") {
            // is_chapter and title are forced with !!, so a locked item that lacks either one
            // throws here.
            goToShop(
                item.getCate_id().toString(),
                item.is_chapter!!,
                item.getTitle()!!,
                item.getApp_id(),
                item.getApp_type()
            )
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {
            // An unlocked session that is on air logs into its room, using rooms_id as the room
            // and the current user name as the viewer name.
            val loginInfo = LoginInfo()
            loginInfo.setRoomId(item.getRooms_id())
            loginInfo.setUserId("YOUR_CC_ACCOUNT_ID")  // 用户的ID
            loginInfo.setViewerName(UserUtils.getUserName())  // 用户昵称
            mView.showWaitDialog("正在加载直播间...")
            // startLogin reports back through this listener. Success closes the wait dialog with
            // empty text and opens LivePlayActivity, and failure closes it with the login-failed
            // message.
            DWLive.getInstance().startLogin(loginInfo, object : DWLiveLoginListener {
                // 登录直播间成功，进行下面操作
                override fun onLogin(
                    templateInfo: TemplateInfo,
                    viewer: Viewer,
                    roomInfo: RoomInfo,
                    publishInfo: PublishInfo
                ) {
                    mView.closeDialogInUi("")
                    ARouter.getInstance().build("/course/LivePlayActivity").navigation()
                }

                override fun onException(e: DWLiveException) {
                    // 登录直播间发生异常
                    mView.closeDialogInUi("登陆失败")
                }
            })
        } else {
            // The remaining cases are an unlocked session not on air, or an is_unlock outside "0"
            // and "1". They only show a toast when is_make is "1", and otherwise the tap does
            // nothing.
            if (item.is_make == "1") {
                ToastUtils.showShort("已经预约该直播")
            }

        }
    }

    override fun addPraiseShare(item: ItemCourseLiveDate?) {
    }

    override fun goCourseClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        // After the type "40" dialog case, every is_unlock other than "1", null included, goes to
        // the shop. Unlocked items do nothing here.
        if (item.is_unlock == "0" && item.getUnlock_type() == "40") {
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock != "1") {

            goToShop(
                item.getCate_id().toString(),
                item.is_chapter!!,
                item.getTitle()!!,
                item.getApp_id(),
                item.getApp_type()
            )
        }
    }

    fun goToShop(
        cate_id: String,
        is_chapter: String,
        cate_name: String,
        app_id: String?,
        app_type: String?
    ) {

    }

    private fun getSchemeCalendar(startTime: String): Calendar {
        val calendar = Calendar().apply {
            val finishCalendar = java.util.Calendar.getInstance().apply {
                timeInMillis = startTime.toLong() * 1000
            }
            year = finishCalendar.get(java.util.Calendar.YEAR)
            month = finishCalendar.get(java.util.Calendar.MONTH) + 1
            day = finishCalendar.get(java.util.Calendar.DAY_OF_MONTH)
        }
        return calendar
    }

    /**
     * Builds the lookup key from a 1-based month. For example, 2024, 3, 5 means March 5, and its
     * toString must equal the key stored in mapLive.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        return Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
        }
    }
}
