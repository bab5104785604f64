/*
 * Contract for a queued step: decide whether to run, run, then call next.
 */
package com.lorlezo.lib_model.help

interface IHomeTask {
    /**
     * 当前任务是否需要执行
     */
    fun isNeedExecute() : Boolean

    /**
     * 执行任务
     */
    fun execute(next : () -> Unit)

    /**
     * 任务打断
     */
    fun interrupt()
}
