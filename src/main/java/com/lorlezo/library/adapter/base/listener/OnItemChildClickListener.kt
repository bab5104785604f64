package com.lorlezo.library.adapter.base.listener

import android.view.View
import com.lorlezo.library.adapter.base.BaseQuickAdapter

/**
 * Fires for the views registered with addChildClickViewIds; position counts data items only.
 */
fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
