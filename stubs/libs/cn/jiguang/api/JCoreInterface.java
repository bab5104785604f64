// Stand-in for JCore (the push service's core; native, vendor servers): the call the app makes.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) { }
}
