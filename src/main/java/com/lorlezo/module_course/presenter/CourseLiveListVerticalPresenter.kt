/*
 * Handles taps on sessions in a vertical live list with the same four outcomes as the calendar
 * list: unlock dialog, shop, live-room login or booked toast. The login is split into two SDK
 * calls. setDWLiveLoginParams first registers the listener and the login info, then startLogin
 * with no arguments runs it, so the order of those calls must stay as it is. Dialog text goes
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
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import java.util.Calendar

class CourseLiveListVerticalPresenter : BasePresenter<CourseLiveListVerticalContract.View>(),
    CourseLiveListVerticalContract.Presenter {
    override fun refresh() {
       
    }

    val map = HashMap<String, Calendar>()

    override fun getData() {
    }
    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        // A locked item with unlock_type "40" shows the unlock dialog, and a locked item of any
        // other type goes to the shop.
        if (item.is_unlock == "0" && item.getUnlock_type() == "40") {
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "0" && item.getUnlock_type() != "40") {
            // is_chapter and title are forced with !!, so a locked item missing either one throws
            // here.
            goToShop(
                item.getCate_id().toString(),
                item.is_chapter!!,
                item.getTitle()!!,
                item.getApp_id(),
                item.getApp_type()
            )
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {
            // The room comes from rooms_id, and the viewer name comes from the current user.
            val loginInfo = LoginInfo()
            loginInfo.setRoomId(item.getRooms_id())
            loginInfo.setUserId("YOUR_CC_ACCOUNT_ID")  // 用户的ID
            loginInfo.setViewerName(UserUtils.getUserName())  // 用户昵称
            mView.showWaitDialog("正在加载直播间...")
            // On success the listener closes the wait dialog with empty text and opens
            // LivePlayActivity. On failure it closes the dialog with the login-failed message.
            DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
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
                    mView.closeDialogInUi("登陆失败")
                }

            }, loginInfo)
            // This runs the login with the parameters registered just above, so it must come after
            // setDWLiveLoginParams.
            DWLive.getInstance().startLogin()
        } else {
            // An unlocked session that is not on air, or any other is_unlock value, only shows a
            // toast when is_make is "1".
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
        // the shop, and unlocked items do nothing.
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
}
