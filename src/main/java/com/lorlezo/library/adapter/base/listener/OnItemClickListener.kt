package com.lorlezo.library.adapter.base.listener

import android.view.View
import com.lorlezo.library.adapter.base.BaseQuickAdapter

/**
 * position counts data items only, without the header row.
 */
fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
