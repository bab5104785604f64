/*
 * Holds on-demand video playback state in an AndroidX ViewModel, so the values survive
 * configuration changes: LiveData fields carry events to observers, and plain fields carry values
 * that are read when needed. Every LiveData starts with no value, so its observers are called only
 * after the first set.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.help.ArouterParams

/**
 *描述：点播相关使用
 */
class CourseViewModel : ViewModel() {
    /**
     * 视频播放开始
     */
    var videoPlayChange: MutableLiveData<ItemVideoBean> = MutableLiveData()
    /**
     * Plain flag, not observable: changing it notifies no one.
     */
    var isHaveTest = false
    var shotPic: MutableLiveData<ItemVideoBean> = MutableLiveData()
    var deletePic: MutableLiveData<ItemVideoBean> = MutableLiveData()
    var videoPlaySpeed: MutableLiveData<VodSpeedAndStateBean> = MutableLiveData()
    /**
     * 视频拖拽进度
     */
    var changeVideoProgress: MutableLiveData<String> = MutableLiveData()
    /**
     * 视频状态变化
     */
    var videoStateChanged: MutableLiveData<VodSpeedAndStateBean> = MutableLiveData()
    var changePlayState: MutableLiveData<Boolean> = MutableLiveData()
    var addVideoNote: MutableLiveData<Int> = MutableLiveData()
    var addNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var editNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var deleteNoteSuccess: MutableLiveData<CourseNotes> = MutableLiveData()
    var fontSizeChange: MutableLiveData<Float> = MutableLiveData()
    var refreshVideoListForLocal: MutableLiveData<Boolean> = MutableLiveData()
    var playNextVideo: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Read when needed, not observed, so setting it notifies no observer.
     */
    var needPlayVideoId: String = ""
    var needSeekPosition:String = ""
    var cateId = ""
    var vodHistoryParentId = ""
    var exportGuideUrl=""
    /**
     * The field's type is inferred from this default, so only values of the same type can be
     * assigned.
     */
    var seeVideoType= ArouterParams.seeVideoType.DETAILS
    var closeVodRight:MutableLiveData<Boolean> = MutableLiveData()
}
