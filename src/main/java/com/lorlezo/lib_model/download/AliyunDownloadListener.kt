/*
 * Lets a caller register through AliyunDownloadManager.addDownloadInfoListener while overriding
 * only the callbacks it needs. For example, it can override onDown to fetch a play auth and then
 * call prepareDownload. Each of the fourteen methods here has an empty body.
 */
package com.lorlezo.lib_model.download

import com.aliyun.player.bean.ErrorCode
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * An AliyunDownloadInfoListener that ignores every report it does not override.
 */
abstract class AliyunDownloadListener : AliyunDownloadInfoListener {
    override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>?) {}
    override fun onAdd(infos: MutableList<AliyunDownloadMediaInfo>?) {}
    override fun onStart(info: AliyunDownloadMediaInfo?) {}
    override fun onProgress(info: AliyunDownloadMediaInfo?, percent: Int) {}
    override fun onFileProgress(info: AliyunDownloadMediaInfo?) {}
    override fun onStop(info: AliyunDownloadMediaInfo?) {}
    override fun onCompletion(info: AliyunDownloadMediaInfo?) {}
    override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {}
    override fun onWait(outMediaInfo: AliyunDownloadMediaInfo?) {}
    override fun onWaitAndStart(outMediaInfo: AliyunDownloadMediaInfo?, startMediaInfo: AliyunDownloadMediaInfo?) {}
    override fun onDelete(info: AliyunDownloadMediaInfo?) {}
    override fun onDeleteAll() {}
    /**
     * downVideo stops after this report, so a subclass that leaves it empty leaves new downloads
     * in Prepare until prepareDownload or startDownload is called.
     */
    override fun onDown(info: AliyunDownloadMediaInfo?) {}
    override fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {}
}
