/*
 * Binds a dialog that shows question tabs in a three-column grid for picking one. tabK holds the
 * selected key, starting from childTabList[index], and a tab click updates it and dismisses. Every
 * dismissal, whether from the close icon or a tab, reports the adapter data, isTabChange() and the
 * position of tabK through changeListener.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterEditTiKuTab
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid

internal class EditTiKuTabDialogBinder(
    private val childTabList: List<QuestionTab>,
    private val index: Int,
    private val changeListener: ((data: List<QuestionTab>, changed: Boolean, position: Int) -> Unit)? = null
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {
        val ivImg = v.findViewById<ImageView>(R.id.iv_close)
        val rvTab = v.findViewById<RecyclerView>(R.id.rv_tab)
        // If index is out of range the starting key is empty rather than the lookup throwing.
        var tabK = if (childTabList.size > index) childTabList[index].key else ""
        ivImg.clickWithTrigger {
            dialog.doDismiss()
        }
        rvTab.grid(3).adapter(AdapterEditTiKuTab(tabK).also {
            it.setNewInstance(childTabList)
            it.setOnItemClickListener { adapter, view, p ->
                val tab = adapter.getItem(p) as QuestionTab
                // Tapping the already selected tab dismisses without changing tabK.
                if (tab.key == tabK) {
                    dialog.doDismiss()

                } else {
                    tabK = tab.key
                    dialog.doDismiss()

                }
            }
        }).addItemDecoration(
            GridItemDecoration(
                14f,
                14f,
                0f,
                0f
            )
        )
        dialog.setOnDismissListener {
            val listAdapter = rvTab.adapter as AdapterEditTiKuTab
            // Keeps the original index when no key equals tabK; for keys [a, b, c] with tabK "b"
            // the result is 1.
            var selectIndex = index
            for (item in listAdapter.data) {
                if (item.key == tabK) {
                    selectIndex = listAdapter.data.indexOf(item)
                    break
                }
            }
            changeListener?.invoke(listAdapter.data, listAdapter.isTabChange(), selectIndex)

        }
    }

}
