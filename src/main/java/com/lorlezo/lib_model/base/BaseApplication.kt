/*
 * Acts as the Tinker application delegate: it sets up multidex, hot patching through Bugly and
 * Tinker, ARouter routing, one shared AliPlayer for audio, and a list of open activities. The
 * system calls onBaseContextAttached before onCreate, so multidex and Tinker are ready before init
 * runs. init then publishes this object as the companion instance and builds the player. From then
 * on, each player state change goes through onStateChanged to reset or keep the animation chosen
 * by changeCurrentAnimDrawable. The companion object holds the state that activities share through
 * instance.
 */
package com.lorlezo.lib_model.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.nativeclass.CacheConfig
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.util.Util
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.interfaces.BetaPatchListener
import com.tencent.tinker.entry.DefaultApplicationLike
import com.umeng.analytics.MobclickAgent

abstract class BaseApplication(
        application: Application?, tinkerFlags: Int,
        tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long,
        applicationStartMillisTime: Long, tinkerResultIntent: Intent?
) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        /**
         * Assigned in init during onCreate and null before that, so context() and every instance?.
         * call depend on onCreate having run.
         */
        var instance: BaseApplication? = null
        var isVideoPlay = false
        /**
         * Created once in init; reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mp3MediaPlayer: AliPlayer
        /**
         * Activities added by addActivity and finished together by exitAllActivity, shared across
         * the process through the companion object.
         */
        private val activityList = ArrayList<Activity>()

        @Synchronized
        fun context(): Context {
            // The !! throws NullPointerException if this is called before init has assigned
            // instance.
            return instance!!.application
        }
    }

    override fun onCreate() {
        super.onCreate()
        init()
    }

    fun initHotFix() {
        Bugly.init(application, Util.getAppKey(application, Util.APPKEYTYPE.BUGLY), false)
        val context = application
        Bugly.putUserData(context, "DEBUG_TEST", "false")
        // Only the exact string "true" for the TINKER_DEBUG key marks this as a development
        // device; any other value does not.
        Bugly.setIsDevelopmentDevice(context, Util.getAppKey(application, Util.APPKEYTYPE.TINKER_DEBUG) == "true")
    }

    override fun onBaseContextAttached(base: Context?) {
        super.onBaseContextAttached(base)
        // Runs before onCreate; MultiDex is installed first so that classes in secondary dex files
        // can be loaded when Tinker is installed on the next line.
        MultiDex.install(base)
        Beta.installTinker(this)
        // 设置补丁监听
        Beta.betaPatchListener = object : BetaPatchListener {
            override fun onPatchReceived(path: String?) {
                LogUtils.i("sample-tinker", "接收到补丁包:$path")
            }

            override fun onDownloadReceived(current: Long, total: Long) {
                LogUtils.i("sample-tinker", "下载接收:$current,$total")
            }

            override fun onDownloadSuccess(path: String?) {
                LogUtils.i("sample-tinker", "下载成功:$path")
            }

            override fun onDownloadFailure(path: String?) {
                LogUtils.i("sample-tinker", "下载失败:$path")
            }

            override fun onApplySuccess(path: String?) {
                LogUtils.i("sample-tinker", "应用补丁包成功:$path")
            }

            override fun onApplyFailure(path: String?) {
                LogUtils.i("sample-tinker", "应用补丁包失败:$path")
            }

            override fun onPatchRollback() {
                LogUtils.i("sample-tinker", "补丁包回滚")
            }
        }
    }


    /**
     * activity生命周期监听
     */
    fun registerActivityLifecycleCallback(callbacks: Application.ActivityLifecycleCallbacks?) {
        application.registerActivityLifecycleCallbacks(callbacks)
    }


    private fun init() {
        instance = this
        if (Util.isDebug(application)) {            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openDebug()
            ARouter.openLog()
        }
        ARouter.init(application) // 尽可能早，推荐在Application中初始化
        // One player for the whole process: it starts as soon as it is prepared, and its state
        // changes drive the shared animation through onStateChanged.
        mp3MediaPlayer = AliPlayerFactory.createAliPlayer(application)
        mp3MediaPlayer.setOnPreparedListener { mp3MediaPlayer.start() }
        mp3MediaPlayer.setOnStateChangedListener { newState -> onStateChanged(newState) }
        val mCacheConfig = CacheConfig()
        // 关闭缓存功能
        mCacheConfig.mEnable = false
        mp3MediaPlayer.setCacheConfig(mCacheConfig)
    }

    /**
     * The animation tied to playback; changeCurrentAnimDrawable keeps at most one of them running.
     */
    private var currentAnimDrawable: AnimationDrawable? = null

    /**
     * Resets the previous animation to frame 0 and stops it before starting the new one, so
     * switching from A to B leaves A on its first frame; passing null just stops the current one.
     */
    fun changeCurrentAnimDrawable(anim: AnimationDrawable?) {
        currentAnimDrawable?.selectDrawable(0)
        currentAnimDrawable?.stop()

        currentAnimDrawable = anim
        currentAnimDrawable?.start()
    }

    fun onStateChanged(newState: Int) {
        when (newState) {
            // States 1, 2 and 3 leave the animation as it is.
            2, 3, 1 -> {
            }
            else -> {
                // 其余状态下复位并停止动画
                currentAnimDrawable?.selectDrawable(0)
                currentAnimDrawable?.stop()
            }
        }
    }

    fun addActivity(activity: Activity) {
        // There is no duplicate check, so adding the same activity twice keeps two entries, and
        // each removeActivity call drops only one.
        activityList.add(activity)
    }

    fun removeActivity(activity: Activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity)
        }
    }

    fun exitAllActivity() {
        // Reports the process kill to the analytics SDK before finishing every tracked activity.
        // The list is not cleared here; entries leave only through removeActivity, which
        // BaseActivity calls from onDestroy.
        MobclickAgent.onKillProcess(application)
        activityList.forEach { it.finish() }
    }
}
