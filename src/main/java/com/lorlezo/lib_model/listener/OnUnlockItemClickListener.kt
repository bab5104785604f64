/*
 * Callbacks for a position-keyed item click and an UnlockBean unlock action.
 */
package com.lorlezo.lib_model.listener

import com.lorlezo.lib_model.bean.app.UnlockBean

interface OnUnlockItemClickListener {
    fun onItemClick(position: Int, item: Any?)
    fun onUnlock(position: Int, item: UnlockBean)
}
