package com.lorlezo.lib_model.bean

/** Paging state of a list screen: pages count from 1. */
class PageInfo {
    var page = 1
    var pageSize = 20
    var isLast = false

    fun nextPage() {
        page++
    }

    fun reset() {
        page = 1
        isLast = false
    }

    fun isFirst() = page == 1

    fun setLast() {
        isLast = true
    }
}
