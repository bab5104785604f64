package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.library.adapter.base.ext.bindList
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.trello.rxlifecycle2.LifecycleProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ExplainLayout(context: Context) : RelativeLayout(context), LifecycleObserver {

    /**
     * Receives a callback taking a String and is passed unchanged to the note dialog.
     */
    private var albumSelected: (((String) -> Unit) -> Unit)? = null
    private var bean: QuestionBean? = null
    var isTagInit = false
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    private var showTopLayout = true
    private val compositeDisposable = CompositeDisposable()
    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    var tagBeanList: List<TiKuQuestionTagBean> = mutableListOf()
    var tabKey = ""
    private var tabType = ""
    var sheetType = ""
    var sheetID = ""
    var appId = ""
    var appType = ""
    private var mContext: Context? = null

    lateinit var recyclerView_ti_q: RecyclerView

    lateinit var layout_ti_qian: LinearLayout

    lateinit var tv_ti_q:TextView

    lateinit var ll_tag_list_con :LinearLayout

    //视频相关
    var mController: VideoPlayerController?=null

    lateinit var tiku_player: VideoPlayer
    var mVidAuth: VidAuth? = null
    var isPlayTopVideo = false
    var questionCurrentMediaId: String?=null

    /**
     * When no question is set, the note is created with an empty question id.
     */
    fun showAddExplainNote(content: String) {
        NoteDialogHelper.showAddNewNoteDialog(
                context,
                tabKey,
                "",
                content,
                appId,
                appType,
                bean?.question_id ?: "",
                TiKuOnLineHelper.getNoteTypeByTabType(tabType),
                sheetID,
                sheetType,
                "",
                "",
                "",
                showAlbum = true,
                onSuccess = { _, _, _ -> },
                albumSelected = albumSelected
        )
    }

    private fun getQuestionMedia() {
        bean?.let { bean ->
            if(isPlayTopVideo){
                // The top video is played from bean.title_vod_url without a separate media lookup.
                // Nothing happens when no controller is set.
                mController?.let {controller ->
                    AllModelSingleton.courseModel.getPlayAuth(bean.title_vod_url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                            .subscribe({ auth: VidAuthBean ->
                                VideoGlobal.mPlayAuth = auth.playAuth
                                // The global play auth is overwritten before the local VidAuth is
                                // built with the shared region.
                                val vidAuth = VidAuth()
                                vidAuth.vid = auth.videoMeta.videoId
                                vidAuth.playAuth = auth.playAuth
                                vidAuth.region = VideoGlobal.mRegion
                                mVidAuth = vidAuth
                                controller.setShowSpeed(false)
                                // tiku_player is lateinit. Calling setUp before it is assigned
                                // would throw, so the auth is kept in mVidAuth and playback setup
                                // is skipped.
                                if (this@ExplainLayout::tiku_player.isInitialized) {
                                    tiku_player.setUp(vidAuth)
                                }
                            }, { e: Throwable ->
                                e.printStackTrace()
                            }).apply { compositeDisposable.add(this) }
                }
            }else {
                // A media id that checkNullOrEmptyReturn0 maps to "0" means there is nothing to
                // request.
                if(questionCurrentMediaId.checkNullOrEmptyReturn0() == "0"){
                    ToastUtils.showShort("获取视频失败")
                }else {
                    AllModelSingleton.iiKuLineModel.getVideoInfo(
                            bean.app_id,
                            bean.getQuestionTiType(),
                            bean.tab_key,
                            bean.user_id,
                            bean.question_id,
                            questionCurrentMediaId
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                            .subscribe(object :Consumer<TiKuMediaBean>{
                                override fun accept(video: TiKuMediaBean?) {
                                    if(video==null || video.media_id.checkNullOrEmptyReturn0() == "0"){
                                        ToastUtils.showShort("视频不存在")
                                    }else {
                                        // An empty aliyun_id gives no id to fetch a play auth for,
                                        // so it is reported like a missing video.
                                        if(video.aliyun_id !=""){
                                            getVidAuth(video.aliyun_id,video)
                                        }else{
                                            ToastUtils.showShort("视频不存在")
                                        }
                                    }
                                }
                            },object :Consumer<Throwable>{
                                override fun accept(e: Throwable?) {
                                    // The cover views are restored only when the player exists,
                                    // its layout is showing and it is still a child of rl_player.
                                    // A detached player (index -1) is left alone.
                                    if (this@ExplainLayout::tiku_player.isInitialized && ll_player_layout.visibility == View.VISIBLE && rl_player.indexOfChild(tiku_player) != -1) {
                                        iv_video.visible()
                                        tv_play.visible()
                                        iv_video_cover.visible()
                                        tv_play_des.visible()
                                        rl_player.removeView(tiku_player)
                                    }
                                    ToastUtils.showShort(WebManager.setThrowable(e!!))
                                }
                            }).apply { compositeDisposable.add(this) }
                }
            }
        }
    }
    private fun getVidAuth(aliyun_id: String,video:TiKuMediaBean) {

        AllModelSingleton.courseModel.getPlayAuth(aliyun_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                .subscribe(object :Consumer<VidAuthBean>{
                    override fun accept(t: VidAuthBean?) {
                        // RxJava 2 never delivers null items, so the non-null assertion holds.
                        VideoGlobal.mPlayAuth = t!!.playAuth
                        mVidAuth = VidAuth()
                        mVidAuth?.vid = t.videoMeta.videoId
                        mVidAuth?.playAuth = t.playAuth
                        mVidAuth?.region = VideoGlobal.mRegion
                        // The auth is stored on the bean because showVideoMessage passes
                        // video.vid_auth to the player.
                        video.vid_auth = mVidAuth
                        showVideoMessage(video)
                    }
                }, Consumer<Throwable> { e -> e.printStackTrace() }).apply { compositeDisposable.add(this) }
    }

    fun showVideoMessage(video: TiKuMediaBean) {
        mController?.apply {
            // The duration is in seconds and the controller takes milliseconds, so "12.5" becomes
            // 12500. Non-numeric duration or free_duration strings throw here.
            setLength((video.duration.toDouble()*1000).toLong())
            // A locked video ("0") with zero or negative free duration gets 0.01 rather than 0.0,
            // the value used for unlocked videos, so the two cases stay distinct.
            if(video.is_unlock == "0"){
                val freeDuration= video.free_duration.toDouble()
                setFreeDuration(if(freeDuration<=0) 0.01 else freeDuration)
            }else {
                setFreeDuration(0.0)
            }
            // Speed control is hidden for the top video, matching setShowSpeed(false) in
            // getQuestionMedia.
            setShowSpeed(!isPlayTopVideo)
            if (this@ExplainLayout::tiku_player.isInitialized) {
                tiku_player.setUp(video.vid_auth)
            }
            // The unlock request's result is ignored apart from logging errors.
            setOnOpenNewClicklistener(VideoPlayerController.OnOpenNewClicklistener { unlockQuestionMedia(video) })
        }
    }

    private fun unlockQuestionMedia(video: TiKuMediaBean) {
        AllModelSingleton.iiKuLineModel.unlockQuestionMedia(video.id, video.unlock_type,tabKey,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                .subscribe({ }, { e: Throwable -> e.printStackTrace() }).apply {compositeDisposable.add(this) }
    }

    private fun initTagLayout(bean: QuestionBean) {
        // Tab type "3" never shows tags.
        if("3" == tabType){
            layout_ti_qian.visibility = View.GONE
            return
        }
        // Tags load only when the context can bind the request to its lifecycle.
        if (mContext is LifecycleProvider<*>) {
            this@ExplainLayout.tagAdapter?.setNewInstance(tagObservable)
            bindList(tagObservable,this@ExplainLayout.tagAdapter)
            // The tag container stays hidden until the request finishes. Both success and error
            // make it visible again.
            ll_tag_list_con.visibility = View.GONE
            // Tab types "100" and "8" use the sheet endpoint, which takes sheetType instead of
            // tab_key.
            val observable: Observable<List<TiKuQuestionTagBean>> = if (bean.tab_type == "100" || bean.tab_type == "8") {
                AllModelSingleton.iiKuLineModel.getSheetDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.user_id,
                        bean.question_id,
                        sheetType
                )
            } else {
                AllModelSingleton.iiKuLineModel.getDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.tab_key,
                        bean.user_id,
                        bean.question_id
                )
            }
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                    .subscribe(object : Consumer<List<TiKuQuestionTagBean>> {
                        override fun accept(list: List<TiKuQuestionTagBean>?) {
                            ll_tag_list_con.visibility = View.VISIBLE
                            tagBeanList = list!!
                            val showList = getShowList(list)
                            // With no tag above the threshold, the text view replaces the list,
                            // and isTagInit stays unchanged.
                            if (showList.isNullOrEmpty()) {
                                tv_ti_q.visibility = View.VISIBLE
                                recyclerView_ti_q.visibility = View.GONE
                                layout_ti_qian.visibility = View.VISIBLE

                            } else {
                                layout_ti_qian.visibility = View.VISIBLE
                                tv_ti_q.visibility = View.GONE
                                recyclerView_ti_q.visibility = View.VISIBLE
                                layout_ti_qian.visibility = View.VISIBLE
                                // tagObservable is bound to the adapter, so replacing its contents
                                // refreshes the list.
                                tagObservable.clear()
                                tagObservable.addAll(showList)
                                isTagInit = true
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable?) {
                            e?.printStackTrace()
                            // On failure the container reappears with whatever tagObservable
                            // already held.
                            ll_tag_list_con.visibility = View.VISIBLE
                        }
                    }).apply { compositeDisposable.add(this) }
        }
    }
    private fun initTagLayout( list: List<TiKuQuestionTagBean>) {
        // Unlike the request-based overload, this one also hides the tags when showTopLayout is
        // false.
        if("3" == tabType||!showTopLayout){
            layout_ti_qian.visibility = View.GONE
            return
        }
        this@ExplainLayout.tagAdapter?.setNewInstance(tagObservable)
        bindList(tagObservable,this@ExplainLayout.tagAdapter)
        ll_tag_list_con.visibility = View.GONE
        ll_tag_list_con.visibility = View.VISIBLE
        // tagBeanList keeps the unfiltered list, while tagObservable receives only the filtered
        // one.
        tagBeanList = list
        val showList = getShowList(list)
        if (showList.isNullOrEmpty()) {
            tv_ti_q.visibility = View.VISIBLE
            recyclerView_ti_q.visibility = View.GONE
            layout_ti_qian.visibility = View.VISIBLE

        } else {
            layout_ti_qian.visibility = View.VISIBLE
            tv_ti_q.visibility = View.GONE
            recyclerView_ti_q.visibility = View.VISIBLE
            layout_ti_qian.visibility = View.VISIBLE
            tagObservable.clear()
            tagObservable.addAll(showList)
            isTagInit = true
        }
    }
    /**
     * Only tags whose number parses to more than 2 are shown; blank numbers are skipped. For
     * numbers "5", "1", "3" the result holds the "5" and "3" tags. A non-numeric number throws
     * inside the loop, so the list returned holds only the tags accepted before it.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val showList = mutableListOf<TiKuQuestionTagBean>()
        try {
            if (!list.isNullOrEmpty()) {
                for (bean in list) {
                    if (!StringUtils.isTrimEmpty(bean.number)) {
                        if (bean.number.toInt() > 2) {
                            showList.add(bean)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showList
    }

}
