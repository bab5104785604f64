// Stand-in for the QQ SDK entry (QQ login/share is a service that cannot run here): the call the app makes.
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) { }
}
