// Stand-in for the JPush notification message (push service not available here): the field the app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
