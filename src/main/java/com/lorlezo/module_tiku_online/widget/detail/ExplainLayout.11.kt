package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.CompositeDisposable

class ExplainLayout(context: Context) : RelativeLayout(context), LifecycleObserver {

    private var bean: QuestionBean? = null
    private var isInit = false
    private var isTagInit = false
    lateinit var iv_video: RoundedImageView
    lateinit var ll_player_layout: LinearLayout
    private var mController: VideoPlayerController? = null
    private var position = 0
    lateinit var rl_player: XUIRelativeLayout
    lateinit var t_ti_qian: TextView
    lateinit var tiku_player: VideoPlayer
    lateinit var tv_answer: TextView
    lateinit var tv_answer_name: TextView
    lateinit var tv_count: TextView
    lateinit var tv_count_name: TextView
    lateinit var tv_dispute: TextView
    lateinit var tv_explain: SelectTextView
    lateinit var tv_explain_name: TextView
    lateinit var tv_j_c: RoundButton
    lateinit var tv_play: TextView
    lateinit var tv_question_syllabus: TextView
    lateinit var tv_recovery: SelectTextView
    lateinit var tv_recovery_name: TextView
    lateinit var tv_restore: SelectTextView
    lateinit var tv_restore_name: TextView
    lateinit var tv_source: TextView
    lateinit var tv_source_name: TextView
    lateinit var tv_start_name: TextView
    lateinit var tv_syllabus_name: TextView
    lateinit var tv_ti_q: TextView
    lateinit var tv_true_name: TextView

    /**
     * Sizes are in sp, scaled from bases of 11, 12 or 16; e.g. fontChange 1.25 turns 12 into 15sp.
     */
    fun setFontSize(fontChange: Float) {
        tv_answer.setTextSize(12 * fontChange)
        tv_answer_name.setTextSize(12 * fontChange)
        tv_j_c.setTextSize(11 * fontChange)
        tv_dispute.setTextSize(12 * fontChange)
        tv_start_name.setTextSize(12 * fontChange)
        tv_count_name.setTextSize(12 * fontChange)
        tv_count.setTextSize(12 * fontChange)
        t_ti_qian.setTextSize(12 * fontChange)
        tv_ti_q.setTextSize(11 * fontChange)
        tv_syllabus_name.setTextSize(12 * fontChange)
        tv_question_syllabus.setTextSize(12 * fontChange)
        tv_source_name.setTextSize(12 * fontChange)
        tv_source.setTextSize(12 * fontChange)
        tv_true_name.setTextSize(12 * fontChange)

        tv_recovery_name.setTextSize(16 * fontChange)
        tv_restore_name.setTextSize(16 * fontChange)
        tv_explain_name.setTextSize(16 * fontChange)
        tv_recovery.setTextSize(16 * fontChange)
        tv_restore.setTextSize(16 * fontChange)
        tv_explain.setTextSize(16 * fontChange)
    }

    private val compositeDisposable = CompositeDisposable()
    private val questionImgBeanHashMap: HashMap<String, QuestionImgBean> = HashMap()
    var tabKey: String = ""
    private var tabType: String = ""
    var sheetID: String = ""
    internal val QImgMaps = HashMap<Int, Bitmap>()
    private var showTopLayout = true
    private var mContext: Context? = null

    fun getQuestionImages(imgs: HashMap<Int, String>, tv: TextView) {
        // Without a context nothing is loaded.
        if (mContext != null)
            for (entry in imgs) {
                // Only load images that are not cached yet
                if (!QImgMaps.keys.contains(entry.key)) {
                    val target: SimpleTarget<Bitmap> = QuestionImageTarget(
                        entry,
                        mContext!!,
                        this,
                        imgs,
                        tv
                    )
                    // asBitmap makes Glide hand the target a Bitmap rather than a Drawable.
                    Glide.with(mContext!!).asBitmap().load(entry.value).into(target)
                }
            }
    }


    internal fun showQuestionImages(imgs: HashMap<Int, String>, tv: TextView) {
        if (mContext != null)
            // Posted so the images are applied on the UI thread after tv's pending layout.
            tv.post(ShowQuestionImagesTask(mContext = mContext!!, tv, imgs, this))
    }


    private fun getSheetId(): String? {
        var sheetId: String? = ""
        // Tab types "100" and "8" use the sheetID set from outside, "sheet_muster" uses the
        // question's own sheet_id, and any other tab returns an empty string.
        if ("100" == tabType || "8" == tabType) {
            sheetId = sheetID
        } else if ("sheet_muster" == tabKey) {
            sheetId = bean?.sheet_id
        }
        return sheetId

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        // The player is lateinit and may not be created yet; reading it unset would throw.
        if (this::tiku_player.isInitialized) {
            tiku_player.onResume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        if (this::tiku_player.isInitialized) {
            // When the player area is showing, bring back the cover image and play button so the
            // paused state has a visible way to restart.
            if (ll_player_layout.visibility == View.VISIBLE) {
                iv_video.visible()
                tv_play.visible()
            }
            tiku_player.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
        // Disposes everything tracked so far; anything added to a disposed CompositeDisposable is
        // disposed at once.
        compositeDisposable.dispose()
    }

    fun getPlayerScreenModeFull(): Boolean {
        return (mController?.mCurrentScreenMode == AliyunScreenMode.Full)
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Hiding the page releases the player rather than pausing it.
        if (!isVisibleToUser && this::tiku_player.isInitialized) {
            tiku_player.release()
        }

    }

    fun onChangeConfiguration(portrait: Boolean, reverse: Boolean) {
        // Only the inline player is resized; full-screen mode keeps its own size.
        if (!getPlayerScreenModeFull()) {
            val layoutParams =
                rl_player.layoutParams as LinearLayout.LayoutParams
            layoutParams.height =
                ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720) / 1280
            rl_player.layoutParams = layoutParams
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {
    }

    fun reload() {
        // Local copy so the mutable property can be smart-cast after the null check.
        val bean = bean
        if (bean != null) {
            initRealAnswer(bean)
            initStarAndDifficulty(bean)
            initRealQuestionNumber()
            initRealTag(bean)
            initRealSyllabus(bean)
            initRealSource(bean)
            initTopSplitLine()
            initRightAnswer(bean)
            changeUserAnswerLayout()
        }
    }

    fun loadTagList(list: List<TiKuQuestionTagBean>) {
        // Tags are ignored until the layout is initialised, and built only while isTagInit is
        // false.
        if (!isInit)
            return
        if (!isTagInit)
            initTagLayout(list)
    }

    /**
     * Only the right-answer section is redrawn for a night-mode change.
     */
    fun onNightModeChanged(night: Boolean) {
        if (isInit) {
            val bean = bean
            if (bean != null)
                initRightAnswer(bean)
        }
    }

    fun setShowTopLayout(isShow: Boolean) {
        showTopLayout = isShow
    }

    /**
     * 添加点击 Span
     */
    private inner class MSpan//用于初始化信息，方便获取图片。
    (
        private val position: Int, private val spanPosition: Int, private val questionId: String,
        private val isExpalin: Boolean, private val image_type: Int
    ) :
        ClickableSpan(), View.OnClickListener {
        override fun onClick(view: View) {
            // Image data is cached per position as a string key; uncached images are fetched only
            // when a network is available.
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(view, position, spanPosition, image_type)
            } else {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                } else
                    getQuestionImg(view, position, spanPosition, image_type, questionId)
            }

        }


    }

}
