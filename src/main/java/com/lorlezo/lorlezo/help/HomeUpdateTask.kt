/*
 * Runs an app update check as one step in a chain of home tasks. execute registers a failure
 * listener on XUpdate, then builds and starts an update request against
 * WebConstants.UPDATE_URL_PATH, parsed by CustomUpdateParser, with background update off. The
 * chain continues only when XUpdate reports failure or dismissal, because both callbacks call
 * next. The companion keeps one shared instance, and isNeedCheck turns false on the first execute,
 * so isNeedExecute then reports the task as done.
 */
package com.lorlezo.lorlezo.help

import android.content.Context

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lorlezo.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.IHomeTask
import com.lorlezo.lib_model.update.CustomUpdateParser
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.listener.OnUpdateFailureListener

class HomeUpdateTask
constructor(private val context: Context?) : IHomeTask {

    // Starts true and is cleared at the start of execute, so the task reports itself as needed
    // only until it first runs.
    var isNeedCheck: Boolean = true

    override fun isNeedExecute(): Boolean {
        return isNeedCheck
    }
    companion object {
        @Volatile
        private var instance: HomeUpdateTask? = null
        fun setInstance(task: HomeUpdateTask?) {
            this.instance = task
        }
        /**
         * Double-checked locking on the class: once an instance is stored, later calls return it
         * and ignore the passed context until setInstance(null) clears it.
         */
        fun getInstance(context: Context?): HomeUpdateTask {
            if (getInstance() == null) {
                synchronized(HomeUpdateTask::class) {
                    if (getInstance() == null) {
                        setInstance(HomeUpdateTask(context))
                    }
                }
            }
            return getInstance()!!
        }

        fun getInstance(): HomeUpdateTask? {
            return instance
        }
    }

    override fun interrupt() {

    }

    override fun execute(next: () -> Unit) {
        LogUtils.d("huanghai",this,"HomeUpdateTask.execute", "更新开始执行")
        isNeedCheck = false
        // With a null context, nothing is shown and next is never called, so the chain stops here.
        context?.run {
            // Registered before update() so the failure and dismiss callbacks are in place when
            // the check ends; either one hands control to next.
            XUpdate.get().setOnUpdateFailureListener(object : OnUpdateFailureListener {
                override fun onFailure(error: UpdateError) {
                    LogUtils.d("huanghai",this,"HomeUpdateTask.execute", "onFailure")
                    next()
                }

                override fun onDismiss() {
                    LogUtils.d("huanghai",this,"HomeUpdateTask.execute", "onDismiss")
                    next()
                }
            })
            XUpdate.newBuild(context)
                    .updateUrl(WebConstants.UPDATE_URL_PATH)
                    .updateParser(CustomUpdateParser())
                    .supportBackgroundUpdate(false)
                    .promptThemeColor(ColorUtils.getColor(R.color.color_3982f7))
                    .promptTopResId(R.drawable.icon_progress_update_1)
                    .promptBottomResId(R.drawable.icon_progress_update)
                    .update()
        }

    }
}
