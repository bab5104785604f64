// Stand-in for Umeng share's platform keys (share is a service that cannot happen here, so the keys are not needed): the setters the app calls.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) { }
    public static void setQQZone(String id, String key) { }
    public static void setWXFileProvider(String authority) { }
}
