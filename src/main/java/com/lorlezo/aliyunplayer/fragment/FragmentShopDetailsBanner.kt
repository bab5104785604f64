/*
 * Shows one product banner page: the image at the "url" argument goes into iv_banner, and the
 * "type" argument decides whether an embedded video player is added ("1"), only a trial-play
 * button is shown ("2"), or the play button is hidden. Tapping rl_play with type "1" plays
 * "video_img_url" directly when it ends in .mp4, .MP4 or .m3u8; otherwise it treats the value as a
 * video id, fetches play auth off the main thread and hands the result to the player. With type
 * "2" the tap only posts true to the activity's ShopViewModel.mTryToSeePlay. Player callbacks
 * reach the fragment through nested listeners that hold weak references, and those handlers swap
 * the image and play button back and forth. Lifecycle overrides and the "shop_banner_video_pause"
 * event forward to the player only for type "1". onDestroyView tears down the player and disposes
 * pending auth requests.
 */
package com.lorlezo.aliyunplayer.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.viewmodel.ShopViewModel
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_shop_details_banner.*
import java.lang.ref.WeakReference

class FragmentShopDetailsBanner:BaseFragment() {
    companion object{
        /**
         * Every later decision reads these three strings back from arguments instead of from
         * fields, so type is always compared as the string "1" or "2".
         */
        fun newInstance(type: String, url: String, video_img_url: String): FragmentShopDetailsBanner {
            val fragmentShopDetailsBanner = FragmentShopDetailsBanner()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("url", url)
            bundle.putString("video_img_url", video_img_url)
            fragmentShopDetailsBanner.arguments = bundle
            return fragmentShopDetailsBanner
        }
    }


    /**
     * Runs at construction and writes a global PlayParameter flag, so it changes the value for
     * every reader of PlayParameter, not just this fragment.
     */
    init {
        PlayParameter.IS_ORIENTATION = false
    }

