package com.lorlezo.lib_model.download

import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * Receives the current user's downloads read back from the database.
 */
interface LoadDbDatasListener {
    fun onLoadSuccess(allRecordList: List<AliyunDownloadMediaInfo>)
}
