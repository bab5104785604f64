/*
 * Shows a class button whose label, colours and click action come from one CourseClassBean.
 * refreshState classifies the bean as a video explanation, a live class, a replay or waiting, and
 * refreshView turns that state into a labelled span and a listener callback. init runs both, in
 * that order, each time new data arrives; nothing updates on its own. Users who have not unlocked
 * the class are sent to onUnlock whatever the state.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.util.NightModeUtil
import io.reactivex.disposables.Disposable
import java.util.Date

class MokaoLiveButton : RoundButton {

    /**
     * State codes stored in currentState by refreshState and read by refreshView.
     */
    companion object {
        //等待上课或解锁听课
        val WAIT_LIVE = 0
        //正在直播
        val ON_AIR = 1
        //查看回放
        val LOOK_BACK = 2
        //查看视频解析
        val VIDEO_EXPLAIN = 3
    }

    private var currentState: Int = WAIT_LIVE

    private var timerDisposable: Disposable? = null
    var isInit = false
    var listener: MokaoButtonListener? = null


    private var mContext: Context? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        mContext = context
        initView()
    }

    /**
     * refreshState must run first, because refreshView switches on the state it sets.
     */
    fun init(mokaoLiveButtonBean: CourseClassBean) {
        refreshState(mokaoLiveButtonBean)
        refreshView(mokaoLiveButtonBean)
        isInit = true
    }

    /*
    * 根据获取到的参数判定当前按钮的状态
    * */
    private fun refreshState(mokaoLiveButtonBean: CourseClassBean) {
        /* 判断是视频讲解还是直播 */
        if (mokaoLiveButtonBean.is_live != "1") {
            /* 视频讲解 */
            this.currentState = VIDEO_EXPLAIN
        } else {
            // A live_status of "1" gives ON_AIR, "2" or "3" gives LOOK_BACK, and any other value,
            // including null, gives WAIT_LIVE; if anything throws, the previous currentState is
            // kept.
            try {
                val liveStatus = mokaoLiveButtonBean.live_status
                if (liveStatus == "1") {
                    this.currentState = ON_AIR
                } else if (liveStatus == "3" || liveStatus == "2") {
                    this.currentState = LOOK_BACK
                } else {
                    this.currentState = WAIT_LIVE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /*
    * 刷新当前按钮的文字和状态
    * */
    private fun refreshView(mokaoLiveButtonBean: CourseClassBean) {
        // Clears the click action from a previous init so it does not carry over into the new
        // state.
        this.setOnClickListener(null)
        when (this.currentState) {
            WAIT_LIVE -> {
                // started holds seconds, so it is multiplied by 1000 for Date; "90", for example,
                // becomes 90000 ms. An empty or non-numeric value leaves the previous label and
                // colours in place.
                if (!StringUtils.isEmpty(mokaoLiveButtonBean.started)) {
                    try {
                        val startedTime = mokaoLiveButtonBean.started
                        val startDate = Date(startedTime.toLong() * 1000)
                        val startTime = TimeUtils.date2String(startDate, "MM-dd HH:mm")
                        setActive(true, startTime + " " + mokaoLiveButtonBean.name)
                        // Here any is_unlock other than "0" attaches onWaitLive, but the check at
                        // the end replaces that listener unless the value is "1".
                        if (mokaoLiveButtonBean.is_unlock != "0") {
                            this.setOnClickListener {
                                listener?.onWaitLive()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            ON_AIR -> {
                // In this class setActive(false) selects the color_F16E69 background with white
                // text, so live classes are highlighted rather than greyed out.
                setActive(false, "正在直播：" + mokaoLiveButtonBean.name)
                if (mokaoLiveButtonBean.is_unlock == "1") {
                    this.setOnClickListener {
                        listener?.onAirLive(mokaoLiveButtonBean)
                    }
                }
            }
            LOOK_BACK -> {
                setActive(true, "看回放：" + mokaoLiveButtonBean.name)
                if (mokaoLiveButtonBean.is_unlock == "1") {
                    this.setOnClickListener {
                        listener?.onLookBack(mokaoLiveButtonBean)
                    }
                }
            }
            VIDEO_EXPLAIN -> {
                setActive(true, "查看视频解析")
                if (mokaoLiveButtonBean.is_unlock == "1") {
                    this.setOnClickListener {
                        listener?.onVideoExplain(mokaoLiveButtonBean)
                    }
                }
            }
        }
        // Runs last, so for any is_unlock other than "1", including null, this click action
        // replaces whatever the state branch set.
        if (mokaoLiveButtonBean.is_unlock != "1") {
            this.setOnClickListener {
                listener?.onUnlock(mokaoLiveButtonBean)
            }
        }
    }

    /**
     * Half opacity in night mode; active states get the blue background and inactive ones the
     * color_F16E69 background, both with white text. The label is a span made of an icon, a gap of
     * dp2px(20f) pixels and the text.
     */
    private fun setActive(isActive: Boolean, text: String) {
        if (NightModeUtil.isNightMode()) {
            this.alpha = 0.5f
        } else {
            this.alpha = 1f
        }
        if (isActive) {
            setBtnSolidColor(ColorUtils.getColor(R.color.blue_3982f7))
            setTextColor(ColorUtils.getColor(R.color.white_ffffff))
        } else {
            setBtnSolidColor(ColorUtils.getColor(R.color.color_F16E69))
            setTextColor(ColorUtils.getColor(R.color.white_ffffff))
        }
        SpanUtils()
            .appendImage(R.drawable.icon_tiku_find_intro_video, 2)
            .appendSpace(SizeUtils.dp2px(5 * 4f))
            .append(text)
            .create().let {
                this.text = it
            }
    }

    override fun onDetachedFromWindow() {
        timerDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    interface MokaoButtonListener {
        /*
        * 点击了查看视频解析
        * */
        fun onVideoExplain(mokaoLiveButtonBean: CourseClassBean)

        /**
         * 点击了上课直播
         */
        fun onAirLive(mokaoLiveButtonBean: CourseClassBean)

        /**
         * 点击了查看回放
         */
        fun onLookBack(mokaoLiveButtonBean: CourseClassBean)

        /**
         * 用于未解锁可以进入解锁页
         */
        fun onUnlock(mokaoLiveButtonBean: CourseClassBean)

        /**
         * 等待上课
         */
        fun onWaitLive()

    }

    private fun initView() {

    }
}
