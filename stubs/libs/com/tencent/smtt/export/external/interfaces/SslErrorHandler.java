// Stand-in for the X5 SslErrorHandler (the X5 SDK is native): only cancel(), the member the app calls.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
