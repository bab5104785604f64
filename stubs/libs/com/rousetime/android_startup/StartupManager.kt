// Stand-in for android-startup's StartupManager (not served by the registry): runs the startups for real, dependencies first, on the main thread or a worker as each declares, and await() waits for those that ask the main thread to wait.
package com.rousetime.android_startup

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.rousetime.android_startup.model.CostTimesModel
import com.rousetime.android_startup.model.LoggerLevel
import com.rousetime.android_startup.model.StartupConfig
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class StartupManager private constructor(
    private val context: Context,
    startups: List<Startup<*>>,
    private val config: StartupConfig?
) {
    private val ordered = sortByDependencies(startups)
    private val done = ordered.associate { it.javaClass to CountDownLatch(1) }
    private val models = Collections.synchronizedList(mutableListOf<CostTimesModel>())
    private val remaining = AtomicInteger(ordered.size)

    /**
     * This stub's start does not check which thread it runs on, while android-startup's start
     * throws unless it is called on the main thread.
     */
    fun start() = apply {
        for (startup in ordered) {
            if (startup.callCreateOnMainThread()) run(startup) else executor.execute { run(startup) }
        }
    }

    /**
     * This stub waits on each latch with no time limit, while android-startup limits this wait
     * with a configured timeout. So if a worker startup throws before its countDown, the caller
     * waits forever.
     */
    fun await() {
        ordered.filter { !it.callCreateOnMainThread() && it.waitOnMainThread() }.forEach { done.getValue(it.javaClass).await() }
    }

    private fun run(startup: Startup<*>) {
        startup.dependencies()?.forEach { done[it]?.await() }
        val begin = SystemClock.elapsedRealtime()
        startup.create(context)
        val model = CostTimesModel(startup.javaClass.simpleName, startup.callCreateOnMainThread(), begin, SystemClock.elapsedRealtime())
        models.add(model)
        if (config?.loggerLevel == LoggerLevel.DEBUG) Log.d("StartupTrack", "${model.name} took ${model.endTime - model.startTime} ms")
        done.getValue(startup.javaClass).countDown()
        if (remaining.decrementAndGet() == 0) {
            val mainThreadCost = models.filter { it.callOnMainThread }.sumOf { it.endTime - it.startTime }
            config?.listener?.onCompleted(mainThreadCost, models.toList())
        }
    }

    class Builder {
        private val startups = mutableListOf<Startup<*>>()
        private var config: StartupConfig? = null

        fun setConfig(config: StartupConfig?) = apply { this.config = config }
        fun addStartup(startup: Startup<*>) = apply { startups.add(startup) }
        fun build(context: Context) = StartupManager(context, startups, config)
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()

        /** Each startup after the added ones it depends on; the added order is kept otherwise. */
        fun sortByDependencies(startups: List<Startup<*>>): List<Startup<*>> {
            val byClass = startups.associateBy { it.javaClass }
            val result = LinkedHashSet<Startup<*>>()
            fun visit(s: Startup<*>, path: Set<Class<*>>) {
                if (s in result) return
                check(s.javaClass !in path) { "circular startup dependency at ${s.javaClass.name}" }
                s.dependencies()?.forEach { dep -> byClass[dep]?.let { visit(it, path + s.javaClass) } }
                result.add(s)
            }
            startups.forEach { visit(it, emptySet()) }
            return result.toList()
        }
    }
}
