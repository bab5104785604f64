package com.lorlezo.lib_model

import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/** Video state shared by the player and the download screens. */
object VideoGlobal {
    /** The region of the video service. */
    var mRegion = "cn-shanghai"
    var mPlayAuth = ""
    var mAdPlayAuth = ""
    /** The downloads known to this run, from the database and those added since. */
    var mDownloadMediaLists: MutableList<AliyunDownloadMediaInfo> = ArrayList()

    /** The download of video [mediaId] in course [cateId], if there is one. */
    fun getDownInfoById(mediaId: String?, cateId: String?): AliyunDownloadMediaInfo? =
        mDownloadMediaLists.find { it.mediaId == mediaId && it.cateId == cateId }
}
