/*
 * Runs queued tasks one at a time. execute takes the head task, skips it if it is not needed, and
 * otherwise waits for the task to call back before moving on. The queue is tied to an activity's
 * lifecycle and is cleared on destroy.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.LogUtils
import java.util.LinkedList

class HomeTaskManager(context : Context) : LifecycleObserver {

    var mContext : Context? = null
    var isExecuting : Boolean = false
    private val queue = LinkedList<IHomeTask>()

    init {
        // Any other Context leaves mContext null, and then nothing clears the queue on destroy.
        if(context is AppCompatActivity){
            mContext = context
            context.lifecycle.addObserver(this)
        }
    }

    fun addTask(task : IHomeTask){
        queue.offer(task)
    }

    /**
     * For example, with a queue of A (not needed) and B (needed), A is dropped and B runs.
     * isExecuting then blocks further calls until B invokes next. addTask alone never starts
     * anything.
     */
    fun execute(){
        if(isExecuting){
            return
        }
        val task = queue.poll()
        task?.let {
            if(it.isNeedExecute()){
                isExecuting = true
                task.execute {
                    isExecuting = false
                    execute()
                }
            }else{
                execute()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner : LifecycleOwner) {
        LogUtils.d("huanghai","task_manager","组件生命周期ON_DESTROY")
        queue.clear()
        mContext?.let {
            (it as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }
}
