// Stand-in for the JVerification auth-page event listener (one-click login not available here, so no page and no events).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
