// Stand-in for the JVerification login-button go-ahead (one-click login not available here).
package cn.jiguang.verifysdk.api;

public interface JVerifyLoginBtClickCallback {
    void login();
}
