/*
 * Shows a home advertisement dialog as one step in the home task chain. The dialog is built from
 * the image URL, link and type in an ItemAdBean. execute marks the task as done, shows and resets
 * the dialog, and passes control on when the dialog is dismissed. The companion keeps one shared
 * instance.
 */
package com.lorlezo.lorlezo.help

import android.content.Context

import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.dialog.HomeADDialog
import com.lorlezo.lib_model.help.IHomeTask

class HomeWebAdTask
constructor(
        private val context: Context?,
        private val bean: ItemAdBean) : IHomeTask {

    var isNeedShow: Boolean = true
    // Holds the dialog from the latest execute; it stays null until execute runs with a non-null
    // context.
    var adDialog: HomeADDialog? = null

    override fun isNeedExecute(): Boolean {
        return isNeedShow
    }

    override fun interrupt() {

    }

    companion object {
        @Volatile
        private var instance: HomeWebAdTask? = null
        fun setInstance(task: HomeWebAdTask?) {
            this.instance = task
        }

        /**
         * Returns any existing instance unchanged, so a new context or bean is ignored until
         * setInstance(null) clears the old one.
         */
        fun getInstance(context: Context?, bean: ItemAdBean): HomeWebAdTask {
            if (getInstance() == null) {
                synchronized(HomeWebAdTask::class) {
                    if (getInstance() == null) {
                        setInstance(HomeWebAdTask(context, bean))
                    }
                }
            }
            return getInstance()!!
        }

        fun getInstance(): HomeWebAdTask? {
            return instance
        }
    }

    override fun execute(next: () -> Unit) {
        isNeedShow = false
        context?.let {
            adDialog = HomeADDialog(it, bean.and_img_url, bean.and_url,bean.type)
            try {
                adDialog?.show()
                adDialog?.resetDialog()
                // next fires through this dismiss listener, or from the catch below if showing
                // throws. If the context is null, next is never called.
                adDialog?.setOnDismissListener { next() }
            } catch (e: Exception) {
                e.printStackTrace()
                next()
            }

        }
    }
}
