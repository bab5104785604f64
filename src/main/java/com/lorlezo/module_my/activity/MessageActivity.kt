/*
 * ARouter-routed message screen that, on opening, resets the stored system-message count, cancels
 * notifications, posts a clearing event and sets the push badge to zero. On closing it posts an
 * event asking for unread counts to refresh.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.jpush.android.api.JPushInterface

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.fragment.MessageFragment

import org.greenrobot.eventbus.EventBus

@Route(path = ARouterPersonal.MessageActivity)
class MessageActivity : BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        // The extra defaults to false when absent, so getInstance receives false unless the
        // launcher sets is_system_message.
        return MessageFragment.getInstance(intent.getBooleanExtra("is_system_message", false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的消息")
        SharedPreferencesUtil.getInstance().putValue("system_message_count",0)
        // The safe call skips cancelling when getInstance returns null.
        NotificationUtils.getInstance()?.cancelAllNotification()
        EventBus.getDefault().post("clear_system_new_message")
        JPushInterface.setBadgeNumber(mActivity, 0);
    }

    override fun finish() {
        // Posted before super.finish, on every call to finish on this activity.
        EventBus.getDefault().post("refresh_unread_message")
        super.finish()
    }
}
