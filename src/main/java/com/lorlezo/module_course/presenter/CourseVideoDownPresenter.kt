/*
 * Lists downloads that are not yet finished and fetches play credentials for downloading them.
 * findDownTypeData(cateId) walks the whole lesson tree from CourseHelper.getVodList(), recursing
 * into stages. For each lesson, changeItemDownStatus either adds its unfinished download record to
 * downList or sets the lesson's down_status to "0". The two credential methods request a play auth
 * for a record's vid on an IO thread, store it in VideoGlobal.mPlayAuth and report back to the
 * view on the main thread.
 */
package com.lorlezo.module_course.presenter

import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.CourseVideoDownContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseVideoDownPresenter : BasePresenter<CourseVideoDownContract.View>(), CourseVideoDownContract.Presenter {

    /**
     * Holds download records rather than lesson beans; it is cleared at the start of each
     * findDownTypeData(cateId) call.
     */
    val downList = mutableListOf<AliyunDownloadMediaInfo>()

    override fun refresh() {

    }
    /**
     * 查找未下载完成的视频
     */
    override fun findDownTypeData(cateId: String) {
        downList.clear()
        for (item in CourseHelper.getVodList()) {
            if (item.level == 0) {
                if (checkNotEmpty(item.aliyun_id)) {//单节
                    changeItemDownStatus(item, cateId)
                } else {
                    findDownTypeData(item.list, cateId)
                }
            }
        }
        mView.showDownList(downList)
    }

    /**
     * 递归查找未下载完成的视频，其余视频标记为未下载
     */
    private fun findDownTypeData(list: MutableList<ItemVideoBean>?, cateId: String) {
        list?.let {
            for (bean in list) {
                if (checkNotEmpty(bean.aliyun_id)) {//单节
                    changeItemDownStatus(bean, cateId)
                } else {//阶段
                    findDownTypeData(bean.list, cateId)
                }
            }
        }
    }

    //改变下载状态
    private fun changeItemDownStatus(item: ItemVideoBean, cateId: String){
        if (checkNotEmpty(item.aliyun_id)) {//单节
            val downInfo = VideoGlobal.getDownInfoById(item.id, cateId)
            // A lesson with no download record, or with one already Complete, gets down_status
            // "0"; any other status puts the record in downList.
            if (downInfo != null && downInfo.status != AliyunDownloadMediaInfo.Status.Complete) {
                // The contains check keeps a record listed once even if the tree reaches it twice.
                if (!downList.contains(downInfo))
                    downList.add(downInfo)
            } else {
                item.down_status = "0"
            }
        } else {
            item.down_status = "0"
        }
    }

    /**
     * Builds a VideoVidAuth that also carries the record's mediaId and passes it, with the record,
     * to downVideoByVidAuth; the vid comes from the response's videoMeta rather than from
     * info.vid.
     */
    override fun getVidAuth(info: AliyunDownloadMediaInfo) {
        var disposable = AllModelSingleton.getCourseModel()
                .getPlayAuth(info.vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    VideoGlobal.mPlayAuth = it.playAuth
                    val vidAuth = VideoVidAuth()
                    vidAuth.mediaId = info.mediaId
                    vidAuth.vid = it.videoMeta.videoId
                    vidAuth.playAuth = it.playAuth
                    vidAuth.region = VideoGlobal.mRegion
                    mView.downVideoByVidAuth(vidAuth, info)
                }, {
                    // A failed request only shows a toast; the view gets no callback.
                    ToastUtils.showShort("获取视频链接失败")
                })
        // Registered with addDispose so the request is disposed along with the presenter's other
        // subscriptions.
        addDispose(disposable)
    }

    /**
     * Unlike getVidAuth, this attaches a plain VidAuth to the record itself and hands the record
     * to startDown.
     */
    override fun getVidAuthByStart(info: AliyunDownloadMediaInfo) {
        var disposable = AllModelSingleton.getCourseModel()
                .getPlayAuth(info.vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    VideoGlobal.mPlayAuth = it.playAuth
                    val vidAuth = VidAuth()
                    vidAuth.vid = it.videoMeta.videoId
                    vidAuth.playAuth = it.playAuth
                    vidAuth.region =VideoGlobal.mRegion
                    info.vidAuth=vidAuth
                    mView.startDown(info)
                }, {
                    ToastUtils.showShort("获取视频链接失败")
                })
        addDispose(disposable)
    }

    override fun onTabSelect(position: Int) {

    }

    override fun videoNameById(videoId: String): String {
        return ""
    }

}
