/*
 * Drives the network video playback screen. initData reads the launch arguments and must run
 * first, because cate_id and the viewing mode feed every later request. getCourseInfo loads the
 * course, and each changePlayVideo call makes one item current, sets the global PlayParameter
 * flags for marquee, ads and partial viewing, then either plays a finished local download or
 * fetches a play auth through getVidAuth before telling the view to play. The current item in
 * videoDetails is shared state for collecting, screenshots, notes, downloading and progress
 * saving, and most requests are registered with addDispose.
 */
package com.lorlezo.module_course.presenter

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.help.ArouterParams.seeVideoType
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.NetVideoPlayContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NetVideoPlayPresenter : BasePresenter<NetVideoPlayContract.View>(), NetVideoPlayContract.Presenter {

    /**
     * Set by getCourseInfo on success; stays null if that request fails.
     */
    var courseInfo: CourseClassBean? = null
    /**
     * Current item, replaced by each changePlayVideo call. While it is null, the collect and
     * download checks fail and progress, seek and screenshot-list updates are skipped.
     */
    var videoDetails: ItemVideoBean? = null

    /**
     * Read from "is_shop"; when true, getCourseInfo skips showJCLayout.
     */
    private var isFromShop = false
    var cate_id = ""
    var cate_name = ""
    /**
     * Used in this class only by checkGoodsCanLevel.
     */
    var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Rebuilt inside each play-auth success callback before it is handed to the view, so it is
     * only read after being assigned.
     */
    private lateinit var mVidAuth: VideoVidAuth
    /**
     * addRecord writes the local chapter history row only when this and cate_id are both
     * non-empty.
     */
    var historyParentId = ""
    var app_id = ""
    var app_type = ""

    /**
     * Any value other than DETAILS shows the buy layout and blocks addRecord. SHOP_TRY_SEE also
     * disables ads, collecting and downloading.
     */
    private var mSeeVideoType = seeVideoType.DETAILS

    /**
     * A null bundle leaves every string empty and the mode at DETAILS. If the bundle exists but
     * lacks "see_video_type", Bundle.getInt returns 0 instead.
     */
    override fun initData(bundle: Bundle?) {
        cate_id = bundle?.getString("cate_id", "") ?: ""
        cate_name = bundle?.getString("title", "") ?: ""
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        historyParentId = bundle?.getString("VOD_HISTORY_PARENT_ID", "") ?: ""
        mSeeVideoType = bundle?.getInt("see_video_type") ?: seeVideoType.DETAILS
        isFromShop = bundle?.getBoolean("is_shop") ?: false
    }

    override fun refresh() {
        getCourseInfo()
    }

    override fun getCourseInfo() {
        // On failure it toasts the error and asks the view to close the screen, so a course that
        // cannot be loaded never shows.
        val disposable = AllModelSingleton.getCourseModel().getCourseInfo(cate_id, "0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ it ->
                    courseInfo = it
                    if (!isFromShop) {
                        mView.showJCLayout()
                    }
                    // The buy layout is shown exactly when the mode is not DETAILS.
                    mView.showBuyLayout(mSeeVideoType != seeVideoType.DETAILS)
                    mView.showCourseInfo(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.finishActivityLater()
                })
        addDispose(disposable)
    }

    /**
     * The outgoing item, if any, is given to playNextPro before the switch, so the view still sees
     * the previous video.
     */
    override fun changePlayVideo(itemVideo: ItemVideoBean) {
        videoDetails?.let {
            mView.playNextPro(it)
        }
        videoDetails = itemVideo
        // Cleared because this path plays a network item; a local file may still be chosen further
        // down.
        PlayParameter.IS_FROM_LOCAL = false
        // A null or empty horse counts as "0" and turns the marquee off. Otherwise the text is
        // horse, the user id and the phone, separated by spaces.
        if (itemVideo.horse.checkNullOrEmptyReturn0() == "0") {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            mView.setMarqueeText(itemVideo.horse + " " + UserUtils.getBigUserID() + " " + UserUtils.getUserPhoneTemp())
        }
        // The ad picture needs a URL, an item that is not try-see and a mode other than
        // SHOP_TRY_SEE. The ad link check below uses the same gate and falls back to type "-1".
        if (!itemVideo.new_ad_img_url.isNullOrEmpty() && !itemVideo.is_try_see && mSeeVideoType != seeVideoType.SHOP_TRY_SEE) {
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        } else {
            PlayParameter.IS_PICTRUE = false
            PlayParameter.ADV_PICTURE_URL = ""
        }
        if (!itemVideo.and_ad_url.isNullOrEmpty() && !itemVideo.is_try_see && mSeeVideoType != seeVideoType.SHOP_TRY_SEE) {
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        } else {
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        }
        // Partial viewing applies only to try-see items that are not unlocked. For example, a
        // saved progress of "310.7" becomes 310, which exceeds 295, so it is reset to "0" and
        // seekToHistoryPosition will not seek.
        if (itemVideo.is_unlock != "1" && itemVideo.is_try_see) {
            if (itemVideo.vod_speed.checkNullOrEmptyReturn0().toDouble().toInt() > 295) {
                itemVideo.vod_speed = "0"
            }
            PlayParameter.IS_SEE_PART = true
        } else {
            PlayParameter.IS_SEE_PART = false
        }
        mView.setCollectState(itemVideo.is_coll == "1")
        mView.showVideoTitle(itemVideo.title)
        // Finds the cache row for this media, course, chapter and user. When several rows match,
        // only the first is used.
        val list = SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(CacheVideoBeanDao.Properties.Media_id.eq(itemVideo.id), CacheVideoBeanDao.Properties.Cate_id.eq(cate_id),
                CacheVideoBeanDao.Properties.Chapter_id.eq(itemVideo.parent_id), CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())).list()
        if (list != null && list.size > 0) {
            val bean = list[0]
            // Only status "4" with the file still on disk plays locally, with the ad video turned
            // off. Any existing row passes isAlreadyDown true, and no row passes false.
            if (bean.status == "4") {
                PlayParameter.IS_VIDEO = false
                if (FileUtils.isFileExists(bean.path)) {
                    mView.playLocalVideo(itemVideo.id, bean.path)
                } else {
                    getVidAuth(itemVideo.id, itemVideo.aliyun_id, true)
                }
            } else {
                getVidAuth(itemVideo.id, itemVideo.aliyun_id, true)
            }
        } else {
            getVidAuth(itemVideo.id, itemVideo.aliyun_id, false)
        }

        // Sent on every switch, including local playback.
        addVideoPlayNum(itemVideo)
    }

    /**
     * A null or empty videoId only shows a toast, and nothing plays.
     */
    override fun getVidAuth(mediaId: String, videoId: String?, isAlreadyDown: Boolean) {
        if (videoId.isNullOrEmpty()) {
            ToastUtils.showShort("获取视频ID失败")
            return
        }
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(videoId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The vid comes from the returned metadata rather than the argument, and the
                    // auth is also stored globally.
                    VideoGlobal.mPlayAuth = it.playAuth
                    mVidAuth = VideoVidAuth()
                    mVidAuth.mediaId = mediaId
                    mVidAuth.vid = it.videoMeta.videoId
                    mVidAuth.playAuth = it.playAuth
                    mVidAuth.region = VideoGlobal.mRegion
                    videoDetails?.let {
                        // The ad video is used only when is_ad is "1", ad_high_url is set, the
                        // item is not try-see and the mode is not SHOP_TRY_SEE. ad_high_url is
                        // itself sent to getPlayAuth. Both of its callbacks start the main video,
                        // so a failed ad auth never blocks playback; mAdPlayAuth is set only on
                        // success.
                        if (it.is_ad == "1" && !TextUtils.isEmpty(it.ad_high_url) && !it.is_try_see && mSeeVideoType != seeVideoType.SHOP_TRY_SEE) {
                            PlayParameter.IS_VIDEO = true
                            PlayParameter.ADV_VIDEO_URL = it.ad_high_url
                            val disposable2 = AllModelSingleton.getCourseModel().getPlayAuth(it.ad_high_url).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe({ t ->
                                        VideoGlobal.mAdPlayAuth = t.playAuth
                                        mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                                    }, {
                                        mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                                    })
                            addDispose(disposable2)
                        } else {
                            PlayParameter.IS_VIDEO = false
                            mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                        }
                    } ?: kotlin.run {
                        mView.playVideoByVidSts(mVidAuth, isAlreadyDown)
                    }
                }, {
                    // An auth failure only shows a toast, and the view is not asked to play.
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    /**
     * Builds the auth the same way as getVidAuth but hands it to the download path. It overwrites
     * the mVidAuth and VideoGlobal.mPlayAuth that playback also uses.
     */
    override fun getDownVidAuth(info: AliyunDownloadMediaInfo) {
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(info.vid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ it ->
                    VideoGlobal.mPlayAuth = it.playAuth
                    mVidAuth = VideoVidAuth()
                    mVidAuth.mediaId = info.mediaId
                    mVidAuth.vid = it.videoMeta.videoId
                    mVidAuth.playAuth = it.playAuth
                    mVidAuth.region = VideoGlobal.mRegion
                    mView.downVideoByVidAuth(mVidAuth, info)
                }, {
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    /**
     * Passes the four values through unchanged and reports the outcome in a toast.
     */
    override fun videoJC(vodId: String, vodTime: String, type: String, content: String) {
        val disposable = AllModelSingleton.getCourseModel().videoJC(vodId, vodTime, type, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    ToastUtils.showShort("提交成功")
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * The toggle is optimistic: the state flips before the request and flips back on failure. Both
     * outcomes post "video_coll_change" so listeners reread it. A null current item falls through
     * to the refusal toast.
     */
    override fun doCollect() {
        if (videoDetails?.is_unlock == "1" && videoDetails?.is_try_see != true && mSeeVideoType != seeVideoType.SHOP_TRY_SEE) {
            videoDetails?.let { it ->
                changeCollState(it)
                val disposable = AllModelSingleton.getCourseModel().videoColl(it.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                            EventBus.getDefault().post("video_coll_change")
                        },{ t ->
                            changeCollState(it)
                            EventBus.getDefault().post("video_coll_change")
                            ToastUtils.showShort(WebManager.setThrowable(t))
                        })
                addDispose(disposable)
            }
        } else {
            ToastUtils.showShort("试看课程不支持该功能哦~ ")
        }
    }

    /**
     * A null bitmap does nothing. The bitmap is turned into bytes, uploaded, and the first
     * returned entry is registered for the current video at shotTime. An empty upload result ends
     * with Observable.empty, so neither the success nor the error path runs.
     */
    override fun commitShotPic(bitmap: Bitmap?, shotTime: String?) {
        bitmap?.let {
            val disposable = Observable.just(it).map {
                ImageUtils.bitmap2Bytes(bitmap)
            }.flatMap {
                AllModelSingleton.getCourseUpload().uploadCourseVodPic(TiKuOnLineHelper.filesToMultipartBodyForVod(it))
            }.flatMap {
                if (it.size > 0) {
                    AllModelSingleton.getCourseModel().addVideoShotPic(videoDetails?.id, it[0], shotTime)
                } else {
                    Observable.empty()
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ item ->
                videoDetails?.let { video ->
                    video.data_list?.let { list ->
                        list.add(0, item)
                    } ?: kotlin.run {
                        // The new shot goes in at index 0 so the newest comes first; the list is
                        // created when it is absent.
                        video.data_list = arrayListOf(item)
                    }
                }
                // The view is notified even when there is no current item to store the shot on.
                mView.commitShotPicSuccess(item)
                ToastUtils.showShort("已添加至截图册")
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(disposable)
        }
    }

    /**
     * Only the local list changes; nothing is sent to the server. The break right after remove
     * stops the for-each before it advances over the changed list, which would otherwise throw
     * ConcurrentModificationException. The event is posted whether or not an id matched.
     */
    override fun deleteLocalShotPic(bean: ItemVideoBean) {
        val list = videoDetails?.data_list ?: arrayListOf()
        for (item in list) {
            if (item.id == bean.id) {
                videoDetails?.data_list?.remove(item)
                break
            }
        }
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }

    /**
     * Matches by id in the same data_list. A delete removes the entry, otherwise only its content
     * is copied over, and the break serves the same purpose as in deleteLocalShotPic.
     */
    override fun refreshLocalNote(bean: CourseNotes, isDelete: Boolean) {
        val list = videoDetails?.data_list ?: arrayListOf()
        for (item in list) {
            if (item.id == bean.id) {
                if (isDelete) {
                    videoDetails?.data_list?.remove(item)
                } else {
                    item.content = bean.content
                }
                break
            }
        }
        EventBus.getDefault().post("DELETE_ADD_VOD_NOTE")
    }

    /**
     * Checks run in order: connectivity, permission (unlocked, not try-see, not SHOP_TRY_SEE),
     * both ids present, then no existing download record for this video and course.
     */
    override fun downVod() {
        if (NetworkUtils.isConnected()) {
            val canDownload = (videoDetails?.is_unlock == "1") && (videoDetails?.is_try_see != true && mSeeVideoType != seeVideoType.SHOP_TRY_SEE)
            if (!canDownload) {
                ToastUtils.showShort("试看课程不支持该功能哦~ ")
                return
            }
            if (!videoDetails?.id.isNullOrEmpty() && !videoDetails?.aliyun_id.isNullOrEmpty()) {
                val cacheVideoBean = VideoGlobal.getDownInfoById(videoDetails?.id, cate_id)
                if (cacheVideoBean == null) {
                    videoDetails?.let {
                        mView.startDownVod(it)
                    }
                } else {
                    ToastUtils.showShort("此视频已下载")
                }
            } else {
                ToastUtils.showShort("视频ID获取失败")
            }
        } else {
            ToastUtils.showShort("无网络，请检查网络设置")
        }
    }

    /**
     * "1" becomes "0"; any other value, null included, becomes "1".
     */
    private fun changeCollState(item: ItemVideoBean) {
        item.is_coll = if (item.is_coll == "1") "0" else "1"
        mView.setCollectState(item.is_coll == "1")
    }

    /**
     * Does nothing without a current item, and both callbacks are empty, so a failed save goes
     * unnoticed.
     */
    override fun commitPlaySpeed(speedTime: String) {
        videoDetails?.let {
            // Not registered with addDispose: leaving the player drops the view at once, and the
            // point reached is still to be saved.
            AllModelSingleton.getCourseModel().addVideoSpeed(it.id, speedTime).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({

            }, {

            })
        }
    }

    /**
     * For example, vod_speed "12.5" becomes 12000. With duration 60000 it seeks, because 14000 <
     * 60000; with duration 13000 it does not. A value of 0 never seeks.
     */
    override fun seekToHistoryPosition(duration: Int) {
        videoDetails?.let {
            val vod_speed = it.vod_speed.checkNullOrEmptyReturn0().toDouble().toInt() * 1000
            if (vod_speed > 0 && vod_speed + 2000 < duration) {
                mView.seekToPosition(vod_speed)
            }
        }
    }

    /**
     * Runs only in DETAILS mode. The record is saved through setVodLastPlay and also sent as JSON.
     * That request has no observeOn and no addDispose, so "update_video_history" is posted from
     * the io thread.
     */
    override fun addRecord(bean: ItemVideoBean) {
        if (mSeeVideoType == seeVideoType.DETAILS) {
            val beanRecord = LastPlayBean()
            beanRecord.class_id = cate_id
            beanRecord.parent_id = bean.parent_id.checkNullOrEmptyReturn0()
            beanRecord.vod_id = bean.id
            beanRecord.vod_name = bean.title
            beanRecord.progress = bean.vod_speed
            TiKuOnLineHelper.setVodLastPlay(beanRecord)
            AllModelSingleton.getCourseModel().addLastPlayHistory(GsonUtils.toJson(beanRecord)).subscribeOn(Schedulers.io()).subscribe({
                EventBus.getDefault().post("update_video_history")
            }, {})
            // The chapter stored here is historyParentId from the launch arguments, not the item's
            // parent_id, and the row is keyed to the current user.
            if (cate_id.checkNotEmpty() && historyParentId.checkNotEmpty()) {
                val cB = VideoCateHistoryBean()
                cB.big_user_id = UserUtils.getBigUserID()
                cB.cate_id = cate_id
                cB.chapter_id = historyParentId
                cB.media_id = bean.id
                SqLiteHelper.getVideoCHBeanDao().insertOrReplace(cB)
            }
        }
    }

    /**
     * Unlike addRecord, this uses the item's parent_id as the chapter, sets no user id, and saves
     * through CourseHelper.
     */
    override fun addClassRecord(bean: ItemVideoBean) {
        val cB = VideoCateHistoryBean()
        cB.cate_id = cate_id
        cB.chapter_id = bean.parent_id
        cB.media_id = bean.id
        CourseHelper.saveVideoClassHistory(cate_id, cB)
    }

    /**
     * Fire-and-forget: the result is discarded and the request is not registered with addDispose.
     */
    override fun addVideoPlayNum(itemVideo: ItemVideoBean) {
        AllModelSingleton.getCourseModel().addVideoPlayNum(itemVideo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    /**
     * The top ad shows only when iscanbuy is "1", and errors are ignored.
     */
    override fun checkGoodsCanLevel() {
        val disposable = mLineModel.checkGoodsCanLevel(app_id, app_type, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    if ("1" == it.iscanbuy) {
                        mView.showLevelTopAd(it.summary_price)
                    }
                }, {})
        addDispose(disposable)
    }
}
