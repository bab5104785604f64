// Stand-in for the JVerification init callback (one-click login not available here).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
