// Stand-in for JPush (a push service; its SDK needs native code and the vendor's servers): the calls the app makes, with no registration here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) { }
    public static void setDebugMode(boolean debug) { }
    public static String getRegistrationID(Context context) { return ""; }
    public static void stopPush(Context context) { }
    public static void resumePush(Context context) { }
    public static void setBadgeNumber(Context context, int num) { }
    public static void setAlias(Context context, int sequence, String alias) { }
    public static void deleteAlias(Context context, int sequence) { }
}
