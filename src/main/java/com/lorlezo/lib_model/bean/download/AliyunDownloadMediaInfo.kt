package com.lorlezo.lib_model.bean.download

import com.aliyun.player.source.VidAuth

/**
 * One video download. Two infos are the same download when they have the same mediaId and cateId,
 * whatever their state.
 */
class AliyunDownloadMediaInfo {

    /**
     * The ordinal is what CacheVideoBean.status stores: Complete is "4".
     */
    enum class Status { Idle, Wait, Start, Stop, Complete, Error, Prepare }

    var mediaId: String = ""
    var vid: String? = null
    var vidAuth: VidAuth? = null
    var title: String = ""
    var cateId: String = ""
    var chapterId: String = ""
    var bigUserId: String = ""
    var status: Status = Status.Idle
    /** In percent. */
    var progress: Int = 0
    /** In bytes. */
    var size: Long = 0
    var savePath: String? = null
    var isSelected: Boolean = false

    override fun equals(other: Any?): Boolean =
        other is AliyunDownloadMediaInfo && other.mediaId == mediaId && other.cateId == cateId

    override fun hashCode(): Int = 31 * mediaId.hashCode() + cateId.hashCode()
}
