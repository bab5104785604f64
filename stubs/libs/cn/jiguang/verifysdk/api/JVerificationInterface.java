// Stand-in for JVerification (one-click login, a carrier sign-in service that cannot run here): it is never available, so the app falls back to the SMS-code login.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    private static final int UNAVAILABLE = -1;
    private static final String MESSAGE = "one-click login is not available here";

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) callback.onResult(UNAVAILABLE, MESSAGE);
    }

    public static void setDebugMode(boolean debug) { }

    public static boolean checkVerifyEnable(Context context) { return false; }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) { }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) listener.onResult(UNAVAILABLE, MESSAGE, "");
    }

    public static void dismissLoginAuthActivity() { }
}
