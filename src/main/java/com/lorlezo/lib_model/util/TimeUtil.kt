package com.lorlezo.lib_model.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Time formatting used by the screens. Durations are in milliseconds unless named otherwise. */
object TimeUtil {

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    private fun two(n: Long) = if (n < 10) "0$n" else n.toString()

    /** A duration as mm:ss, or HH:mm:ss from one hour on. */
    @JvmStatic
    fun timeParse1(ms: Long): String {
        val s = ms / 1000
        return if (s >= 3600) "${two(s / 3600)}:${two(s % 3600 / 60)}:${two(s % 60)}" else "${two(s / 60)}:${two(s % 60)}"
    }

    /** Seconds as HH:mm:ss. */
    @JvmStatic
    fun secToTime(sec: Int): String = "${two(sec / 3600L)}:${two(sec % 3600 / 60L)}:${two(sec % 60L)}"

    private fun parts(ms: Long): LongArray {
        val s = (if (ms < 0) 0 else ms) / 1000
        return longArrayOf(s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60)
    }

    /** X天X小时X分X秒 */
    @JvmStatic
    fun getLongElapseTimeForShow2(ms: Long): String = parts(ms).let { "${it[0]}天${it[1]}小时${it[2]}分${it[3]}秒" }

    /** X天X小时X分 */
    @JvmStatic
    fun getLongElapseTimeForShow3(ms: Long): String = parts(ms).let { "${it[0]}天${it[1]}小时${it[2]}分" }

    /** HH:mm:ss with the days folded into the hours. */
    @JvmStatic
    fun getLongElapseTimeForShow4(ms: Long): String = parts(ms).let { "${two(it[0] * 24 + it[1])}:${two(it[2])}:${two(it[3])}" }

    /** X天X小时X分X秒, leaving out the leading zero units. */
    @JvmStatic
    fun getLongElapseTimeForShow5(ms: Long): String = parts(ms).let {
        when {
            it[0] > 0 -> "${it[0]}天${it[1]}小时${it[2]}分${it[3]}秒"
            it[1] > 0 -> "${it[1]}小时${it[2]}分${it[3]}秒"
            else -> "${it[2]}分${it[3]}秒"
        }
    }

    /** A video length: X小时X分X秒, or X分X秒 under an hour. */
    @JvmStatic
    fun getLongElapseTimeForShow7(ms: Long): String = parts(ms).let {
        val h = it[0] * 24 + it[1]
        if (h > 0) "${h}小时${it[2]}分${it[3]}秒" else "${it[2]}分${it[3]}秒"
    }

    /** Unix seconds as yyyy-MM-dd HH:mm. */
    @JvmStatic
    fun getStringByLongDate(sec: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(sec * 1000))

    /** Unix seconds as yyyy.MM.dd. */
    @JvmStatic
    fun getStringByLongDate2(sec: Long): String = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date(sec * 1000))

    /** Whether two millisecond times fall on the same local day. */
    @JvmStatic
    fun isSameDay(a: Long, b: Long): Boolean {
        val ca = Calendar.getInstance().apply { timeInMillis = a }
        val cb = Calendar.getInstance().apply { timeInMillis = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }
}
