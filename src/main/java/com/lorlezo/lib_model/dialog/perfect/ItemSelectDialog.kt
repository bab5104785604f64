/*
 * Two-option picker: tapping benKe reports position 0 and tapping zhuanKe reports position 1 to
 * the registered ItemCLickListener. The dialog cannot be closed by the back key or an outside
 * touch, and no code here dismisses it, so the listener must close it.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * 本科/专科选择弹框
 * */
class ItemSelectDialog(private val mContext: Context) : Dialog(mContext, R.style.replyDialog) {

    /**
     * Stays null until setOnItemClickListener is called. Taps made before then are ignored.
     */
    private var mListener: ItemCLickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_select, null)
        //点击事件
        inflate.findViewById<TextView>(R.id.benKe).clickWithTrigger {
            if (mListener != null)
                mListener!!.onItemCLick(0)
        }
        inflate.findViewById<TextView>(R.id.zhuanKe).clickWithTrigger {
            if (mListener != null)
                mListener!!.onItemCLick(1)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawableResource(R.color.transparent)
        setContentView(inflate)
    }

    fun setOnItemClickListener(mListener: ItemCLickListener) {
        this.mListener = mListener
    }

    interface ItemCLickListener {
        fun onItemCLick(position: Int)
    }
}
