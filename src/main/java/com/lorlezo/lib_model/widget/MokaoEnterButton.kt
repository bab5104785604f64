/*
 * Shows an exam entry button whose text, colours and click action follow a state computed from the
 * exam times and the user's unlock and submit flags. init stores these values, starts a one-second
 * RxJava ticker and draws the first state. Each tick advances currentTime by 1000 ms, then reruns
 * refreshState before refreshView, so the state is always decided before the view is redrawn. The
 * listener receives sign-up and start clicks and a one-shot rank-list signal. The ticker runs
 * until init is called again or the view is detached.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

class MokaoEnterButton : RoundButton {
    /**
     * State codes kept in currentState; refreshState picks one and refreshView maps each to a
     * label, a colour pair and an optional click action.
     */
    companion object {
        //报名
        val SING_UP = 0
        //等待开考
        val WAIT_EXAM = 1
        //离开考试还剩
        val TIME_DOWN = 2
        //开始考试
        val START_EXAM = 3
        //停止入场
        val STOP_ENTER = 4
        //已经交卷
        val COMMITED = 5
        //考试结束
        val EXAM_END = 6
        //重新考试
        val START_EXAM_AGAIN = 7
    }

    private var currentState: Int = SING_UP

    /**
     * Ticker created by init; it is disposed before a new one is made and on detach, so one init
     * never leaves two timers updating the button.
     */
    private var timerDisposable: Disposable? = null
    var isGuFen = true//是否是固分考试
    var isUnlock = false//当前用户是否有权限,是否解锁
    var isCommit = false//当前用户是否已交卷
    var isShowLeft = false//当前是否显示剩余时间
    var isInit = false
    /**
     * Times are in milliseconds; currentTime is the clock passed to init that the ticker then
     * advances locally, and a value of 0 stops it from advancing.
     */
    var currentTime: Long = 0L//系统时间
    var startTime = 0L//考试开始时间
    var endTime = 0L//考试结束时间
    var examTime = 0L//考试时长
    var delayTime = 0L//延迟入场时间
    /**
     * Guards onShowRankList so it fires at most once per init call.
     */
    var showRankList = false//是否显示排行榜数据
    var listener: MokaoButtonListener? = null


    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    fun init(
        isGuFen: Boolean,
        isUnlock: Boolean,
        isCommit: Boolean,
        isShowLeft: Boolean,
        currentTime: Long,
        startTime: Long,
        endTime: Long,
        examTime: Long,
        delayTime: Long
    ) {
        this.isGuFen = isGuFen
        this.isShowLeft = isShowLeft
        this.isCommit = isCommit
        this.isUnlock = isUnlock
        this.currentTime = currentTime
        this.startTime = startTime
        this.endTime = endTime
        this.examTime = examTime
        this.delayTime = delayTime
        // Reset so that a fresh init can report the rank list again.
        this.showRankList = false
        timerDisposable?.dispose()
        // The first tick comes after one second; ticks are emitted on the io scheduler and handled
        // on the main thread, where view changes are allowed.
        timerDisposable = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    // With no clock supplied the countdown does not advance, so the state drawn by
                    // init stays fixed.
                    if (this@MokaoEnterButton.currentTime != 0L) {
                        this@MokaoEnterButton.currentTime += 1000
                        refreshState()
                        refreshView()
                    }
                }
            })
        // Draw at once rather than waiting one second for the first tick.
        refreshState()
        refreshView()
        isInit = true
    }

    /*
    * 根据获取到的参数判定当前按钮的状态
    * */
    private fun refreshState() {
        // Fixed-session exams gate entry: with start S, delayTime 30 min and examTime 120 min, an
        // unlocked user who has not submitted gets START_EXAM at S+20 min and STOP_ENTER at S+40
        // min; after endTime everyone gets EXAM_END and the rank list is requested.
        if (isGuFen) {
            if (currentTime > endTime) {
                currentState = EXAM_END
                if (!showRankList) {
                    showRankList = true
                    listener?.onShowRankList()
                }
            } else if (startTime <= currentTime && startTime + examTime >= currentTime) {
                // Inside the entry window, locked users can still sign up; past it, only users who
                // submitted see COMMITED.
                if (startTime + delayTime >= currentTime && startTime <= currentTime) {
                    if (!isUnlock) {
                        currentState = SING_UP
                    } else {
                        if (isCommit) {
                            currentState = COMMITED
                        } else {
                            currentState = START_EXAM
                        }
                    }
                } else {
                    if (isCommit) {
                        currentState = COMMITED
                    } else {
                        currentState = STOP_ENTER
                    }
                }
            } else if (examTime + startTime <= currentTime && endTime >= currentTime) {
                if (isCommit) {
                    currentState = COMMITED
                } else {
                    currentState = STOP_ENTER
                }
            } else if (currentTime < startTime) {
                if (!isUnlock) {
                    currentState = SING_UP
                } else {
                    if (isShowLeft) {
                        currentState = TIME_DOWN
                    } else {
                        currentState = WAIT_EXAM
                    }
                }
            }
        } else {
            // Other exams allow entry anywhere between startTime and endTime and can be retaken
            // after submitting; the rank list is requested as soon as that window opens.
            if (currentTime > endTime) {
                currentState = EXAM_END
            } else if (startTime <= currentTime && endTime >= currentTime) {
                if (!showRankList) {
                    showRankList = true
                    listener?.onShowRankList()
                }
                if (!isUnlock) {
                    currentState = SING_UP
                } else {
                    if (isCommit) {
                        currentState = START_EXAM_AGAIN
                    } else {
                        currentState = START_EXAM
                    }
                }
            } else if (startTime > currentTime || endTime < currentTime) {
                if (!isUnlock) {
                    currentState = SING_UP
                } else {
                    if (isShowLeft) {
                        currentState = TIME_DOWN
                    } else {
                        currentState = WAIT_EXAM
                    }
                }
            }
        }
    }

    /*
    * 刷新当前按钮的文字和状态
    * */
    private fun refreshView() {
        // Clear the previous click action so states without one become unclickable.
        this.setOnClickListener(null)
        when {
            /*报名*/
            currentState == SING_UP -> {
                setActive(true, "立即报名")
                this.setOnClickListener {
                    listener?.onSignUp()
                }
            }
            /*等待开考*/
            currentState == WAIT_EXAM -> {
                setActive(false, "已报名，等待开考")
            }
            /*离开考试还剩*/
            currentState == TIME_DOWN -> {
                // On the day of the exam the remaining time is shown; on an earlier day the start
                // date and time are shown, formatted with the pattern.
                if (TimeUtil.isSameDay(startTime, currentTime)) {
                    setActive(
                        false,
                        "已报名，距离考试开始还剩 ${TimeUtil.getLongElapseTimeForShow2(
                            startTime - currentTime
                        )}"
                    )
                } else {
                    setActive(
                        false,
                        "已报名，${TimeUtils.date2String(
                            Date(startTime),
                            "MM月dd日 HH:mm开考"
                        )}"
                    )
                }
            }
            /*开始考试*/
            currentState == START_EXAM -> {
                setActive(true, "开始考试")
                this.setOnClickListener {
                    listener?.onStartExam()
                }
            }
            /*重新考试*/
            currentState == START_EXAM_AGAIN -> {
                setActive(true, "重新考试")
                this.setOnClickListener {
                    listener?.onStartExam()
                }
            }
            /*停止入场*/
            currentState == STOP_ENTER -> {
                setActive(false, "考试中，已停止入场")
            }
            /*已经交卷*/
            currentState == COMMITED -> {
                setActive(false, "已交卷，全场考试结束后可查成绩")
            }
            /*考试结束*/
            currentState == EXAM_END -> {
                setActive(false, "考试已结束")
            }
        }
    }

    /**
     * Dims the button to half opacity in night mode, uses the blue and white pair for actionable
     * states and the eeeeee and 333333 pair otherwise, then sets the label.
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
            setBtnSolidColor(ColorUtils.getColor(R.color.color_eeeeee))
            setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
        setText(text)
    }

    /**
     * Stops the ticker so it no longer redraws a detached view; the countdown resumes only if init
     * is called again.
     */
    override fun onDetachedFromWindow() {
        LogUtils.d("lisi", "MokaoEnterButton.onDetachedFromWindow", "")
        timerDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    interface MokaoButtonListener {
        /*
        * 用户点击了报名按钮
        * */
        fun onSignUp()

        /*
        * 用户点击了开始考试按钮
        * */
        fun onStartExam()

        /*
        * 显示排行榜
        * */
        fun onShowRankList()
    }

    private fun initView() {

    }
}
