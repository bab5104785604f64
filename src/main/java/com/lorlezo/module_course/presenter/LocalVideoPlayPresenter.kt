/*
 * Drives a video player screen in one of two modes, chosen by the IS_LIVE bundle flag. Live
 * streams are resolved through a play-auth request; other videos play only from a downloaded file
 * recorded in the cache-video database. initData must run before refresh, because refresh reads
 * the ids, title and current local video that initData stores. Both play paths overwrite the
 * global PlayParameter switches (marquee, picture ad, link ad, partial viewing) before handing
 * control to the view, so a previous video's settings do not carry over. Collecting and screenshot
 * upload run as Rx chains registered with addDispose.
 */
package com.lorlezo.module_course.presenter

import android.graphics.Bitmap
import android.os.Bundle

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.LocalVideoPlayContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LocalVideoPlayPresenter : BasePresenter<LocalVideoPlayContract.View>(),
    LocalVideoPlayContract.Presenter {

    /**
     * Taken from CourseHelper in initData. doCollect and commitShotPic act on it, and in non-live
     * mode refresh does nothing while it is null.
     */
    var videoDetails: ItemVideoBean? = null

    private var vodId: String = ""
    private var vodName: String = ""
    private lateinit var mVidAuth: VideoVidAuth
    private var cateId: String = ""
    var isLive: Boolean = false

    override fun initData(bundle: Bundle?) {
        // With no bundle, every field keeps a false or empty default.
        isLive = bundle?.getBoolean("IS_LIVE") ?: false
        cateId = bundle?.getString("cate_id") ?: ""
        vodId = bundle?.getString("vod_id") ?: ""
        vodName = bundle?.getString("title") ?: ""
        videoDetails = CourseHelper.getCurrentLocalVideo()
    }

    override fun refresh() {
        if (isLive) {
            playLiveVideo(vodId, vodName)
        } else {
            videoDetails?.let {
                playVideo(it)
            }
        }
    }

    fun playLiveVideo(vodId: String, vodName: String) {
        PlayParameter.IS_FROM_LOCAL = false

        PlayParameter.IS_MARQUEE = false
        mView.setMarqueeText("")


        PlayParameter.IS_PICTRUE = false
        PlayParameter.ADV_PICTURE_URL = ""

        PlayParameter.ADV_TYPE = "-1"
        PlayParameter.ADV_URL = ""

        PlayParameter.IS_SEE_PART = false

        PlayParameter.IS_VIDEO = false

        mView.showVideoTitle(vodName)

        // The request runs on the io scheduler. On success the returned playAuth is stored in
        // VideoGlobal.mPlayAuth and packed with the video id and the global region into mVidAuth,
        // and playback starts on the main thread. On failure only a toast is shown.
        val disposable = AllModelSingleton.getCourseModel().getPlayAuth(vodId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                VideoGlobal.mPlayAuth = it.playAuth
                mVidAuth = VideoVidAuth()
                mVidAuth.vid = it.videoMeta.videoId
                mVidAuth.playAuth = it.playAuth
                mVidAuth.region = VideoGlobal.mRegion
                mView.playVideoByVidSts(mVidAuth, isLive)
            }, {
                ToastUtils.showShort("获取视频链接失败")
            })
        addDispose(disposable)
    }

    fun playVideo(itemVideo: ItemVideoBean) {


        PlayParameter.IS_FROM_LOCAL = true

        // The marquee text joins the horse value, the big user id and the temp phone with single
        // spaces, e.g. horse "abc", id "12" and phone "p" give "abc 12 p".
        if (itemVideo.horse.checkNullOrEmptyReturn0() == "0") {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            val sb = StringBuilder()
            sb.append(itemVideo.horse)
            sb.append(" ")
            sb.append(UserUtils.getBigUserID())
            sb.append(" ")
            sb.append(UserUtils.getUserPhoneTemp())
            mView.setMarqueeText(sb.toString())
        }



        if (itemVideo.new_ad_img_url.isNullOrEmpty()) {
            PlayParameter.IS_PICTRUE = false
            PlayParameter.ADV_PICTURE_URL = ""
        } else {
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }

        // The link ad depends on and_ad_url alone. When it is present, new_ad_type is copied as it
        // is; otherwise the type is reset to "-1".
        if (itemVideo.and_ad_url.isNullOrEmpty()) {
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        } else {
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        }


        PlayParameter.IS_SEE_PART = false

        mView.setCollectState(itemVideo.is_coll == "1")
        //展示视频标题
        mView.showVideoTitle(itemVideo.title)

        // Looks up the download record that matches this media id, the bundle cate id, the chapter
        // (parent_id) and the current user. Only the first match is used.
        val list = SqLiteHelper.getCacheVideoBeanDao().queryBuilder()
            .where(
                CacheVideoBeanDao.Properties.Media_id.eq(itemVideo.id),
                CacheVideoBeanDao.Properties.Cate_id.eq(cateId),
                CacheVideoBeanDao.Properties.Chapter_id.eq(itemVideo.parent_id),
                CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())
            ).list()
        if (list != null && list.size > 0) {
            val bean = list[0]
            // Playback needs both status "4" and the file still on disk. Every other outcome shows
            // the same toast and closes the screen through finishActivityLater.
            if (bean.status == "4") {
                PlayParameter.IS_VIDEO = false
                if (FileUtils.isFileExists(bean.path)) {
                    mView.playLocalVideo(bean.path!!)
                } else {
                    ToastUtils.showShort("本地视频已被删除")
                    mView.finishActivityLater()
                }
            } else {
                ToastUtils.showShort("本地视频已被删除")
                mView.finishActivityLater()
            }
        } else {
            ToastUtils.showShort("本地视频已被删除")
            mView.finishActivityLater()
        }

    }

    /**
     * The collect flag is flipped before the request, so the view updates at once. On error, the
     * second changeCollState flips it back; on success the flipped state stays.
     */
    override fun doCollect() {
        videoDetails?.let {
            changeCollState(it)
            val disposable = AllModelSingleton.getCourseModel().videoColl(it.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { e ->
                    changeCollState(it)
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
            addDispose(disposable)
        }
    }

    override fun commitShotPic(bitmap: Bitmap?, shotTime: String?) {
        if (null == bitmap) return
        // The bitmap becomes bytes, is uploaded as multipart, and the first returned element is
        // then registered with the current video id and shotTime. An empty upload result ends in
        // Observable.empty, so neither commitShotPicSuccess nor the success toast runs. An error
        // at any stage reaches the single error toast.
        val disposable = Observable.just(bitmap)
            .map {
                ImageUtils.bitmap2Bytes(bitmap)
            }
            .flatMap {
                AllModelSingleton.getCourseUpload().uploadCourseVodPic(TiKuOnLineHelper.filesToMultipartBodyForVod(it))
            }
            .flatMap {
                if (it.size > 0) {
                    AllModelSingleton.getCourseModel()
                        .addVideoShotPic(videoDetails?.id, it[0], shotTime)
                } else {
                    Observable.empty()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.commitShotPicSuccess(it)
                ToastUtils.showShort("已添加至截图册")
            }, { e ->
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }

    override fun seekToHistoryPosition(duration: Int) {
    }

    /**
     * Toggles between "1" and "0"; any value other than "1", including null, becomes "1".
     */
    private fun changeCollState(item: ItemVideoBean) {
        item.is_coll = if (item.is_coll == "1") {
            "0"
        } else {
            "1"
        }
        mView.setCollectState(item.is_coll == "1")
    }
}
