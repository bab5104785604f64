/*
 * Declares a refresh-needed flag with its setter, plus a per-position check that takes a noNeed
 * callback.
 */
package com.lorlezo.module_course.fragment.base

interface ICheckParentRefresh {
    fun isNeedCheckRefresh(): Boolean
    fun setNeedCheckRefresh(isNeedCheckRefresh: Boolean)

    fun checkIsNeedRefresh(position: Int,noNeed:()->Unit)
}
