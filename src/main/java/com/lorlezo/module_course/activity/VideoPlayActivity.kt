/*
 * Full-screen video player that fetches a play auth for the video named by an intent extra and
 * hands it to the player. onCreate sets up the status bar and the view, and playVideo starts the
 * request. A success stores the VidAuth, which later play taps reuse. Lifecycle callbacks pause,
 * resume and release the player, and a "commit_mmt_success" event closes the screen.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import android.widget.RelativeLayout
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_video_play.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = ARouterCourse.VideoPlayActivity)
class VideoPlayActivity: BaseActivity() {

    /**
     * Holds the play-auth requests so that onDestroy can dispose of any still running.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Null until a play-auth request succeeds; startPlay checks it to decide between fetching the
     * auth and replaying it.
     */
    private var mVidAuth: VidAuth? = null
    override fun initLayout(): Int {
        return R.layout.activity_video_play
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; receiveEvent needs this registration.
        EventBus.getDefault().register(this)
        // The status bar is made translucent, which is why initView pushes the back button down by
        // the status bar height.
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null);
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        initView()
    }

    /**
     * Must run after setContentView in the base class, because it looks up views by id and casts
     * their layout params.
     */
    fun initView() {
        val rlBack = findViewById<RelativeLayout>(R.id.rl_back)
        // This cast requires rl_back's parent to be a RelativeLayout.
        val lp = rlBack.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        rlBack.layoutParams = lp
        val controller = VideoPlayerController(mActivity)
        videoPlayer.setController(controller)
        controller.setImage(intent.getStringExtra("video_img_url"))
        controller.hideScreenModeBtn()
        controller.setAutoPlay(true)
        controller.showLoadingTipView()
        // With no auth yet, for example after a failed request, a tap fetches again; otherwise the
        // player is set up with the stored VidAuth.
        controller.setOnPlayListener(object : CoverPictureView.OnPlayListener {
            override fun startPlay() {
                if (mVidAuth == null) {
                    playVideo(controller)
                } else {
                    videoPlayer?.setUp(mVidAuth)
                }
            }
        })
        videoPlayer.hideStatusBar()
        // The fetch starts at once instead of waiting for a tap, so autoplay can begin as soon as
        // the auth arrives.
        playVideo(controller)
        rlBack.clickWithTrigger {
            finish()
        }
        rb_close.clickWithTrigger {
            finish()
        }
    }

    private fun playVideo(controller: VideoPlayerController) {
        // The network call runs on the io scheduler and the result is delivered on the main
        // thread, where the player and controller are touched.
        compositeDisposable.add(AllModelSingleton.courseModel.getPlayAuth(intent.getStringExtra("video_vid_sts_url"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The play auth is also written to the shared VideoGlobal, so other code
                    // reading it sees this video's auth.
                    VideoGlobal.mPlayAuth = it.playAuth
                    mVidAuth = VidAuth()
                    mVidAuth?.vid = it.videoMeta.videoId
                    mVidAuth?.playAuth = it.playAuth
                    mVidAuth?.region = VideoGlobal.mRegion
                    // Zero free duration and a hidden speed control are set before setUp, so they
                    // apply to this playback.
                    controller.setFreeDuration(0.0)
                    controller.setShowSpeed(false)
                    videoPlayer?.setUp(mVidAuth)
                }, {

                })
        )
    }

    override fun onResume() {
        super.onResume()
        videoPlayer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    /**
     * The player is released and pending requests disposed before super.onDestroy, so a late
     * success cannot set up a released player.
     */
    override fun onDestroy() {
        videoPlayer?.release()
        compositeDisposable.dispose()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; any event string other than "commit_mmt_success" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "commit_mmt_success" -> {
                finish()
            }
        }
    }
}
