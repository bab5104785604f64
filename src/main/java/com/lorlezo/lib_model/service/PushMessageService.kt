/*
 * Handles callbacks from the JPush SDK and turns some payloads into navigation. Custom messages
 * and arriving notifications pass their extras string to handleReceiveNotificationMsg. That method
 * parses the string as JSON and, for type "1" when UserUtils.isOnlyLogin() is true, starts the
 * Activity routed at "/app/HomePageActivity". Opening a notification starts that same Activity
 * with no such check. Registration ids are broadcast, and tag, alias and mobile-number results go
 * to the TagAliasOperatorHelper singleton before the superclass handler; the remaining callbacks
 * only log.
 */
package com.lorlezo.lib_model.service

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.help.TagAliasOperatorHelper
import com.lorlezo.lib_model.util.UserUtils
import org.json.JSONException
import org.json.JSONObject

class PushMessageService : JPushMessageService() {
    companion object {
        /**
         * Log tag for every Log call in this class.
         */
        private const val TAG = "PushMessageService"
    }

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Log.e(TAG, "[onMessage] $customMessage")
        // Custom messages reuse the notification path, so a type "1" payload here can also open
        // the home page Activity.
        handleReceiveNotificationMsg(context, customMessage.extra)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] $message")
        try {
            // 通过路由解析首页 Activity 类
            val mHomePageActivity: Postcard = ARouter.getInstance().build("/app/HomePageActivity")
            // Fills the postcard's destination class from the route table. An unregistered path
            // throws, and the catch below then ends the callback without starting anything.
            LogisticsCenter.completion(mHomePageActivity)
            val i = Intent(BaseApplication.context(), mHomePageActivity.destination)
            // Uses the same extra key as handleReceiveNotificationMsg, so the target Activity
            // reads the payload the same way from either path.
            i.putExtra("jpush_json_str", message.notificationExtras)
            // NEW_TASK is required to start an Activity from a context that is not an Activity.
            // CLEAR_TOP, which the arrival path does not add, also finishes Activities above an
            // existing instance of the target.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(i)
        } catch (throwable: Throwable) {
        }
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮")
        // A missing key yields null, which is logged at debug level and ends the method.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")
        if (null == nActionExtra) {
            Log.d(
                TAG,
                "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null"
            )
            return
        }
        // Each of the three known values only logs; any other value falls through to the
        // undefined-button branch.
        if (nActionExtra == "my_extra1") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一")
        } else if (nActionExtra == "my_extra2") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二")
        } else if (nActionExtra == "my_extra3") {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三")
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] $message")
        // Runs when the notification arrives, before any tap, so a qualifying payload opens the
        // Activity without user action.
        handleReceiveNotificationMsg(context, message.notificationExtras)
    }

    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        // 消息广播
        val intent = Intent("com.lorlezo.lorlezo.message")
        // Receivers registered for this action get the registration id under "rid"; nothing is
        // logged here.
        intent.putExtra("rid", registrationId)
        context.sendBroadcast(intent)
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Log.e(TAG, "[onConnected] $isConnected")
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Log.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // The helper sees each result before the superclass handler, in the same order as the
        // three callbacks below.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotificationSettingsCheck(context: Context, isOn: Boolean, source: Int) {
        super.onNotificationSettingsCheck(context, isOn, source)
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    /**
     * 推送的自定义消息处理
     * @param context
     * @param jsonStr
     */
    private fun handleReceiveNotificationMsg(context: Context?, jsonStr: String?) {
        if(jsonStr != null){
            // Null input and a string that is not valid JSON are both skipped.
            val json = try {
                JSONObject(jsonStr)
            } catch (e: JSONException) {
                Log.e(TAG, "[handleReceiveNotificationMsg] invalid json", e)
                return
            }
            // optString gives "" for a missing key and turns numbers into text. So {"type":1} and
            // {"type":"1"} both match, while {"type":2} or no type does nothing.
            when(json.optString("type")){
                "1" -> {
                    // If this check fails, a type "1" payload is dropped without any log.
                    if(UserUtils.isOnlyLogin()){
                        // 通过路由解析首页 Activity 类
                        val mHomePageActivity: Postcard = ARouter.getInstance().build("/app/HomePageActivity")
                        LogisticsCenter.completion(mHomePageActivity)
                        val i = Intent(BaseApplication.context(), mHomePageActivity.destination)
                        i.putExtra(
                            "jpush_json_str",  jsonStr   //推送携带的内容
                        )
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // A null context skips the start without error.
                        context?.startActivity(i)
                    }
                }
            }
        }
    }
}
