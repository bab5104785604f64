/*
 * Bottom-anchored wheel picker over the titles in dateList. DateAdapter supplies the wheel's item
 * count and text. Each wheel change goes through onChanged into selectPosition. OK passes that
 * index to the DateItemSelectResult listener and then dismisses, while cancel dismisses without
 * reporting. Setup happens in onCreate, which fills the wheel, sets the title and wires both
 * buttons.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AbstractWheelTextAdapter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.lib_model.listener.OnWheelChangedListener
import com.lorlezo.lib_model.widget.WheelView

class SelectChuShiMaterialDialog(var mContext: Context, private var dateList: List<ChuShiMaterialItemBean>, private val title: String) :
    Dialog(mContext, R.style.reportDialog),
    OnWheelChangedListener {
    private var contView: View? = null
    private var listener: DateItemSelectResult? = null
    /**
     * Starts at 0 to match currentItem, so pressing OK without scrolling reports the first item.
     */
    private var selectPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(
            R.layout.dialog_select_chushi_material,
            null
        )

        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)
            ?.viewAdapter = DateAdapter()
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.currentItem = 0
        // Shows seven rows of the wheel at a time.
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.visibleItems = 7
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)
            ?.addChangingListener(this@SelectChuShiMaterialDialog)
        contView?.findViewById<TextView>(R.id.dialog_select_date_title)?.text = title
        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.setOnClickListener {
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.setOnClickListener {
            // A null listener means OK only dismisses.
            listener?.selectResult(selectPosition)
            dismiss()
        }
        // A 10000-pixel minimum makes the root ask for as much width as the window allows.
        contView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)
        setContentView(contView!!)
    }

    inner class DateAdapter : AbstractWheelTextAdapter(
        mContext
    ) {

        override fun getItemsCount(): Int {
            // An empty list gives zero rows, yet OK still reports position 0.
            return dateList.size
        }

        override fun getItemText(index: Int): CharSequence? {
            // Each row's text is the title of the item at that wheel index, converted with
            // toString.
            return dateList[index].title.toString()
        }
    }

    /**
     * Only the new index is kept. oldValue is ignored.
     */
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        selectPosition = newValue
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }

    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }

}
