/*
 * Binds a dialog listing ItemDoubleBuyBean entries through DoubleBuyAdapter. Tapping an item
 * either dismisses and runs freeClick, or opens the shop detail screen for that item's service_id
 * and then dismisses. The close icon only dismisses, and appId and appType are just passed on to
 * navigation.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.DoubleBuyAdapter
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener

internal class DoubleBuyLockDialogBinder(
    private val list: List<ItemDoubleBuyBean>,
    private val freeClick: (() -> Unit)? = null,
    private val appId: String,
    private val appType: String
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog, v: View) {


        val ivImg = v.findViewById<ImageView>(R.id.iv_close)
        val rvLock = v.findViewById<RecyclerView>(R.id.rv_lock)
        rvLock.linear().adapter(DoubleBuyAdapter().apply {
            setOnItemClickListener(object :OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // A click position is used only when it is a valid index of list, the same
                    // list handed to the adapter below.
                    if (list.lastIndex>=i) {
                        val item = list[i]
                        // is_free is compared as a string: only "1" counts as free, and every
                        // other value goes to the detail page.
                        when(item.is_free){
                            "1"->{
                                dialog.doDismiss()
                                // The dialog is dismissed before the callback runs; with freeClick
                                // null a free item just closes the dialog.
                                freeClick?.invoke()

                            }
                            else->{
                                // Navigation starts before the dialog is dismissed.
                                ARouterUtils.goToShopDetailActivity(item.service_id, 1, appId, appType, "")
                                dialog.doDismiss()
                            }
                        }
                    }
                }
            })
        }.also {
            it.setNewInstance(list)
        })

        ivImg.clickWithTrigger {
            dialog.doDismiss()
        }
    }

}
