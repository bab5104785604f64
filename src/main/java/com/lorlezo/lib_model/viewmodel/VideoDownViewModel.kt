/*
 * A shared ViewModel whose LiveData fields carry download lists, per-item download status events,
 * edit-mode flags and bulk start, pause and delete requests between observers. It defines no
 * methods, so every update is a direct value assignment by whoever holds the instance.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * Each field is a public var, so reassigning a field swaps the LiveData object and leaves any
 * observer attached to the old instance behind.
 */
class VideoDownViewModel : ViewModel() {
    var mDownloadMediaLists: MutableLiveData<MutableList<AliyunDownloadMediaInfo>> = MutableLiveData()//正在下载列表
    var mDownStatusChange: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//下载状态变化
    var downPrepared: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//下载准备完成
    var downStart: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//开始下载
    var downProgress: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//下载过程
    var downStop: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//下载停止
    var downWait: MutableLiveData<AliyunDownloadMediaInfo> = MutableLiveData()//等待下载
    var downDeleteAll: MutableLiveData<Boolean> = MutableLiveData()//删除全部
    var localEditStatus: MutableLiveData<Boolean> = MutableLiveData()//本地状态
    var downEditStatus: MutableLiveData<Boolean> = MutableLiveData()//下载状态
    var downHomeEditStatus: MutableLiveData<Boolean> = MutableLiveData()//本地详情状态
    var downLoadingDelete: MutableLiveData<MutableList<AliyunDownloadMediaInfo>> = MutableLiveData()//删除下载视频
    var downLocalDelete: MutableLiveData<MutableList<ItemVideoBean>> = MutableLiveData()//删除本地视频
    var videoDown: MutableLiveData<MutableList<ItemVideoBean>> = MutableLiveData()//加入下载列表
    var startAllDown: MutableLiveData<MutableList<AliyunDownloadMediaInfo>> = MutableLiveData()//全部开始
    var pauseAllDown: MutableLiveData<MutableList<AliyunDownloadMediaInfo>> = MutableLiveData()//全部暂停
    var pageChange: MutableLiveData<Int> = MutableLiveData()//视频下载和缓存视频页面切换
    var isHaveLocalVideo: MutableLiveData<Boolean> = MutableLiveData()//本地是否有缓存视频
    /**
     * These three plain fields are not LiveData, so changing them notifies no observer; cateId
     * starts as an empty string.
     */
    var isHaveTest: Boolean = false
    var isHaveTeaching: Boolean = false
    var cateId: String = ""
}
