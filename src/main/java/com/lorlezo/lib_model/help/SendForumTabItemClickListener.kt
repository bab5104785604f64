/*
 * Handles a tap in the tab grid: reports any change of tab ids against tempIdS, reports the tapped
 * tab through checkClick, then closes the dialog.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.adapter.AdapterSendForumTab
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener

internal class SendForumTabItemClickListener(
    private val tabAdapter: AdapterSendForumTab,
    private val bindView: SendForumTabDialogBinder,
    private val dialog: CustomDialog,
) : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // 变化在此处回调，关闭弹窗时不再重复回调
        dialog.setOnDismissListener {
        }
        // The empty listener set just above replaces SendForumTabDismissListener, so doDismiss
        // below won't fire tabChange a second time.
        if (!tabAdapter.data.joinToString(",") {
                it.id ?: ""
            }.equals(bindView.tempIdS)){
            bindView.tabChange?.invoke(tabAdapter.data)
        }
        val bean = adapter.getItem(position) as ForumChildTabBean
        bindView.checkClick?.invoke(bean)
        dialog.doDismiss()
    }
}
