// Stand-in for the Aliyun downloader SDK's factory: hands out the AliMediaDownloader stand-in.
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {
    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