    var compositeDisposable: CompositeDisposable? = null
    private var player_banner: AliyunVodPlayerView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Auth requests started by the tap handler are collected here and disposed together in
        // onDestroyView.
        compositeDisposable = CompositeDisposable()
        super.onActivityCreated(savedInstanceState)
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_details_banner
    }

    private var viewModel: ShopViewModel?=null
    override fun initView() {
        // Scoped to the host activity, so a value posted to mTryToSeePlay is visible to the
        // activity and to any other fragment that uses the same ShopViewModel.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(ShopViewModel::class.java)
        iv_banner.applyNightMode()
        GlideApp.with(mActivity as FragmentActivity).load(arguments?.getString("url"))
            .apply(GlideHelp.fitCenterOptions())
            .into(iv_banner)
        if (arguments?.getString("type") == "1") {
            // The player exists only for type "1". Every other player call uses ?., so those calls
            // do nothing for other types.
            player_banner = AliyunVodPlayerView(WeakReference(mActivity).get())
            fl_player.addView(player_banner, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
            player_banner?.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
            player_banner?.setOnCompletionListener(PlayerCompletionListener(this))
            player_banner?.setOnPreparedListener(PlayerPreparedListener(this))
            // Long press, the back button, the screen-mode button and the speed control are turned
            // off so the player stays a plain inline banner video.
            player_banner?.setNeedLongPress(false)
            player_banner?.mControlView?.hideBackButton()
            player_banner?.mControlView?.hideScreenModeBtn()
            player_banner?.mControlView?.setShowSpeed(false)
            tv_title.text = "视频介绍"
            rl_play.visibility = View.VISIBLE
        } else if ((arguments?.getString("type") ?: null)  == "2") {
            tv_title.text = "免费试看"
            rl_play.visibility = View.VISIBLE
        } else {
            rl_play.visibility = View.GONE
        }
        rl_play.clickWithTrigger {
            // The type-1 branch runs only for a non-null, non-empty video_img_url. With "" it is
            // skipped, but the type-2 check below still runs.
            if ((arguments?.getString("video_img_url") ?: null) != null&&arguments?.getString("video_img_url")?.isNotEmpty()==true) {
                if (arguments?.getString("type") == "1") {
                    // Resets shared PlayParameter flags before playback; clearing IS_VIDEO is what
                    // lets onPlayerPrepared auto-start the player.
                    PlayParameter.IS_VIDEO = false
                    PlayParameter.IS_MARQUEE = false
                    PlayParameter.IS_PICTRUE = false
                    PlayParameter.ADV_URL = ""
                    PlayParameter.IS_SEE_PART = false
                    var mVid = arguments?.getString("video_img_url") ?: ""
                    // Suffix matching is case-sensitive apart from the two MP4 spellings, so
                    // "clip.M3U8" falls through to the auth request and is sent as a video id.
                    if ((mVid.endsWith(".mp4")
                                    || mVid.endsWith(".MP4")
                                    || mVid.endsWith(".m3u8")
                                    )
                    ) {
                        val urlSource = UrlSource()
                        urlSource.uri = mVid
                        player_banner?.setLocalSource(urlSource)
                        player_banner?.setIsShopBanner(true)
                        player_banner?.visibility = View.VISIBLE
                        rl_banner_img.visibility = View.GONE
                        rl_play.visibility = View.GONE
                    } else {
                        // Subscribes on the io scheduler and observes on the main thread so the
                        // success block can change views. On error, a toast shows the text from
                        // WebManager.setThrowable and the banner image stays visible.
                        compositeDisposable?.add(AllModelSingleton.getCourseModel().getPlayAuth(mVid)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                        { data: VidAuthBean ->
                                            val vidAuth = VideoVidAuth()
                                            // The vid comes from the response's videoMeta, not
                                            // from mVid.
                                            vidAuth.vid = data.videoMeta.videoId
                                            vidAuth.playAuth = data.playAuth
                                            vidAuth.region = VideoGlobal.mRegion
                                            player_banner?.setVidAuth(vidAuth)
                                            player_banner?.setIsShopBanner(true)
                                            player_banner?.visibility = View.VISIBLE
                                            rl_banner_img.visibility = View.GONE
                                            rl_play.visibility = View.GONE
                                        }) {
                                    ToastUtils.showShort(WebManager.setThrowable(it))
                                })
                    }
                }
            }
            if ((arguments?.getString("type") ?: null) == "2") {
                viewModel?.mTryToSeePlay?.postValue(true)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs when a pager hides this page; the player is paused only in the two states checked
        // below.
        if (!userVisibleHint) {
            if (arguments?.getString("type") == "1") {
                // player state 3 (started) or 2 (prepared)
                if (player_banner != null&&((player_banner!!.playerState == 3
                                        ||player_banner!!.playerState == 2))) {
                    player_banner?.pause()
                }
            }
        }
    }

    /**
     * Nested, not inner, so it has no implicit fragment reference. If the fragment has been
     * collected, the brightness callback is dropped.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: FragmentShopDetailsBanner) :
        AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<FragmentShopDetailsBanner>
        override fun onScreenBrightness(brightness: Int) {
            val netVideoPlayFragment = weakReference.get()
            netVideoPlayFragment?.onScreenBrightness(brightness)
        }

        init {
            weakReference = WeakReference(netVideoPlayFragment)
        }
    }

    private fun onScreenBrightness(brightness: Int) {
        // Brightness is applied to both the player view and the window, and only while a player
        // exists.
        if (player_banner != null) {
            player_banner?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * 设置window亮度
     *
     * @param brightness 0 - 100
     */
    private fun setWindowBrightness(brightness: Int) {
        val window: Window = mActivity.getWindow()
        val lp = window.attributes
        // Maps the 0–100 scale to the window's 0.0–1.0 range; for example, 60 becomes 0.6f.
        lp.screenBrightness = brightness / 100f
        window.attributes = lp
    }

    /**
     * Uses the same weak-reference pattern as the brightness listener, so a collected fragment
     * ignores completion.
     */
    class PlayerCompletionListener(netVideoPlayFragment: FragmentShopDetailsBanner) :
        IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<FragmentShopDetailsBanner> = WeakReference(netVideoPlayFragment)
        override fun onCompletion() {
            val onlineCourseDetailActivity = mWeakReference.get()
            onlineCourseDetailActivity?.onPlayerCompletion()
        }

    }

    private fun onPlayerCompletion() {
        // Shows the image and play button again and hides the player, so a later tap starts
        // playback again.
        rl_banner_img.visibility = View.VISIBLE
        rl_play.visibility = View.VISIBLE
        player_banner?.visibility = View.GONE
    }

    class PlayerPreparedListener(netVideoPlayFragment: FragmentShopDetailsBanner) :
        IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<FragmentShopDetailsBanner> = WeakReference(netVideoPlayFragment)

        override fun onPrepared() {
            val onlineCourseDetailActivity = mWeakReference.get()
            onlineCourseDetailActivity?.onPlayerPrepared()
        }

    }

    private fun onPlayerPrepared() {
        // Auto-start depends on the shared IS_VIDEO flag, which the tap handler sets to false just
        // before it loads a source.
        if (!PlayParameter.IS_VIDEO) {
            //准备完成
            player_banner?.start()
        }
    }



    override fun onResume() {
        super.onResume()
        // Only type "1" has a player, so resume, pause and stop are forwarded only then.
        if (arguments?.getString("type") == "1") {
            player_banner?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (arguments?.getString("type") == "1") {
            player_banner?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (arguments?.getString("type") == "1") {
            player_banner?.onStop()
        }
    }


    override fun onDestroyView() {
        // Frees the player, removes its view, and disposes any pending auth request before super,
        // so a late response cannot touch views that are being torn down.
        player_banner?.onDestroy()
        fl_player.removeAllViews()
        compositeDisposable?.dispose()
        super.onDestroyView()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Lets other screens pause the banner video by sending this event string; any other event
        // is ignored.
        if (selectTagEvent == "shop_banner_video_pause") {
            if (arguments?.getString("type") == "1"){
                player_banner?.pause()
            }
        }
    }


}
