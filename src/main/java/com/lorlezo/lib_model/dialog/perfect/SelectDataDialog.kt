/*
 * Shows a dialog anchored to the bottom of the window that offers two ways to pick an index and
 * reports it through DateItemSelectResult. A wheel's scrolled position is kept in selectPosition
 * and reported only when OK is pressed, after which the dialog closes. A three-column grid of
 * PerfectUserInfoBean items reports a tapped item's position at once and stays open. Views exist
 * only after onCreate runs, so setTitle has an effect only after the dialog has been shown, while
 * setData works at any time because the adapter is created with the dialog.
 */
package com.lorlezo.lib_model.dialog.perfect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.PerfectUserInfoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.listener.OnWheelChangedListener
import com.lorlezo.lib_model.widget.WheelView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class SelectDataDialog(var mContext: Context) : Dialog(mContext, R.style.reportDialog),
    OnWheelChangedListener {
    private var contView: View? = null
    private var listener: DateItemSelectResult? = null
    /**
     * Starts at 0 to match the wheel's initial item, so pressing OK without scrolling reports 0.
     */
    private var selectPosition = 0
    private val mAdapter = ItemAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = layoutInflater.inflate(R.layout.dialog_select_date, null)

        // Set before this dialog registers as a listener, so this initial value does not pass
        // through onChanged.
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.currentItem = 0
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)?.visibleItems = 7
        contView?.findViewById<WheelView>(R.id.dialog_select_date_wheelview)
            ?.addChangingListener(this)

        contView?.findViewById<TextView>(R.id.dilog_select_date_cancel)?.setOnClickListener {
            dismiss()
        }
        contView?.findViewById<TextView>(R.id.dialog_select_date_ok)?.setOnClickListener {
            listener?.selectResult(selectPosition)
            dismiss()
        }
        // A minimum width far larger than any screen makes the content take the full width the
        // window allows.
        contView?.minimumWidth = 10000

        window?.setGravity(Gravity.BOTTOM)
        contView?.findViewById<RecyclerView>(R.id.recycleView)?.apply {
            this.grid(3)?.apply {
                mAdapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Only reports the position: it neither dismisses the dialog nor changes
                        // selectPosition or any item's isSelected flag.
                        listener?.selectResult(position)
                    }
                })
                this.adapter(mAdapter)
            }
        }
        contView?.findViewById<ImageView>(R.id.closeImg)?.clickWithTrigger {
            dismiss()
        }
        // The non-null assertion holds because contView was assigned by the inflate call above.
        setContentView(contView!!)
    }

    /**
     * Only records the index; nothing is reported until OK is pressed.
     */
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        selectPosition = newValue
    }

    fun setOnItemSelectResultListener(listener: DateItemSelectResult) {
        this.listener = listener
    }

    /**
     * Highlighting follows each item's isSelected flag as supplied by the caller, since no code
     * here changes it.
     */
    inner class ItemAdapter :
        BaseQuickAdapter<PerfectUserInfoBean, BaseViewHolder>(R.layout.adapter_item) {
        override fun convert(holder: BaseViewHolder, item: PerfectUserInfoBean) {
            holder.setText(R.id.name, item.title)
            if (item.isSelected) {
                holder.setTextColorRes(R.id.name, R.color.white_ffffff)
                SkinManager.get()
                    .setViewBackground(holder.getView(R.id.name), R.drawable.shape_3982f7_radius_7)
            } else {
                SkinManager.get().setTextViewColor(holder.getView(R.id.name), R.color.color_333333)
                SkinManager.get()
                    .setViewBackground(holder.getView(R.id.name), R.drawable.shape_f5f5f5_radius_7)
            }
        }
    }

    /**
     * Replaces the grid's contents with the given list.
     */
    fun setData(mList: ArrayList<PerfectUserInfoBean>) {
        mAdapter.setList(mList)
    }

    /**
     * Before onCreate, contView is null and this call does nothing.
     */
    fun setTitle(title: String) {
        contView?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    /**
     * The position is either the wheel index or the grid position, whichever path fired.
     */
    interface DateItemSelectResult {
        fun selectResult(position: Int)
    }
}
