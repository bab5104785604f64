// Stand-in for the JVerification login result listener (one-click login not available here).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
