/*
 * Wraps one AliPlayer in a view that plays an optional ad video and then the main video. It routes
 * the player's callbacks into the ControlView and the host's listeners. setVidAuth or
 * setLocalSource stores the main source and starts either the ad or playMain. The prepared,
 * completion and error callbacks use isPlayingAd to move from the ad to the main video, and
 * startAfterAd to start that video without waiting for the host. Position updates drive the
 * progress bar, the progress listener and the try-see cut-off, while touches change brightness
 * and, on a long press, speed. onStop, onResume and onDestroy must be forwarded from the host's
 * lifecycle; onDestroy releases the player and stops the rotation watch, so it belongs at the end.
 */
package com.lorlezo.aliyunplayer.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * Course video player: the ad video first when PlayParameter.IS_VIDEO, then the video itself,
 * with the ControlView over it, the marquee text, the pause picture ad and the try-see limit
 * (PlayParameter.IS_SEE_PART). Turning the device switches the screen mode when
 * PlayParameter.IS_ORIENTATION.
 */
class AliyunVodPlayerView(ctx: Context?, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {

    /**
     * Used when the view is built in code; it passes no attributes.
     */
    constructor(ctx: Context?) : this(ctx, null)

    /**
     * Receives the 0..100 brightness worked out from a vertical drag on the left half; this view
     * only reports the value and leaves applying it to the listener.
     */
    interface OnScreenBrightnessListener {
        fun onScreenBrightness(brightness: Int)
    }

    /**
     * Called with the media id (empty when the source gave none), the position in ms and the
     * player state; every call made in this view passes true for isChangeProgress.
     */
    interface OnPlayProgressChangeListener {
        fun progress(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean)
    }

    /**
     * Called when playback reaches the try-see limit, and again on each start attempt made past
     * it.
     */
    interface OnTrySeeOverListener {
        fun trySeeOver()
    }

    /**
     * Inflating in this field initializer must come before the init block, whose findViewById
     * calls look up views of this same layout; Kotlin runs initializers and init blocks in
     * declaration order.
     */
    @JvmField
    val mControlView: ControlView = LayoutInflater.from(context).inflate(R.layout.alivc_vod_player_view, this, true)
        .findViewById(R.id.control_view)
    /**
     * onDestroy sets this to null, which is why every use goes through ?. calls.
     */
    @JvmField
    var mOrientationWatchDog: OrientationWatchDog? = OrientationWatchDog(context)

    /**
     * Created with the application context rather than the view's; this one instance serves both
     * the ad and the main video and is released only in onDestroy.
     */
    private val aliPlayer: AliPlayer = AliPlayerFactory.createAliPlayer(context.applicationContext)
    private val ivAdvPicture: ImageView
    private val tvMarquee: TextView
    private val pbLoading: View

    /**
     * Mirrors the last state from the player's state callback; the play button, the long press and
     * onStop read it.
     */
    var playerState = IPlayer.idle
        private set
    /**
     * Last main-video position in ms from the info callback; resetPlay sets it to 0, and it is not
     * updated while the ad plays.
     */
    var currentPosition: Long = 0
        private set
    var currentScreenModel = AliyunScreenMode.Small
        private set
    /**
     * Returns null while the ad plays, so callers never receive the ad's media info.
     */
    val mediaInfo: MediaInfo?
        get() = if (isPlayingAd) null else aliPlayer.mediaInfo

    /**
     * The VidAuth or UrlSource to play after the ad; playMain does nothing with any other type.
     */
    private var mainSource: Any? = null
    private var mediaId = ""
    /**
     * True from the moment setVidAuth prepares the ad until the ad completes or fails; every
     * player callback checks it to tell the ad from the main video.
     */
    private var isPlayingAd = false
    /**
     * Set by playMain(true) and cleared in the prepared callback, which then starts the video
     * itself instead of calling onPreparedListener.
     */
    private var startAfterAd = false
    private var isLive = false
    /**
     * Set when the try-see limit pauses playback, so that pause does not show the picture ad;
     * resetPlay clears it.
     */
    private var trySeeOver = false
    /**
     * Marks a pause made by onStop, so onResume restarts only that pause and never one the user
     * chose; start clears it.
     */
    private var pausedByStop = false
    private var needLongPress = true
    private var longPressing = false
    /**
     * Kept in 0..100 by drags; it starts at 50 and setScreenBrightness can move it.
     */
    private var brightness = 50
    /**
     * Index into SPEEDS of the speed picked with the speed button; the long press restores this
     * speed on release.
     */
    private var speedIndex = 0

    private var onPreparedListener: IPlayer.OnPreparedListener? = null
    private var onCompletionListener: IPlayer.OnCompletionListener? = null
    private var onStateChangedListener: IPlayer.OnStateChangedListener? = null
    private var onSnapShotListener: OnSnapShotListener? = null
    private var onScreenBrightnessListener: OnScreenBrightnessListener? = null
    private var onPlayProgressChangeListener: OnPlayProgressChangeListener? = null
    private var onTrySeeOverListener: OnTrySeeOverListener? = null
    private var advCompletedListener: OnCompletedListener? = null
    /**
     * Set just before each snapshot call; the snapshot callback reads it to choose between savePic
     * and onSnapShot.
     */
    private var snapshotForSave = false

    /**
     * Fed from onTouchEvent. onDown returns true so the detector claims ACTION_DOWN, and the view
     * then receives the rest of the gesture.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // A tap is passed on as a click on the ControlView.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            mControlView.performClick()
            return true
        }

        // Only drags that begin on the left half change brightness, and height == 0 guards the
        // division. distanceY is positive when the finger moves up, so moving up raises
        // brightness: on a 1000 px view, a 100 px upward step adds 100*100/1000 = 10, taking 50 to
        // 60. Each event is truncated on its own, so steps under height/100 px per event change
        // nothing, and the result is clamped to 0..100.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (e1 == null || e1.x > width / 2f || height == 0) return false
            brightness = (brightness + distanceY * 100 / height).toInt().coerceIn(0, 100)
            onScreenBrightnessListener?.onScreenBrightness(brightness)
            return true
        }

        // Only a long press during playback switches to LONG_PRESS_SPEED; onTouchEvent puts back
        // the chosen speed on release or cancel.
        override fun onLongPress(e: MotionEvent) {
            if (needLongPress && playerState == IPlayer.started) {
                longPressing = true
                aliPlayer.speed = LONG_PRESS_SPEED
            }
        }
    })

    /**
     * The player's listeners are all set here, before setVidAuth or setLocalSource can hand it any
     * source.
     */
    init {
        ivAdvPicture = findViewById(R.id.iv_vod_adv_picture)
        tvMarquee = findViewById(R.id.tv_vod_marquee)
        pbLoading = findViewById(R.id.pb_vod_loading)
        // A TextView marquee scrolls only while the view is selected.
        tvMarquee.isSelected = true

        // The play button toggles on playerState; start may refuse and report the try-see limit
        // instead.
        mControlView.onPlayClick = { if (playerState == IPlayer.started) pause() else start() }
        // User seeks go through the try-see clamp and report their target to the progress
        // listener.
        mControlView.onSeek = { seekTo(it, true) }
        // Cycles 1.0, 1.25, 1.5, 2.0 and back: from index 3, (3 + 1) % 4 = 0 gives 1.0 again.
        mControlView.onSpeedClick = {
            speedIndex = (speedIndex + 1) % SPEEDS.size
            aliPlayer.speed = SPEEDS[speedIndex]
            mControlView.setSpeedText(SPEEDS[speedIndex])
        }
        // Toggles between the two modes; the isReverse false argument means normal landscape.
        mControlView.onScreenModeClick = {
            changeScreenMode(if (currentScreenModel == AliyunScreenMode.Full) AliyunScreenMode.Small else AliyunScreenMode.Full, false)
        }
        // Both buttons take a snapshot; the flag set first decides which listener method gets the
        // bitmap.
        mControlView.onSnapshot = { snapshotForSave = false; aliPlayer.snapshot() }
        mControlView.onSavePic = { snapshotForSave = true; aliPlayer.snapshot() }
        // Clicking the pause picture opens ADV_URL, and does nothing when ADV_URL is empty.
        ivAdvPicture.setOnClickListener {
            if (PlayParameter.ADV_URL.isNotEmpty()) {
                ADJumpUtils.jumpActivityNew(PlayParameter.ADV_URL, PlayParameter.ADV_TYPE, context)
            }
        }

        // For the ad, playback starts at once and the host's listener is skipped. For the main
        // video, the duration goes to the controls. After an ad, the video is then started and
        // advCompletedListener told; otherwise onPreparedListener decides when to start.
        aliPlayer.setOnPreparedListener {
            pbLoading.visibility = View.GONE
            if (isPlayingAd) {
                aliPlayer.start()
                return@setOnPreparedListener
            }
            mControlView.setDuration(aliPlayer.duration)
            if (startAfterAd) {
                startAfterAd = false
                aliPlayer.start()
                advCompletedListener?.onCompleted()
            } else {
                onPreparedListener?.onPrepared()
            }
        }
        // The picture ad shows only on a main-video pause when IS_PICTRUE is set and the try-see
        // limit did not cause it; the image is loaded again on each such pause. Every other state
        // hides it, and every state, the ad's included, reaches onStateChangedListener.
        aliPlayer.setOnStateChangedListener { newState ->
            playerState = newState
            mControlView.setPlaying(newState == IPlayer.started)
            ivAdvPicture.visibility = if (newState == IPlayer.paused && PlayParameter.IS_PICTRUE && !isPlayingAd && !trySeeOver) {
                GlideApp.with(ivAdvPicture).load(PlayParameter.ADV_PICTURE_URL).into(ivAdvPicture)
                View.VISIBLE
            } else View.GONE
            onStateChangedListener?.onStateChanged(newState)
        }
        // Only CurrentPosition updates of the main video count; all other info codes and all ad
        // updates are ignored.
        aliPlayer.setOnInfoListener { info ->
            if (info.code != InfoCode.CurrentPosition || isPlayingAd) return@setOnInfoListener
            currentPosition = info.extraValue
            mControlView.setPosition(currentPosition)
            onPlayProgressChangeListener?.progress(mediaId, currentPosition, playerState, true)
            // Once the position reaches TRY_SEE_MS while the limit applies, playback pauses and
            // the listener is told; with a 300-second limit, an update at 300000 ms triggers it.
            if (isTrySeeLimited() && currentPosition >= TRY_SEE_MS) {
                aliPlayer.pause()
                trySeeOver = true
                onTrySeeOverListener?.trySeeOver()
            }
        }
        // When the ad ends, the main video is loaded with the flag to start on its own; a finished
        // main video is passed to the host.
        aliPlayer.setOnCompletionListener {
            if (isPlayingAd) {
                isPlayingAd = false
                playMain(true)
            } else {
                onCompletionListener?.onCompletion()
            }
        }
        // A failing ad is skipped like a finished one, so the main video still loads; an error in
        // the main video only hides the loading view.
        aliPlayer.setOnErrorListener {
            pbLoading.visibility = View.GONE
            if (isPlayingAd) {
                isPlayingAd = false
                playMain(true)
            }
        }
        // onSnapShot gets the position in whole seconds as text: 65432 ms gives "65".
        aliPlayer.setOnSnapShotListener { bitmap: Bitmap, _, _ ->
            if (snapshotForSave) onSnapShotListener?.savePic(bitmap)
            else onSnapShotListener?.onSnapShot(bitmap, (currentPosition / 1000).toString())
        }
        // Rotations change the mode only when IS_ORIENTATION is set, and a turn to portrait counts
        // only when it comes from landscape.
        mOrientationWatchDog?.setOnOrientationListener(object : OrientationWatchDog.OnOrientationListener {
            override fun changedToLandForwardScape(fromPort: Boolean) {
                if (PlayParameter.IS_ORIENTATION) changeScreenMode(AliyunScreenMode.Full, false)
            }

            override fun changedToLandReverseScape(fromPort: Boolean) {
                if (PlayParameter.IS_ORIENTATION) changeScreenMode(AliyunScreenMode.Full, true)
            }

            override fun changedToPortrait(fromLand: Boolean) {
                if (PlayParameter.IS_ORIENTATION && fromLand) changeScreenMode(AliyunScreenMode.Small, false)
            }
        })
        mOrientationWatchDog?.startWatch()
    }

    /**
     * Live streams are never cut by the try-see limit.
     */
    private fun isTrySeeLimited() = PlayParameter.IS_SEE_PART && !isLive

    /**
     * Release or cancel ends a long press and restores SPEEDS[speedIndex], so a long press never
     * changes the chosen speed; this runs before the detector sees the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (longPressing && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
            longPressing = false
            aliPlayer.speed = SPEEDS[speedIndex]
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /**
     * Stores the main source; mediaId is empty unless the source is a VideoVidAuth. With a video
     * ad configured, the ad is prepared first with the ad play auth and region from VideoGlobal,
     * and the main video follows from the completion or error callback. Otherwise the main video
     * is prepared at once and onPreparedListener decides when to start.
     */
    fun setVidAuth(vidAuth: VidAuth) {
        mediaId = (vidAuth as? VideoVidAuth)?.mediaId ?: ""
        mainSource = vidAuth
        mControlView.setIsFromLocal(PlayParameter.IS_FROM_LOCAL)
        if (PlayParameter.IS_VIDEO && PlayParameter.ADV_VIDEO_URL.isNotEmpty()) {
            isPlayingAd = true
            resetPlay()
            aliPlayer.setDataSource(VidAuth().apply {
                vid = PlayParameter.ADV_VIDEO_URL
                playAuth = VideoGlobal.mAdPlayAuth
                region = VideoGlobal.mRegion
            })
            aliPlayer.prepare()
        } else {
            isPlayingAd = false
            playMain(false)
        }
    }

    /**
     * Local sources skip the ad and are prepared at once; the host starts them from
     * onPreparedListener.
     */
    @JvmOverloads
    fun setLocalSource(urlSource: UrlSource, mediaId: String = "") {
        this.mediaId = mediaId
        mainSource = urlSource
        isPlayingAd = false
        mControlView.setIsFromLocal(true)
        playMain(false)
    }

    /**
     * afterAd: the ad has just ended, so the video starts on its own and the ad listener is told
     * once it is prepared.
     */
    private fun playMain(afterAd: Boolean) {
        // Runs before the source changes, so the previous video's try-see flag and position don't
        // carry over.
        resetPlay()
        // Any other source returns here, leaving the view reset with the loading indicator showing
        // and nothing prepared.
        when (val source = mainSource) {
            is VidAuth -> aliPlayer.setDataSource(source)
            is UrlSource -> aliPlayer.setDataSource(source)
            else -> return
        }
        // Set before prepare so the prepared callback already sees it.
        startAfterAd = afterAd
        aliPlayer.prepare()
    }

    /**
     * The marquee shows again only if text was set earlier; the loading view stays until the
     * player is prepared or fails.
     */
    private fun resetPlay() {
        trySeeOver = false
        currentPosition = 0
        mControlView.setPosition(0)
        tvMarquee.visibility = if (PlayParameter.IS_MARQUEE && tvMarquee.text.isNotEmpty()) View.VISIBLE else View.GONE
        pbLoading.visibility = View.VISIBLE
    }

    /**
     * Past the try-see limit, start only reports the limit again and plays nothing: with a 300000
     * ms limit and the position at 300000, the listener fires and the player stays paused.
     */
    fun start() {
        if (isTrySeeLimited() && currentPosition >= TRY_SEE_MS) {
            onTrySeeOverListener?.trySeeOver()
            return
        }
        pausedByStop = false
        aliPlayer.start()
        mControlView.show()
    }

    fun pause() {
        aliPlayer.pause()
    }

    /**
     * Stays within the try-see part when that limit applies.
     */
    fun seekTo(position: Int) {
        seekTo(position, false)
    }

    /**
     * Clamps targets past the limit to TRY_SEE_MS: a seek to 400000 ms under a 300000 ms limit
     * lands at 300000, which the position check treats as over. Only the ControlView's seeks
     * (byUser) are reported to the progress listener.
     */
    private fun seekTo(position: Int, byUser: Boolean) {
        var target = position.toLong()
        if (isTrySeeLimited()) target = target.coerceAtMost(TRY_SEE_MS)
        aliPlayer.seekTo(target)
        if (byUser) onPlayProgressChangeListener?.progress(mediaId, target, playerState, true)
    }

    /**
     * Pauses and rewinds to 0; currentPosition keeps its old value until the player reports a new
     * one.
     */
    fun pauseToFirst() {
        aliPlayer.pause()
        aliPlayer.seekTo(0)
    }

    /**
     * Resumes only a pause made by onStop, and goes through start, so the try-see check still
     * applies.
     */
    fun onResume() {
        if (pausedByStop) start()
    }

    /**
     * Only a playing video is paused and marked, so a video the user paused stays paused after
     * onResume.
     */
    fun onStop() {
        if (playerState == IPlayer.started) {
            aliPlayer.pause()
            pausedByStop = true
        }
    }

    /**
     * Nulling the watchdog turns the later ?. calls on it into no-ops.
     */
    fun onDestroy() {
        mOrientationWatchDog?.destroy()
        mOrientationWatchDog = null
        aliPlayer.release()
    }

    fun show() {
        mControlView.show()
    }

    /**
     * Same as a forward landscape turn from the watchdog, but without the IS_ORIENTATION check.
     */
    fun changedToLandForwardScape() {
        changeScreenMode(AliyunScreenMode.Full, false)
    }

    /**
     * Full turns the activity to landscape (reverse landscape for isReverse) and hides the system
     * bars; Small turns it back to portrait.
     */
    fun changeScreenMode(targetMode: AliyunScreenMode, isReverse: Boolean) {
        // The mode and the controls change even when no activity is found; only the orientation
        // and system bars depend on one.
        currentScreenModel = targetMode
        mControlView.setScreenMode(targetMode)
        val activity = findActivity() ?: return
        if (targetMode == AliyunScreenMode.Full) {
            activity.requestedOrientation = if (isReverse) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideSystemUI()
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    /**
     * Does nothing outside full screen, so calls made in small mode leave the bars shown; with
     * IMMERSIVE_STICKY, bars swiped in hide again on their own.
     */
    fun hideSystemUI() {
        if (currentScreenModel != AliyunScreenMode.Full) return
        findActivity()?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Hides the system bars again after something (a side panel) has shown them.
     */
    fun onSystemUiVisibilityChanged(visibility: Int) {
        hideSystemUI()
    }

    /**
     * Walks the ContextWrapper chain, since a view's context may wrap the activity; returns null
     * when no layer is an Activity.
     */
    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    fun setVideoTitle(title: String?) {
        mControlView.setTitle(title)
    }

    /**
     * Hidden when IS_MARQUEE is off or the text is null or empty.
     */
    fun setMarqueeText(text: String?) {
        tvMarquee.text = text
        tvMarquee.visibility = if (PlayParameter.IS_MARQUEE && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun setDownStatus(isDown: Boolean) = mControlView.setDownStatus(isDown)

    fun setVodCollState(isColl: Boolean) = mControlView.setCollState(isColl)

    fun setIsShowTeaching(show: Boolean) = mControlView.setIsShowTeaching(show)

    fun setIsShowVodTest(show: Boolean) = mControlView.setIsShowVodTest(show)

    fun setIsShowVodMenu(show: Boolean) = mControlView.setIsShowVodMenu(show)

    fun setSmallNoBack(noBack: Boolean) = mControlView.setSmallNoBack(noBack)

    /**
     * While true, this also lifts the try-see limit.
     */
    fun setIsLive(live: Boolean) {
        isLive = live
        mControlView.setIsLive(live)
    }

    /**
     * A shop banner shows no title bar.
     */
    fun setIsShopBanner(isShopBanner: Boolean) = mControlView.setShowTopBar(!isShopBanner)

    /**
     * When false, a long press no longer speeds up playback; taps and drags still work.
     */
    fun setNeedLongPress(need: Boolean) {
        needLongPress = need
    }

    /**
     * Sets the starting point for later drags without calling the listener; values outside 0..100
     * are clamped on the next drag.
     */
    fun setScreenBrightness(brightness: Int) {
        this.brightness = brightness
    }

    /**
     * The ad's prepare never reaches this listener; it also skips the main video prepared after an
     * ad, which starts by itself.
     */
    fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?) {
        onPreparedListener = listener
    }

    fun setOnCompletionListener(listener: IPlayer.OnCompletionListener?) {
        onCompletionListener = listener
    }

    /**
     * Unlike the prepared and completion listeners, this one also receives the ad's states.
     */
    fun setOnStateChangedListener(listener: IPlayer.OnStateChangedListener?) {
        onStateChangedListener = listener
    }

    fun setOnSnapShotListener(listener: OnSnapShotListener?) {
        onSnapShotListener = listener
    }

    fun setOnScreenBrightness(listener: OnScreenBrightnessListener?) {
        onScreenBrightnessListener = listener
    }

    /**
     * Called on every main-video position update and on each seek from the controls.
     */
    fun setOnPlayProgressChangeListener(listener: OnPlayProgressChangeListener?) {
        onPlayProgressChangeListener = listener
    }

    fun setOnTrySeeOverListener(listener: OnTrySeeOverListener?) {
        onTrySeeOverListener = listener
    }

    /**
     * Called once the main video that follows an ad is prepared and started; never called when no
     * ad played.
     */
    fun setAdvCompletedListener(listener: OnCompletedListener?) {
        advCompletedListener = listener
    }

    fun setOnVodCollClickListener(listener: ControlView.OnVodCollClickListener?) = mControlView.setOnVodCollClickListener(listener)

    fun setOnVodDownClickListener(listener: ControlView.OnVodDownClickListener?) = mControlView.setOnVodDownClickListener(listener)

    fun setOnTeachingBtnClickListener(listener: ControlView.OnTeachingBtnClickListener?) = mControlView.setOnTeachingBtnClickListener(listener)

    companion object {
        private val SPEEDS = floatArrayOf(1.0f, 1.25f, 1.5f, 2.0f)
        private const val LONG_PRESS_SPEED = 2.0f
        // Converts the seconds in PlayParameter to the milliseconds the player reports: 300
        // seconds would be 300000.
        private const val TRY_SEE_MS = PlayParameter.TRY_SEE_SECONDS * 1000L
    }
}
