/*
 * Single-method callback that receives four integer values on each scroll change.
 */
package com.lorlezo.lib_model.listener

interface SlidingScrollListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
}
