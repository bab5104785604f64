package com.lorlezo.lib_model.util

/** Tells a repeated tap on the same target. */
class AntiShake {
    private val last = HashMap<Any, Long>()

    /** True when [target] was already accepted less than [interval] ms ago. */
    fun check(target: Any, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val before = last[target]
        if (before != null && now - before < interval) return true
        last[target] = now
        return false
    }

    fun check(target: Any, interval: Int): Boolean = check(target, interval.toLong())
}
