/*
 * Hosts a live-video player inside a fragment that the presenter drives through the View contract,
 * supplying the title, the playback authorization and seek positions. initView registers player
 * listeners that hold the fragment only weakly and forward completion, prepared, brightness and
 * service-click events to private handlers. Fragment lifecycle callbacks are passed on to the
 * player. The keep-screen-on window flag is set in initView and cleared in onDestroyView.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.view.control.LiveControlView
import com.lorlezo.aliyunplayer.widget.AliyunLivePlayerView
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.ShopLivePlayContract
import com.lorlezo.module_course.presenter.ShopLivePlayPresenter
import kotlinx.android.synthetic.main.fragment_shop_live_play.view.*
import java.lang.ref.WeakReference

class ShopLivePlayFragment :
    BasePresenterFragment<String, ShopLivePlayContract.View, ShopLivePlayContract.Presenter>(),
    ShopLivePlayContract.View {

    private var mPresenter: ShopLivePlayPresenter = ShopLivePlayPresenter()

    override fun getPresenter(): IPresenter<ShopLivePlayContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_shop_live_play

    override fun initView() {
        super.initView()
        // Keeps the display awake while this page is shown; onDestroyView removes the flag again.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The status bar mode is chosen from night mode: light mode in night mode, dark mode
        // otherwise.
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setLightMode(mActivity)
        } else {
            StatusBarUtil.setDarkMode(mActivity)
        }
        // initListener dereferences the root view with !!, so it needs the view to exist when
        // initView runs.
        initListener()
    }

    private fun initListener() {
        //播放结束监听
        view!!.player.setOnCompletionListener(PlayerCompletionListener(this))
        //播放准备监听
        view!!.player.setOnPreparedListener(PlayerPreparedListener(this))
        //设置屏幕亮度监听
        view!!.player.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        // Service clicks reach onOnServiceClick, which only acts for a logged-in user.
        view!!.player.setOnServiceClickListener(OnOnServiceClickListener(this))
    }

    override fun showVideoTitle(title: String) {
        view?.player?.let {
            it.setVideoTitle(title)
        }
    }

    override fun playVideoByVidSts(vidAuth: VideoVidAuth) {
        view?.player?.let {
            // Setting the authorization leads to onPrepared, where playback starts without further
            // calls.
            it.setVidAuth(vidAuth)
        }
    }

    class PlayerCompletionListener(netVideoPlayFragment: ShopLivePlayFragment) :
        IPlayer.OnCompletionListener {
        /**
         * A weak reference keeps the player's listener from holding the fragment alive; once the
         * fragment is collected, completion events are silently dropped.
         */
        private val mWeakReference = WeakReference(netVideoPlayFragment)
        override fun onCompletion() {
            mWeakReference.get()?.onPlayerCompletion()
        }
    }

    /**
     * 播放器准备监听
     */
    private class PlayerPreparedListener(netVideoPlayFragment: ShopLivePlayFragment) :
        IPlayer.OnPreparedListener {
        private val mWeakReference = WeakReference(netVideoPlayFragment)

        override fun onPrepared() {
            mWeakReference.get()?.onPlayerPrepared()
        }
    }

    /**
     * 播放完成
     */
    private fun onPlayerCompletion() {
        // When playback ends, the player is paused back at the start rather than left on the last
        // frame.
        view!!.player.pauseToFirst()
    }

    /**
     * 播放准备
     */
    private fun onPlayerPrepared() {
        view?.player?.let {
            // Starts playback as soon as the source is prepared, so playVideoByVidSts is enough to
            // begin playing.
            it.start()
        }
    }


    override fun seekToPosition(position: Int) {
        view!!.player.seekTo(position)
    }

    private class OnOnServiceClickListener(f: ShopLivePlayFragment) : LiveControlView.OnServiceClickListener {

        private val mWeakReference: WeakReference<ShopLivePlayFragment> = WeakReference(f)

        override fun onServiceClick() {
            mWeakReference.get()?.let {
                it.onOnServiceClick()
                return
            }
        }

    }

    private fun onOnServiceClick() {
        // A click while logged out does nothing.
        if(UserUtils.isLogin()) {
            ARouter.getInstance()
                    .build("/my/CustomCenterActivity")
                    .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                    .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                    .navigation()
        }
    }


    /**
     * 亮度变化处理
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: ShopLivePlayFragment) :
            AliyunLivePlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<ShopLivePlayFragment>
        override fun onScreenBrightness(brightness: Int) {
            // Drops the event if the fragment has already been collected.
            weakReference.get()?.onScreenBrightness(brightness)
        }

        init {
            weakReference = WeakReference(netVideoPlayFragment)
        }
    }

    /**
     * 亮度变化
     *
     * @param brightness 亮度
     */
    private fun onScreenBrightness(brightness: Int) {
        if (view?.player != null) {
            // Brightness is applied both to the player view and to this page's window.
            view?.player?.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    /**
     * 设置当前页面亮度
     *
     * @param brightness 当前页面的亮度
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // The incoming value is divided by 100, so 50 becomes 0.5f and 100 becomes full window
        // brightness 1.0f.
        lp.screenBrightness = brightness / 100f
        window.attributes = lp
    }

    override fun onResume() {
        super.onResume()
        if (view?.player != null) {
            // Forwards resume so the player can pick up playback after onPause paused it.
            view?.player?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (view?.player != null) {
            view?.player?.pause()
        }
    }

    override fun onStop() {
        super.onStop()
        if (view?.player != null) {
            // Each lifecycle call is skipped when the view or player is gone.
            view?.player?.onStop()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the player is still reachable when it is destroyed.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (view?.player != null) {
            view?.player?.onDestroy()
        }
        super.onDestroyView()
    }

    /**
     * 转屏
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        view?.player?.let {
                // After a rotation the system UI is hidden again, since the configuration change
                // can bring it back.
                it.hideSystemUI()
        }
    }
}
