/*
 * Runs a full-screen video page whose player view is configured from fragment arguments and fed
 * either a local file or a vid-auth source through the presenter's view callbacks. State is shared
 * with sibling fragments through an activity-scoped CourseViewModel. Progress, state, screenshots
 * and notes are posted out, and seek, play/pause, close-panel and add-note commands are observed
 * in. Player events arrive through small nested listener classes that hold the fragment weakly and
 * forward to private handlers. Control-view buttons open a right-side panel that slides in and
 * shows one of three child fragments sharing one container. Lifecycle overrides forward to the
 * player and, on view teardown, clear the keep-screen-on flag, the stored note key and any running
 * slide animation.
 */
package com.lorlezo.module_course.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.PermissionDesWindow
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.addFragment
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.LocalVideoPlayContract
import com.lorlezo.module_course.presenter.LocalVideoPlayPresenter
import kotlinx.android.synthetic.main.fragment_local_video_play.*
import java.lang.ref.WeakReference
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * 描述：视频播放主页面
 */
class LocalVideoPlayFragment : BasePresenterFragment<String, LocalVideoPlayContract.View, LocalVideoPlayContract.Presenter>(), LocalVideoPlayContract.View {

    /**
     * Created eagerly and returned from getPresenter; the contract methods below such as
     * setCollectState, playLocalVideo and playVideoByVidSts are how it pushes results back into
     * this view.
     */
    private var mPresenter: LocalVideoPlayPresenter = LocalVideoPlayPresenter()
    /**
     * The three side-panel children are lazy, so each is built on first use in initRightFragment
     * or showRight; all of them live in fl_player_right and are switched by hide/show rather than
     * replace.
     */
    private val mRightTutorialNotes by lazy { VideoTutorialNotesFragment() }
    private val mRightPhotos by lazy { VideoChildPhotosFragment() }
    private val mRightVideoQuestion by lazy { VideoChildQuestionFragment() }
    /**
     * Holds whichever slide animation, opening or closing, was started last, so onDestroyView can
     * cancel it.
     */
    private var moveXAni: ObjectAnimator? = null
    /**
     * Looked up from the decor view only when the panel first opens; until then it is null and the
     * closeVodRight observer's performClick does nothing.
     */
    private var decorClose: ImageView? = null
    /**
     * Scoped to the activity, so other fragments that ask ViewModelProvider for the same activity
     * get this same instance.
     */
    private var viewModel: CourseViewModel? = null

