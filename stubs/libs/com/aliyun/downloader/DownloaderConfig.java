// Stand-in for the Aliyun downloader SDK's DownloaderConfig: connection settings (the stand-in opens no connection).
package com.aliyun.downloader;

public class DownloaderConfig {
    public int mConnectTimeoutS;
    public long mNetworkTimeoutMs;
}
