// Stand-in for the CC live HTTP log switch (live service not available here): the setting the app assigns.
package com.bokecc.sdk.mobile.live.util;

public class HttpUtil {
    public enum HttpLogLevel { GENERAL }

    public static HttpLogLevel LOG_LEVEL = HttpLogLevel.GENERAL;
}
