package com.lorlezo.lib_model.util

import java.math.BigDecimal

/** Exact decimal sums of scores. */
object Arith {
    fun add(a: Double, b: Double): Double = BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()
}
