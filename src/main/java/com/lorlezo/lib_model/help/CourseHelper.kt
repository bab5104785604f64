/*
 * Holds process-wide course state and helpers for the course screens. The singleton keeps several
 * video lists, an Int-to-Int map and the current local video behind plain getters and setters that
 * store and return the same references, so every caller shares one instance of each.
 * isShowCourseBreath is shared by showBreathRedDot, startBreathAnim and hideBreathRedDot and
 * decides whether the live label may be shown. The animation helpers read on-screen positions, so
 * they must run after the views are laid out; showCourseTipsAnim waits for a global layout pass
 * itself. Per-user, per-class play history is kept as Gson JSON in MMKV.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

object CourseHelper {

    private var isShowCourseBreath = false

    fun isShowCourseBreath(): Boolean {
        return isShowCourseBreath
    }

    fun setShowCourseBreath(isShowCourseBreath: Boolean) {
        this.isShowCourseBreath = isShowCourseBreath
    }

    /**
     * Setters replace the reference rather than copying, so a caller that keeps the list it passed
     * in and mutates it changes the state seen here.
     */
    private var vodList: MutableList<ItemVideoBean> = arrayListOf()

    private var playVodList: MutableList<ItemVideoBean> = arrayListOf()

    private var downVodList: MutableList<ItemVideoBean> = arrayListOf()

    private var downExpandMap:HashMap<Int,Int> = hashMapOf()

    fun getVodList(): MutableList<ItemVideoBean> {
        return vodList
    }

    fun setVodList(vodList: MutableList<ItemVideoBean>) {
        this.vodList = vodList
    }

    fun getPlayVodList(): MutableList<ItemVideoBean> {
        return playVodList
    }

    fun setPlayVodList(playVodList: MutableList<ItemVideoBean>) {
        this.playVodList = playVodList
    }

    fun getDownVodList(): MutableList<ItemVideoBean> {
        return downVodList
    }

    fun setDownVodList(downVodList: MutableList<ItemVideoBean>) {
        this.downVodList = downVodList
    }

    fun getDownExpandMap(): HashMap<Int, Int> {
        return downExpandMap
    }

    fun setDownExpandMap(downExpandMap: HashMap<Int, Int>) {
        this.downExpandMap = downExpandMap
    }


    private var currentLocalVideo: ItemVideoBean? = null

    fun getCurrentLocalVideo(): ItemVideoBean? {
        return currentLocalVideo
    }

    fun setCurrentLocalVideo(currentLocalVideo: ItemVideoBean?) {
        this.currentLocalVideo = currentLocalVideo
    }


    /**
     * 标签摇摆动画
     * */
    fun showTanTiaoAnim(context: Context, view: View) {
        // The view starts 10% of its own height lower and eases up to rest. With REVERSE and
        // repeatCount 10 it plays 11 one-second passes, about 11 s. A 40 px tall view starts 4 px
        // down.
        val animationTranslateY = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0.1f,
            Animation.RELATIVE_TO_SELF, 0f)
        animationTranslateY.interpolator = DecelerateInterpolator()
        animationTranslateY.repeatMode = Animation.REVERSE
        animationTranslateY.duration = 1000
        animationTranslateY.repeatCount = 10
        view.startAnimation(animationTranslateY)
    }

    /**
     * 显示面板上的按钮红点
     */
    fun showCourseTipsAnim(context: Context, ivStart: LinearLayout, container: RelativeLayout,
                           targetView: RelativeLayout, ivLive: ImageView, tv_live_label: TextView, click: () -> Unit) {
        val treeObserver = ivStart.viewTreeObserver
        treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on the first layout so positioning runs once. isAlive is
                // checked because removing from a dead observer throws IllegalStateException.
                if (treeObserver.isAlive) {
                    treeObserver.removeOnGlobalLayoutListener(this)
                }
                // 10dp 的间距
                val offset = 10f * context.resources.displayMetrics.density
                val startLocation = IntArray(2)
                ivStart.getLocationInWindow(startLocation)
                val containerLocation = IntArray(2)
                container.getLocationInWindow(containerLocation)
                // Both positions are taken in window coordinates and subtracted, giving ivStart's
                // offset inside container, so targetView lands directly below ivStart. With
                // ivStart at y 300, container at y 100, height 60 and density 2, translationY is
                // 200 + 60 + 20 = 280.
                targetView.translationX = (startLocation[0] - containerLocation[0]).toFloat()
                targetView.translationY = startLocation[1] - containerLocation[1] + ivStart.height + offset
                targetView.visibility = View.VISIBLE
                // A tap hides the label and clears the flag before the caller's callback runs.
                targetView.setOnClickListener {
                    hideBreathRedDot(container, tv_live_label)
                    click()
                }
                showBreathRedDot(context, container, ivLive, tv_live_label)
            }
        })
    }

    /**
     * 显示呼吸红点动画
     */
    fun showBreathRedDot(context: Context, container: RelativeLayout, ivLive: ImageView, tv_live_label: TextView) {
        // The label is shown only while the flag is false. Once startBreathAnim has set the flag,
        // this does nothing until hideBreathRedDot clears it.
        if (!isShowCourseBreath) {
            tv_live_label.visibility = View.VISIBLE
        }
    }


    /**
     * 执行呼吸红点动画
     */
    fun startBreathAnim(context: Context, container: RelativeLayout, view: View, ivLive: ImageView, tv_live_label: TextView) {
        // view is hidden only if the flag was false on entry. The method then stores the current
        // time under TIPS_SHOW_COURSE_LIVE_TIME, shows the label and always leaves the flag true.
        if (!isShowCourseBreath) {
            view.visibility = View.GONE
        }
        isShowCourseBreath = false
        SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME", System.currentTimeMillis())
        tv_live_label.visibility = View.VISIBLE
        isShowCourseBreath = true
    }

    /**
     * 隐藏呼吸动画
     */
    fun hideBreathRedDot(container: RelativeLayout, tv_live_label: TextView) {
        isShowCourseBreath = false
        tv_live_label.visibility = View.GONE
    }

    /**
     * 等待View布局完毕
     */
    private fun waitForLayout(viewTreeObserver: ViewTreeObserver, f: () -> Unit) {
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself before calling f, so f runs once per call, on
                    // the first layout pass after registration.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        )
    }


    /**
     * 执行降数字到学习面板里的动画
     */
    fun showStudyDialogAnim(context: Context, startView: RelativeLayout?, endView: LinearLayout, startStudyView: TextView,
                            studyView: RelativeLayout, tvAnim: ImageView) {
        val location = IntArray(2)
        startStudyView.getLocationInWindow(location)//获取在当前窗口内的绝对坐标，含虚拟按键的偏移量
        // studyView is moved to startStudyView's window position so the flight starts where the
        // source text sits.
        studyView.translationX = location[0].toFloat()
        studyView.translationY = location[1].toFloat()
        startView?.visibility = View.GONE
        studyView.visibility = View.VISIBLE
        val location2 = IntArray(2)
        endView.getLocationInWindow(location2)
        // The animation moves by the window-coordinate difference between endView and
        // startStudyView. With startStudyView at (100, 800) and endView at (40, 120) it travels
        // (-60, -680) px.
        val animation = TranslateAnimation(0f,
            location2[0] - location[0].toFloat(),
            0f,
            location2[1] - location[1].toFloat())
        animation.duration = 1000
        animation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // On landing the flying copy is hidden and endView reappears. tvAnim then starts a
            // one-second slide right by 70% of its own width, repeated 9999 times.
            override fun onAnimationEnd(animation: Animation?) {
                studyView.visibility = View.GONE
                endView.visibility = View.VISIBLE
                tvAnim.animation = TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0.7f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f
                ).apply {
                    this.duration = 1000
                    repeatCount = 9999
                    start()
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                // INVISIBLE rather than GONE keeps endView's layout space, so surrounding views do
                // not shift while the copy flies toward it.
                endView.visibility = View.INVISIBLE
            }

        })
        // The flight starts after a 200 ms delay on the main thread, and the subscription is
        // dropped when the activity is destroyed. context must be an RxAppCompatActivity, or the
        // cast throws ClassCastException.
        Observable.timer(200L, java.util.concurrent.TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose((context as RxAppCompatActivity).bindUntilEvent<Long>(ActivityEvent.DESTROY))
            .subscribe { studyView.startAnimation(animation) }
    }


    /**
     * This is a shallow copy: list keeps the same reference as the source and expanded is reset to
     * false. Fields not copied here, such as vod_id and content, stay as a fresh ItemVideoBean()
     * sets them.
     */
    fun copyItemVideoChapterBean(it: ItemVideoBean): ItemVideoBean {
        val tempItem = ItemVideoBean()
        tempItem.id = it.id
        tempItem.course_id = it.course_id
        tempItem.small_course_id = it.small_course_id
        tempItem.title = it.title
        tempItem.count = it.count
        tempItem.item_level = it.item_level
        tempItem.item_type = it.item_type
        tempItem.parent_id = it.parent_id
        tempItem.parent_name = it.parent_name
        tempItem.is_vod = it.is_vod
        tempItem.other_type = it.other_type
        tempItem.is_try_see = it.is_try_see
        tempItem.is_unlock = it.is_unlock
        tempItem.list = it.list
        tempItem.expanded = false
        return tempItem
    }

    /** The cached video's note entry for a note just added: id, vod_id, content, vod_time and ctime. */
    fun noteVideoItem(note: CourseNotes): ItemVideoBean {
        val cuItem = ItemVideoBean()
        cuItem.id = note.id
        cuItem.vod_id = note.vod_id
        cuItem.content = note.content
        cuItem.vod_time = note.vod_time
        cuItem.ctime = note.ctime
        return cuItem
    }

    /**
     * 缓存分类的播放记录
     */
    fun saveVideoClassHistory(classId: String, history: VideoCateHistoryBean) {
        // The key joins UserUtils.getBigUserID() and the class id, so each user keeps separate
        // history per class. For user 42 and class 7 the key is class_h_42_7.
        val key = "class_h_" + UserUtils.getBigUserID() + "_" + classId
        SpMMKVUtil.getInstance().encode(key, GsonUtils.toJson(history))
    }

    fun getVideoClassHistory(classId: String): VideoCateHistoryBean? {
        val key = "class_h_" + UserUtils.getBigUserID() + "_" + classId
        // A missing key decodes to null and becomes an empty string, so both a missing and an
        // empty entry return null.
        val json: String = SpMMKVUtil.getInstance().decodeString(key) ?: ""
        if (json.isNullOrEmpty()) {
            return null
        } else {
            return GsonUtils.fromJson(json, VideoCateHistoryBean::class.java)
        }
    }

}
