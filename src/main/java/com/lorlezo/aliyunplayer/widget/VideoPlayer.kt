/*
 * Implements InterVideoPlayer over a lazily created AliPlayer, with the attached controller as the
 * only receiver of its state, info and media info. setController should come before setUp, because
 * setUp and the player callbacks reach the controller through a nullable reference and skip it
 * when it is unset. ScreenFull and ScreenSmall move this view between its own parent and the
 * activity's content view, pushing and popping that parent in CONTAINER_LIST. releasePlayer drops
 * the player, so the next setUp builds a new one.
 */
package com.lorlezo.aliyunplayer.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer
import java.util.LinkedList

/**
 * Plain video player for answer and book videos; its controller draws the controls and drives it
 * through InterVideoPlayer. Full screen lifts the player onto the activity's content view; the
 * place it came from is kept in CONTAINER_LIST until it goes back.
 */
class VideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), InterVideoPlayer {

    /**
     * Shared by every VideoPlayer and used as a stack: ScreenFull adds the old parent at the end
     * and ScreenSmall takes the last one back. Parents stay referenced here until popped.
     */
    companion object {
        @JvmField
        val CONTAINER_LIST = LinkedList<ViewGroup>()
    }

    private var aliPlayer: AliPlayer? = null
    private var controller: BaseVideoPlayerController? = null
    private var state = IPlayer.idle
    /**
     * Guards both screen changes, so each runs once per switch and CONTAINER_LIST stays balanced.
     */
    private var isFull = false

    init {
        setBackgroundColor(0xFF000000.toInt())
    }

    /**
     * Removes the previous controller, then resets and binds the new one and detaches it from any
     * other parent, since addView throws for a child that already has a parent.
     */
    fun setController(controller: BaseVideoPlayerController) {
        this.controller?.let { removeView(it) }
        this.controller = controller
        controller.reset()
        controller.setVideoPlayer(this)
        (controller.parent as? ViewGroup)?.removeView(controller)
        addView(controller, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Creates the player on first use and wires its listeners once; after releasePlayer nulls it,
     * the next call builds and wires a new one.
     */
    private fun player(): AliPlayer = aliPlayer ?: AliPlayerFactory.createAliPlayer(context.applicationContext).also { p ->
        aliPlayer = p
        p.setOnStateChangedListener { newState ->
            state = newState
            controller?.onPlayStateChanged(newState)
        }
        // Media info reaches the controller only if the player has it at prepare time.
        p.setOnPreparedListener { p.mediaInfo?.let { controller?.setMediaInfo(it) } }
        p.setOnInfoListener { controller?.sourceVideoPlayerInfo(it) }
    }

    /**
     * Prepares the video; the controller starts it once it is prepared.
     */
    override fun setUp(vidAuth: VidAuth?) {
        // A null source is ignored; controller.startPlay runs before the player exists.
        if (vidAuth == null) return
        controller?.startPlay()
        val p = player()
        p.setDataSource(vidAuth)
        p.prepare()
    }

    /**
     * This and the other playback calls below are no-ops before setUp creates the player and after
     * releasePlayer.
     */
    override fun setSpeed(speed: Float) {
        aliPlayer?.speed = speed
    }

    override fun seekTo(position: Int) {
        aliPlayer?.seekTo(position.toLong())
    }

    override fun start() {
        aliPlayer?.start()
    }

    override fun pause() {
        aliPlayer?.pause()
    }

    /**
     * Rewinds, then starts.
     */
    override fun restart() {
        aliPlayer?.seekTo(0)
        aliPlayer?.start()
    }

    override fun isPlaying(): Boolean = state == IPlayer.started

    override fun isIdle(): Boolean = state == IPlayer.idle

    /**
     * The initalized state counts as preparing; all these checks read the last state from the
     * callback.
     */
    override fun isPreparing(): Boolean = state == IPlayer.initalized

    override fun isPrepared(): Boolean = state == IPlayer.prepared

    override fun isPaused(): Boolean = state == IPlayer.paused

    override fun isError(): Boolean = state == IPlayer.error

    override fun isCompleted(): Boolean = state == IPlayer.completion

    override fun setMute(isMute: Boolean) {
        aliPlayer?.isMute = isMute
        controller?.updateMute(isMute)
    }

    override fun snapshot() {
        aliPlayer?.snapshot()
    }

    /**
     * Returns early without an activity or a parent, leaving isFull false. Otherwise it detaches
     * from the parent, pushes that parent, then fills android.R.id.content, turns to landscape and
     * adds the fullscreen flag.
     */
    override fun ScreenFull() {
        if (isFull) return
        val activity = findActivity() ?: return
        val parent = parent as? ViewGroup ?: return
        parent.removeView(this)
        CONTAINER_LIST.add(parent)
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isFull = true
        // The controller gets false here and true in ScreenSmall.
        controller?.changedToPortrait(false)
    }

    /**
     * If CONTAINER_LIST is empty, the view is removed from the content view and added nowhere.
     */
    override fun ScreenSmall() {
        if (!isFull) return
        val activity = findActivity() ?: return
        (parent as? ViewGroup)?.removeView(this)
        CONTAINER_LIST.pollLast()?.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isFull = false
        controller?.changedToPortrait(true)
    }

    override fun stop() {
        aliPlayer?.stop()
    }

    /**
     * state is reset to idle here so that isIdle holds after release.
     */
    override fun releasePlayer() {
        aliPlayer?.release()
        aliPlayer = null
        state = IPlayer.idle
    }

    /**
     * Frees the player and puts the controller back to its first state.
     */
    override fun release() {
        if (isFull) ScreenSmall()
        releasePlayer()
        controller?.reset()
    }

    override fun onResume() {
        controller?.onResume()
    }

    /**
     * Only ScreenSmall clears this flag, and only while the player is full screen.
     */
    fun hideStatusBar() {
        findActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun findActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
