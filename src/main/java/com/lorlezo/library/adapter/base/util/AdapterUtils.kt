/*
 * Inflates a layout resource with this ViewGroup's context, leaving the new view unattached for
 * the caller to add.
 */
package com.lorlezo.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
