// Stand-in for the X5 SslError (the X5 SDK is native): the app only receives it, so it names the error and holds nothing.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
