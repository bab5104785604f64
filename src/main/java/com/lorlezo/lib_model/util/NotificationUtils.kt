/*
 * Posts message notifications that open the home screen with a JSON payload, and cancels
 * notifications. showMsgNotification first makes sure the channel exists and fills in a default
 * title and text. It then builds a PendingIntent to the activity behind an ARouter route and posts
 * it through NotificationManagerCompat under the caller's id. The channel and every builder share
 * CHANNEL_ID, so notifications land in the channel created here.
 */
package com.lorlezo.lib_model.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication

class NotificationUtils {
    companion object {
        private var notificationUtils: NotificationUtils? = null
        /**
         * Lazily builds one shared instance. The second null check inside the lock stops two
         * threads that both saw null from each creating one.
         */
        fun getInstance(): NotificationUtils? {
            if (notificationUtils == null) {
                synchronized(NotificationUtils::class.java) {
                    if (notificationUtils == null) {
                        notificationUtils = NotificationUtils()
                    }
                }
            }
            return notificationUtils
        }
    }

    /**
     * Must match the id of the channel created below. On Android O and later, a notification
     * posted to a channel that does not exist is not shown.
     */
    internal val CHANNEL_ID = "LJY_HB_MESSAGES_CHANNEL"
    internal val GROUP_KEY_MESSAGES = "ljy_message"
    /**
     * 消息知会推送
     */
    fun showMsgNotification(name: String?, content: String?, jsonStr: String, notifyId:Int) {
        // Runs before every post. Creating a channel whose id already exists does not add a second
        // one.
        createNotificationChannel(BaseApplication.context())
        val realName = if (name.isNullOrEmpty()) {
            AppUtils.getAppName()
        } else {
            name
        }
        val realContent = if (content.isNullOrEmpty()) {
            "你收到一条新消息"
        } else {
            content
        }
        createNotificationManagerCompat(BaseApplication.context(), toHomeActivity(16, notifyId, jsonStr), realName, realContent, notifyId)
    }

    private fun createNotificationChannel(context: Context) {
        // In Android Oreo notification channel should be created before issuing a notification
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val CHANNEL_NAME = "${Constants.MEDIA_DIR_NAME} Channel"
            val mChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = GROUP_KEY_MESSAGES
            val nm = context.getSystemService(NotificationManager::class.java)
            nm?.createNotificationChannel(mChannel)
        }
    }

    private fun createNotificationManagerCompat(
        context: Context,
        resultPendingIntent: PendingIntent,
        title: String,
        body: String,
        notificationId: Int
    ) {
        val notificationBuilder = createNotificationBuilder(
            context,
            null,
            null,
            resultPendingIntent
        )
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(notificationId, notificationBuilder.build())
    }

    private fun toHomeActivity(flags: Int, notifyId: Int, jsonStr: String): PendingIntent {
        val postcard = ARouter.getInstance().build("/app/HomePageActivity")
        // completion fills in the route's target class so the Intent can name it explicitly. The
        // JSON travels as a string extra.
        LogisticsCenter.completion(postcard)
        val destination: Class<*>? = postcard.getDestination()
        val intent = Intent(BaseApplication.context(), destination).apply {
            putExtra("jpush_json_str", jsonStr)
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // notifyId is the request code, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newest extras. For example, two posts with id 5 share
        // one intent carrying the second JSON.
        return PendingIntent.getActivity(
            BaseApplication.context(), notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun createNotificationBuilder(
        context: Context,
        soundUri: Uri?,
        vibrationPattern: LongArray?,
        resultPendingIntent: PendingIntent?
    ): NotificationCompat.Builder {
        val icon = BitmapFactory.decodeResource(context.resources, R.mipmap.icon_launcher)
        // Auto-cancel removes the notification once tapped. The group key and message category
        // apply to every notification built here, and private visibility hides the content on a
        // secure lock screen.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.icon_launcher)
            .setLargeIcon(icon)
            .setAutoCancel(true)
            .setGroup(GROUP_KEY_MESSAGES)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setOngoing(false)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        if (resultPendingIntent != null) {
            notificationBuilder.setContentIntent(resultPendingIntent)
        }
        return notificationBuilder
    }

    /**
     * 取消推送
     */
    fun cancelBeKnockedDownNotification() {
        // Cancels only the notification posted with this fixed id.
        getNotificationManager().cancel(-838961062)
    }

    fun cancelAllNotification() {
        getNotificationManager().cancelAll()
    }

    private fun getNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(Utils.getApp())
    }
}
