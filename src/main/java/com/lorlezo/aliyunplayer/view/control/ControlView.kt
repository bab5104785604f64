package com.lorlezo.aliyunplayer.view.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.lorlezo.aliyunplayer.R
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.TimeFormater

/**
 * Controls over the course video: title bar (back, course panels, download, favourite), snapshot
 * button and play bar (play/pause, progress, speed, screen mode). The panel buttons show only in
 * full screen. The bars hide 5 s after they are shown, unless the hide type is SystemUI.
 */
class ControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Normal: the bars hide by themselves. SystemUI: they stay while a side panel is open.
     */
    enum class HideType { Normal, SystemUI }

    fun interface OnBackClickListener {
        fun onClick()
    }

    fun interface OnVodDownClickListener {
        fun onDownClick()
    }

    fun interface OnVodCollClickListener {
        fun onCollClick()
    }

    interface OnTeachingBtnClickListener {
        fun onTeachingBtnClick()
        fun onShotPicBtnClick()
        fun onVodTestBtnClick()
        fun onVodMenuBtnClick()
    }

    internal var onPlayClick: (() -> Unit)? = null
    internal var onSeek: ((Int) -> Unit)? = null
    internal var onSpeedClick: (() -> Unit)? = null
    internal var onScreenModeClick: (() -> Unit)? = null
    internal var onSnapshot: (() -> Unit)? = null
    internal var onSavePic: (() -> Unit)? = null

    private var onBackClickListener: OnBackClickListener? = null
    private var onVodDownClickListener: OnVodDownClickListener? = null
    private var onVodCollClickListener: OnVodCollClickListener? = null
    private var onTeachingBtnClickListener: OnTeachingBtnClickListener? = null

    private val llTop: View
    private val llBottom: View
    private val ivBack: ImageView
    private val tvTitle: TextView
    private val tvMenu: TextView
    private val tvTeaching: TextView
    private val tvTest: TextView
    private val tvPhotos: TextView
    private val ivDownload: ImageView
    private val ivColl: ImageView
    private val ivSnapshot: ImageView
    private val ivPlay: ImageView
    private val tvPosition: TextView
    private val sbProgress: SeekBar
    private val tvDuration: TextView
    private val tvSpeed: TextView
    private val ivScreenMode: ImageView

    private var hideType = HideType.Normal
    private var screenMode = AliyunScreenMode.Small
    private var showBack = true
    private var smallNoBack = false
    private var showScreenModeBtn = true
    private var showSpeed = true
    private var showTeaching = false
    private var showVodTest = false
    private var showVodMenu = false
    private var showTopBar = true
    private var isDown = false
    private var isLive = false
    private var isFromLocal = false
    private var tracking = false
    private val hideRunnable = Runnable { if (hideType == HideType.Normal) hide() }

    init {
        LayoutInflater.from(context).inflate(R.layout.alivc_control_view, this, true)
        llTop = findViewById(R.id.ll_control_top)
        llBottom = findViewById(R.id.ll_control_bottom)
        ivBack = findViewById(R.id.iv_control_back)
        tvTitle = findViewById(R.id.tv_control_title)
        tvMenu = findViewById(R.id.tv_control_menu)
        tvTeaching = findViewById(R.id.tv_control_teaching)
        tvTest = findViewById(R.id.tv_control_test)
        tvPhotos = findViewById(R.id.tv_control_photos)
        ivDownload = findViewById(R.id.iv_control_download)
        ivColl = findViewById(R.id.iv_control_coll)
        ivSnapshot = findViewById(R.id.iv_control_snapshot)
        ivPlay = findViewById(R.id.iv_control_play)
        tvPosition = findViewById(R.id.tv_control_position)
        sbProgress = findViewById(R.id.sb_control_progress)
        tvDuration = findViewById(R.id.tv_control_duration)
        tvSpeed = findViewById(R.id.tv_control_speed)
        ivScreenMode = findViewById(R.id.iv_control_screen_mode)

        ivBack.setOnClickListener { onBackClick() }
        tvMenu.setOnClickListener { onTeachingBtnClickListener?.onVodMenuBtnClick() }
        tvTeaching.setOnClickListener { onTeachingBtnClickListener?.onTeachingBtnClick() }
        tvTest.setOnClickListener { onTeachingBtnClickListener?.onVodTestBtnClick() }
        tvPhotos.setOnClickListener { onTeachingBtnClickListener?.onShotPicBtnClick() }
        ivDownload.setOnClickListener { if (!isDown) onVodDownClickListener?.onDownClick() }
        ivColl.setOnClickListener { onVodCollClickListener?.onCollClick() }
        ivSnapshot.setOnClickListener { onSnapshot?.invoke() }
        ivSnapshot.setOnLongClickListener { onSavePic?.invoke(); true }
        ivPlay.setOnClickListener { onPlayClick?.invoke() }
        tvSpeed.setOnClickListener { onSpeedClick?.invoke() }
        ivScreenMode.setOnClickListener { onScreenModeClick?.invoke() }
        setOnClickListener { if (llBottom.visibility == View.VISIBLE) hide() else show() }
        sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) tvPosition.text = TimeFormater.formatMs(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                tracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                tracking = false
                onSeek?.invoke(seekBar.progress)
            }
        })
        updateViews()
    }

    /**
     * The back button: in full screen it goes back to the small screen when the mode can change;
     * otherwise the back listener gets it.
     */
    fun onBackClick() {
        if (screenMode == AliyunScreenMode.Full && showScreenModeBtn) {
            onScreenModeClick?.invoke()
        } else {
            onBackClickListener?.onClick()
        }
    }

    fun show() {
        llBottom.visibility = View.VISIBLE
        llTop.visibility = if (showTopBar) View.VISIBLE else View.GONE
        ivSnapshot.visibility = if (screenMode == AliyunScreenMode.Full && !isLive) View.VISIBLE else View.GONE
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 5000)
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        llTop.visibility = View.GONE
        llBottom.visibility = View.GONE
        ivSnapshot.visibility = View.GONE
    }

    fun setHideType(hideType: HideType) {
        this.hideType = hideType
    }

    fun setOnBackClickListener(listener: OnBackClickListener?) {
        onBackClickListener = listener
    }

    fun setOnVodDownClickListener(listener: OnVodDownClickListener?) {
        onVodDownClickListener = listener
    }

    fun setOnVodCollClickListener(listener: OnVodCollClickListener?) {
        onVodCollClickListener = listener
    }

    fun setOnTeachingBtnClickListener(listener: OnTeachingBtnClickListener?) {
        onTeachingBtnClickListener = listener
    }

    fun hideBackButton() {
        showBack = false
        updateViews()
    }

    fun setSmallNoBack(noBack: Boolean) {
        smallNoBack = noBack
        updateViews()
    }

    fun hideScreenModeBtn() {
        showScreenModeBtn = false
        updateViews()
    }

    fun setShowSpeed(show: Boolean) {
        showSpeed = show
        updateViews()
    }

    fun setShowTopBar(show: Boolean) {
        showTopBar = show
        llTop.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setIsShowTeaching(show: Boolean) {
        showTeaching = show
        updateViews()
    }

    fun setIsShowVodTest(show: Boolean) {
        showVodTest = show
        updateViews()
    }

    fun setIsShowVodMenu(show: Boolean) {
        showVodMenu = show
        updateViews()
    }

    fun setIsLive(live: Boolean) {
        isLive = live
        updateViews()
    }

    fun setIsFromLocal(fromLocal: Boolean) {
        isFromLocal = fromLocal
        updateViews()
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun setDownStatus(isDown: Boolean) {
        this.isDown = isDown
        ivDownload.setImageResource(if (isDown) R.drawable.icon_video_download_yes else R.drawable.icon_video_download_no)
    }

    fun setCollState(isColl: Boolean) {
        ivColl.setImageResource(if (isColl) R.drawable.icon_video_coll_yes else R.drawable.icon_video_coll_no)
    }

    fun setScreenMode(mode: AliyunScreenMode) {
        screenMode = mode
        updateViews()
        if (llBottom.visibility == View.VISIBLE) show()
    }

    fun setPlaying(playing: Boolean) {
        ivPlay.setImageResource(if (playing) R.drawable.icon_video_pause else R.drawable.icon_video_play)
    }

    fun setDuration(durationMs: Long) {
        sbProgress.max = durationMs.toInt()
        tvDuration.text = TimeFormater.formatMs(durationMs)
    }

    fun setPosition(positionMs: Long) {
        if (tracking) return
        sbProgress.progress = positionMs.toInt()
        tvPosition.text = TimeFormater.formatMs(positionMs)
    }

    fun setSpeedText(speed: Float) {
        tvSpeed.text = "${speed}X"
    }

    private fun updateViews() {
        val full = screenMode == AliyunScreenMode.Full
        ivBack.visibility = if (showBack && (full || !smallNoBack)) View.VISIBLE else View.GONE
        ivScreenMode.visibility = if (showScreenModeBtn) View.VISIBLE else View.GONE
        ivScreenMode.setImageResource(if (full) R.drawable.icon_video_small_screen else R.drawable.icon_video_full_screen)
        tvSpeed.visibility = if (showSpeed && !isLive) View.VISIBLE else View.GONE
        tvMenu.visibility = if (full && showVodMenu) View.VISIBLE else View.GONE
        tvTeaching.visibility = if (full && showTeaching) View.VISIBLE else View.GONE
        tvTest.visibility = if (full && showVodTest) View.VISIBLE else View.GONE
        tvPhotos.visibility = if (full && !isLive) View.VISIBLE else View.GONE
        ivDownload.visibility = if (isFromLocal || isLive) View.GONE else View.VISIBLE
        val seekVisibility = if (isLive) View.GONE else View.VISIBLE
        sbProgress.visibility = seekVisibility
        tvPosition.visibility = seekVisibility
        tvDuration.visibility = seekVisibility
    }
}