    override fun getPresenter(): IPresenter<LocalVideoPlayContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_local_video_play
    }

    /**
     * Missing boolean arguments fall back to false; the menu button is hidden in every case.
     */
    override fun initView() {
        super.initView()
        UMEventUtils.onEvent("user_enter_video_page", HashMap())
        // Kept on for as long as this view exists; onDestroyView clears the same flag.
        getMActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // In night mode the light status-bar style is applied, otherwise the dark one.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(getMActivity())
        } else {
            StatusBarUtil.setDarkMode(getMActivity())
        }
        player?.setIsShowTeaching(arguments?.getBoolean("is_have_teaching") ?: false)
        player?.setIsShowVodTest(arguments?.getBoolean("is_have_test") ?: false)
        player?.setIsShowVodMenu(false)
        initRightFragment()
        initViewModel()
        initListener()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(getMActivity()).get(CourseViewModel::class.java)
        viewModel?.apply {
            // Absent arguments become empty strings rather than null.
            needPlayVideoId = arguments?.getString("vod_id") ?: ""
            needSeekPosition = arguments?.getString("vod_progress") ?: ""
            cateId = arguments?.getString("cate_id") ?: ""
            // postValue hands the value to the main thread later, so observers see the current
            // local video after initView has returned.
            videoPlayChange.postValue(CourseHelper.getCurrentLocalVideo())
            changeVideoProgress.observe(getMActivity(), object : Observer<String?> {
                override fun onChanged(s: String?) {
                    // The value is read as whole seconds and scaled to milliseconds for the
                    // player, so "90" seeks to 90000.
                    seekToPosition(s.checkNullOrEmptyReturn0().toInt() * 1000)
                }
            })
            closeVodRight.observe(getMActivity(), object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    // Closing is done by simulating a click on the panel's close button, which
                    // carries the slide-out animation.
                    decorClose?.performClick()
                }
            })
            changePlayState.observe(getMActivity(), object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    // true resumes playback, false pauses it.
                    if (b) {
                        player?.start()
                    } else {
                        player?.pause()
                    }
                }
            })
            addVideoNote.observe(getMActivity(), object : Observer<Int> {
                override fun onChanged(integer: Int) {
                    // The emitted index is forwarded as the note's teachingId and stamped on the
                    // saved note.
                    showAddNoteDialog(integer)
                }
            })
        }
    }

    private fun initRightFragment() {
        // Children are added only when the presenter is not in live mode, each under its own tag
        // in the same container.
        if (!mPresenter.isLive) {
            getMActivity().addFragment(mRightTutorialNotes, R.id.fl_player_right, "mRightTutorialNotes")
            getMActivity().addFragment(mRightPhotos, R.id.fl_player_right, "mRightPhotos")
            getMActivity().addFragment(mRightVideoQuestion, R.id.fl_player_right, "mRightVideoQuestion")
        }
    }

    /**
     * 初始化player事件监听
     */
    private fun initListener() {
        // Each listener holds the fragment through a WeakReference and forwards to a private
        // handler below.
        player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player.setOnCompletionListener(PlayerCompletionListener(this))
        player.setOnPreparedListener(PlayerPreparedListener(this))
        player.setOnSnapShotListener(PlayerSnapShotListener(this))
        player.setOnStateChangedListener(OnStateChangedListener(this))
        player.setOnPlayProgressChangeListener(PlayProgressChangeListener(this))
        player.mControlView.setOnBackClickListener(object : ControlView.OnBackClickListener {
            override fun onClick() {
                finishActivity()
            }
        })
        // The page stays in full-screen mode: orientation callbacks are removed and the
        // screen-mode button hidden, so the control view offers no way out of it.
        player.changeScreenMode(AliyunScreenMode.Full, false)
        player.mOrientationWatchDog?.setOnOrientationListener(null)
        player.mControlView?.hideScreenModeBtn()
        player.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                // The media duration is handed to seekToHistoryPosition; when no media info is
                // available nothing happens.
                val integer = player?.mediaInfo?.getDuration()
                if (integer != null) {
                    mPresenter.seekToHistoryPosition(integer)
                }
            }
        })
        // Download clicks are accepted but do nothing.
        player.setOnVodDownClickListener(ControlView.OnVodDownClickListener { })
        player.setOnVodCollClickListener(object : ControlView.OnVodCollClickListener {
            override fun onCollClick() {
                mPresenter.doCollect()
            }
        })
        player.setOnTeachingBtnClickListener(object : ControlView.OnTeachingBtnClickListener {
            // Button-to-panel mapping follows showRight: teaching 2, screenshot 4, test 3, menu 1.
            override fun onTeachingBtnClick() {
                showVideoRightLayout(2)
            }

            override fun onShotPicBtnClick() {
                showVideoRightLayout(4)
            }

            override fun onVodTestBtnClick() {
                showVideoRightLayout(3)
            }

            override fun onVodMenuBtnClick() {
                showVideoRightLayout(1)
            }
        })
    }

    override fun setCollectState(isColl: Boolean) {
        player?.setVodCollState(isColl)
    }

    override fun showVideoTitle(title: String) {
        player?.setVideoTitle(title)
    }

    /**
     * The live flag is applied before the auth source is set on the player.
     */
    override fun playVideoByVidSts(vidAuth: VideoVidAuth, isLive: Boolean) {
        player?.setIsLive(isLive)
        player?.setVidAuth(vidAuth)
    }

    override fun playLocalVideo(localPath: String) {
        // The local path is wrapped in a UrlSource, the player is marked as using downloaded
        // content, and a toast tells the user so.
        val urlSource = UrlSource()
        urlSource.setUri(localPath)
        player.setLocalSource(urlSource)
        player?.setDownStatus(true)
        ToastUtils.showShort("正在使用已下载的视频文件播放")
    }

    override fun setMarqueeText(text: String) {
        player.setMarqueeText(text)
    }

    /**
     * 显示添加笔记弹窗
     * @param index 当前的视频下标
     */
    private fun showAddNoteDialog(index: Int) {
        // The dialog opens only when the presenter already holds video details; otherwise the
        // request is ignored.
        val videoDetails = mPresenter.videoDetails
        if (videoDetails != null) {
            // Position is passed as whole seconds by integer division: 125700 ms becomes "125".
            NoteDialogHelper.showAddCourseNoteDialog(getMActivity(), videoDetails.id, (player.currentPosition / 1000).toString(),
                    teachingId = index.toString(),
                    vodResult = { dialog, it ->
                        it.vod_adapter_index = index
                        viewModel?.addNoteSuccess?.postValue(it)
                        var videoDetails1 = mPresenter.videoDetails
                        if (videoDetails1 != null) {
                            // The saved note is converted into a list item and appended to the
                            // presenter's data_list, creating the list when it is null, so the
                            // local details include the note without reloading.
                            val cuItem = CourseHelper.noteVideoItem(it)
                            if (videoDetails1.data_list == null) {
                                videoDetails1.data_list = arrayListOf<ItemVideoBean>(cuItem)
                            } else {
                                videoDetails1.data_list?.add(cuItem)
                            }
                        }
                    }) {
                // In this trailing callback, while the player is full screen, status and
                // navigation bars are hidden again.
                if (player?.currentScreenModel == AliyunScreenMode.Full) {
                    BarUtils.setNavBarVisibility(getMActivity(), false)
                    BarUtils.setStatusBarVisibility(getMActivity(), false)
                }
            }
        }
    }


    /**
     * 截图提交完成通知
     */
    override fun commitShotPicSuccess(bean: ItemVideoBean) {
        // Observers of shotPic receive the uploaded screenshot, then a string event is broadcast
        // on the default EventBus.
        viewModel?.shotPic?.postValue(bean)
        /**
         * 删除我的截图
         */
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }

    /**
     * Each brightness change is applied both to the player view and to the activity window.
     */
    private fun onScreenBrightness(brightness: Int) {
        player?.apply {
            setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * 设置当前屏幕的亮度值
     * 亮度值的范围在0~100之间
     */
    private fun setWindowBrightness(brightness: Int) {
        val window: Window = getMActivity().window
        val lp: WindowManager.LayoutParams = window.attributes
        // Maps the 0–100 scale to the window's 0.0–1.0 brightness: 40 becomes 0.4.
        lp.screenBrightness = (brightness / 100f)
        window.attributes = lp
    }


    private fun onPlayerCompletion() {

    }

    private fun onPlayerPrepared() {
        // Playback starts automatically as soon as the source is prepared.
        player?.start()
    }

    /**
     * 跳转播放位置
     */
    override fun seekToPosition(position: Int) {
        player.seekTo(position)
    }

    /**
     * 显示视频右侧的布局
     * @param index 1：右侧视频目录 2：教案 3：试题 4：截图
     */
    private fun showVideoRightLayout(index: Int) {
        // When the panel is hidden it is sized, revealed and slid in; when already visible only
        // the shown child changes.
        val decorView = getMActivity().window.decorView
        val rl_other = decorView.findViewById(R.id.rl_other) as RelativeLayout
        if (rl_other.visibility == View.GONE) {
            rl_other.visible()
            /**
             * 显示右侧列表
             */
            val rlWidth = (48 * ScreenUtils.getAppScreenWidth()) / 100
            rl_other.layoutParams = LinearLayout.LayoutParams(rlWidth, ViewGroup.LayoutParams.MATCH_PARENT)

            val fl_player_right = getMActivity().window.decorView.findViewById(R.id.fl_player_right) as FrameLayout

            fl_player_right.visible()

            showRight(index)

            // This local lookup by R.id.player is nullable and is what the animation listeners
            // below use.
            val player = getMActivity().window.decorView.findViewById(R.id.player) as AliyunVodPlayerView?
            moveXAni = ObjectAnimator.ofFloat(rl_other, "translationX", rlWidth.toFloat(), 0f)
            moveXAni?.duration = 300
            moveXAni?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                // After sliding, API 28 and above hides system UI through the player; older
                // versions reset the control view's hide type to Normal.
                override fun onAnimationEnd(animation: Animator?) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        player?.hideSystemUI()
                    } else {
                        player?.mControlView?.setHideType(ControlView.HideType.Normal)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                    // While sliding, the hide type is SystemUI and the player controls are shown.
                    player?.mControlView?.setHideType(ControlView.HideType.SystemUI)
                    player?.show()
                }
            })
            moveXAni?.start()

            // The close handler is attached on each opening, capturing this opening's rl_other and
            // rlWidth.
            decorClose = getMActivity().window.decorView.findViewById(R.id.iv_video_right_close) as ImageView?
            decorClose?.clickWithTrigger {
                // Reverse slide from 0 to rlWidth; the panel is set gone at the end, so the next
                // button press takes the opening branch again.
                moveXAni = ObjectAnimator.ofFloat(rl_other, "translationX", 0f, rlWidth.toFloat())
                moveXAni?.duration = 300
                moveXAni?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            player?.hideSystemUI()
                        } else {
                            player?.mControlView?.setHideType(ControlView.HideType.Normal)
                        }
                        rl_other.gone()
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {
                        player?.mControlView?.setHideType(ControlView.HideType.SystemUI)
                    }
                })
                moveXAni?.start()
            }
        } else {
            showRight(index)
        }
    }


    /**
     * 显示视频右侧的布局
     * @param index 1：右侧视频目录 2：教案 3：试题 4：截图
     */
    private fun showRight(index: Int) {
        // Cases 2 to 4 hide whichever of the other two children are added, show the target and
        // commit; case 1 commits no changes, so the child already shown stays.
        val beginTransaction = getMActivity().supportFragmentManager.beginTransaction()
        when (index) {
            1 -> {
                beginTransaction.commit()
            }
            2 -> {
                if (mRightVideoQuestion.isAdded) {
                    beginTransaction.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    beginTransaction.hide(mRightPhotos)
                }
                beginTransaction.show(mRightTutorialNotes)
                beginTransaction.commit()
            }
            3 -> {
                if (mRightTutorialNotes.isAdded) {
                    beginTransaction.hide(mRightTutorialNotes)
                }
                if (mRightPhotos.isAdded) {
                    beginTransaction.hide(mRightPhotos)
                }
                beginTransaction.show(mRightVideoQuestion)
                beginTransaction.commit()
            }
            4 -> {
                if (mRightTutorialNotes.isAdded) {
                    beginTransaction.hide(mRightTutorialNotes)
                }
                if (mRightVideoQuestion.isAdded) {
                    beginTransaction.hide(mRightVideoQuestion)
                }
                beginTransaction.show(mRightPhotos)
                beginTransaction.commit()
            }
        }
    }

    //截图回调处理
    private fun saveSnapShotImg(bitmap: Bitmap?, shotTtime: String?) {
        /**
         * 判断是否登录
         */
        if (UserUtils.isOnlyLogin) {
            // Only a logged-in user's screenshot goes to the presenter; a successful upload
            // returns through commitShotPicSuccess.
            mPresenter.commitShotPic(bitmap, shotTtime)
        } else {
            ToastUtils.showShort("请先登录")
        }
    }

    /**
     * 保存图片
     */
    private fun saveImg(bitmap: Bitmap?) {
        // A null bitmap is ignored; with storage permission the image goes to the gallery,
        // otherwise a dialog explains the need and its confirm button shows the permission window.
        if (bitmap == null) return
        PermissionManager.storage(getMActivity(), {
            ImageHelp.getInstance().saveImgIntoGallery(getMActivity(), bitmap)
        }, { permissionWindow: PermissionDesWindow ->
            DialogHelper.showNeedPermissionDialog2(getMActivity(), getMActivity().resources.getString(R.string.permission_4)) { permissionWindow.showPopupWindow() }
        })
    }

    /**
     * 播放器状态改变通知
     * @param state 当前状态值
     */
    private fun onStateChanged(state: Int) {
        // Each state change is posted with the player's current position attached.
        player?.apply {
            val bean = VodSpeedAndStateBean()
            bean.state = state
            bean.setProgress(currentPosition)
            viewModel?.videoStateChanged?.postValue(bean)
        }
    }

    /**
     * 播放器播放进度改变
     */
    private fun playProgressChange(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
        // Nothing is posted when the view model is missing.
        viewModel?.videoPlaySpeed?.let {
            val bean = VodSpeedAndStateBean()
            // Progress is filled in when the position moved (a play tick or a user seek).
            if (isChangeProgress) {
                bean.setProgress(progress)
            }
            bean.mediaId = mediaId
            bean.state = state
            // mediaId, state and the change flag are always set; progress stays unset when the
            // flag is false.
            bean.setChangeProgress(isChangeProgress)
            it.postValue(bean)
        }
    }


    /**
     * The weak reference does not keep the fragment reachable; once it is collected, brightness
     * events are dropped.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: LocalVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {

        private var weakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onScreenBrightness(brightness: Int) {
            weakReference.get()?.onScreenBrightness(brightness)
        }

    }

    /**
     * 播放器播放完成回调
     */
    class PlayerCompletionListener(netVideoPlayFragment: LocalVideoPlayFragment) : IPlayer.OnCompletionListener {

        /**
         * Completion is forwarded to onPlayerCompletion while the fragment is still reachable.
         */
        private var mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onCompletion() {
            mWeakReference.get()?.onPlayerCompletion()
        }
    }

    /**
     * 视频加载成功回调
     */
    private class PlayerPreparedListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : IPlayer.OnPreparedListener {
        /**
         * Forwards preparation so playback can start.
         */
        private var mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)
        override fun onPrepared() {
            mWeakReference.get()?.onPlayerPrepared()
        }
    }


    /**
     * 截图完成后的回调
     */
    private class PlayerSnapShotListener internal constructor(netVideoPlayFragment: LocalVideoPlayFragment) : OnSnapShotListener {

        /**
         * onSnapShot leads to the upload path, savePic to the gallery path.
         */
        private var mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onSnapShot(bitmap: Bitmap?, shotTtime: String?) {
            mWeakReference.get()?.saveSnapShotImg(bitmap, shotTtime)
        }

        override fun savePic(bitmap: Bitmap?) {
            mWeakReference.get()?.saveImg(bitmap)
        }
    }

    /**
     * 播放器状态改变通知
     */
    private class OnStateChangedListener constructor(f: LocalVideoPlayFragment) : IPlayer.OnStateChangedListener {

        /**
         * Forwards the raw player state integer unchanged.
         */
        private var mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(f)


        override fun onStateChanged(p0: Int) {
            mWeakReference.get()?.onStateChanged(p0)
        }

    }

    /**
     * 播放器播放进度改变
     */
    private class PlayProgressChangeListener constructor(f: LocalVideoPlayFragment) : AliyunVodPlayerView.OnPlayProgressChangeListener {

        /**
         * Forwards each progress tick or seek with its change flag.
         */
        private var mWeakReference: WeakReference<LocalVideoPlayFragment> = WeakReference(f)

        override fun progress(mediaId: String, currentProgress: Long, state: Int, isChangeProgress: Boolean) {
            mWeakReference.get()?.playProgressChange(mediaId, currentProgress, state, isChangeProgress)
        }
    }

    override fun onResume() {
        super.onResume()
        // The player resumes with the fragment; onPause below pauses it.
        player?.onResume()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        /**
         * 在onStop的时候调用stop方法
         */
        player?.onStop()
    }

    override fun onDestroyView() {
        // Teardown order: clear keep-screen-on, destroy the player, remove the "note_local_str"
        // entry, cancel a running slide, then call super.
        getMActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        /**
         * 页面销毁的时候，停止播放
         */
        player?.onDestroy()
        /**
         * 删除本地存的笔记记录
         */
        SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
        // Stops a slide still running when the view goes away, so it no longer drives the panel
        // view.
        if (moveXAni != null && moveXAni?.isRunning == true) {
            moveXAni?.cancel()
        }
        super.onDestroyView()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // System UI is hidden again after every configuration change.
        player?.hideSystemUI()
    }
}
