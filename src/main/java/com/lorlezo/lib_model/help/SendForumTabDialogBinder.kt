/*
 * Binds the forum tab picker: a three-column grid of child tabs with 14-unit gaps between cells,
 * closed by the close icon. The adapter is shared with two listeners that report through this
 * binder's callbacks. Both report tabChange when the adapter's ids, joined by commas, differ from
 * tempIdS. A tap also reports checkClick and closes the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterSendForumTab
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid

internal class SendForumTabDialogBinder(
    private val childTabId: String?,
    private val childTabList: MutableList<ForumChildTabBean>?,
    val tempIdS: String?,
    val tabChange: ((List<ForumChildTabBean>) -> Unit)?,
    val checkClick: ((result: ForumChildTabBean) -> Unit)?,
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, view: View) {
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val rv_tab = view.findViewById<RecyclerView>(R.id.rv_tab)
        iv_close.clickWithTrigger {
            dialog.doDismiss()
        }
        rv_tab.apply {
            grid(3).adapter(
                AdapterSendForumTab(childTabId).apply {
                    setNewInstance(childTabList)
                    setOnItemClickListener(
                        SendForumTabItemClickListener(this, this@SendForumTabDialogBinder, dialog),
                    )
                    // Set here so a close without a tap still reports changes; the item click
                    // listener replaces it.
                    dialog.setOnDismissListener(
                        SendForumTabDismissListener(this, this@SendForumTabDialogBinder, dialog),
                    )
                },
            )
            addItemDecoration(
                GridItemDecoration(
                    horizontalSpan = 14f,
                    verticalSpan = 14f,
                    leftPadding = 0f,
                    rightPadding = 0f,
                ),
            )
        }


    }
}
