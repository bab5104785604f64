package com.lorlezo.lib_model.download

import com.aliyun.player.bean.ErrorCode
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * What AliyunDownloadManager reports about its downloads.
 */
interface AliyunDownloadInfoListener {
    /** The downloads were prepared (their size is known) and are starting or queued. */
    fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>?)

    /** New downloads were added to the list. */
    fun onAdd(infos: MutableList<AliyunDownloadMediaInfo>?)

    fun onStart(info: AliyunDownloadMediaInfo?)

    fun onProgress(info: AliyunDownloadMediaInfo?, percent: Int)

    /** The file is being written after the data has arrived. */
    fun onFileProgress(info: AliyunDownloadMediaInfo?)

    fun onStop(info: AliyunDownloadMediaInfo?)

    fun onCompletion(info: AliyunDownloadMediaInfo?)

    fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?)

    /** The download waits for a free slot. */
    fun onWait(outMediaInfo: AliyunDownloadMediaInfo?)

    /** outMediaInfo was sent back to waiting to free a slot for startMediaInfo. */
    fun onWaitAndStart(outMediaInfo: AliyunDownloadMediaInfo?, startMediaInfo: AliyunDownloadMediaInfo?)

    fun onDelete(info: AliyunDownloadMediaInfo?)

    fun onDeleteAll()

    /** A new download was asked for: it needs a play auth (prepareDownload) to begin. */
    fun onDown(info: AliyunDownloadMediaInfo?)

    /** A download needs a new play auth. */
    fun onRequestVidAuth(info: AliyunDownloadMediaInfo?)
}
