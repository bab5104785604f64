/*
 * Shows a bottom-anchored dialog that lists report reasons in a three-column grid and passes the
 * chosen reason to a registered listener. setData fills statusList with one false per item and
 * gives the items to the adapter, and onCreate gives the adapter that same statusList object. The
 * adapter reports selection changes through onItemClick, which restyles the submit button. The
 * submit click sends the first selected item through ReportSubmitListener.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.LableItemAdapter
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.wind.me.xskinloader.SkinManager

class CommentReportDialog : Dialog, LableItemAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * Null until setOnReportSubmitListener is called, and until then submit clicks with a
     * selection do nothing.
     */
    private var onReportSubmitListener: ReportSubmitListener? = null

    constructor(context: Context) : this(
        context,
        R.style.reportDialog
    )

    constructor(context: Context, themeResID: Int) : super(context, themeResID)

    var conView: View? = null

    var dialog_report_submit: TextView? = null
    var dialog_report_recycleview: RecyclerView? = null
    var dialog_report_comment_info: TextView? = null
    var mAdapter = LableItemAdapter()
    /**
     * Holds one flag per item of the last setData list, and each setData call empties and refills
     * it.
     */
    var statusList = ArrayList<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = layoutInflater.inflate(
            R.layout.dialog_comment_report,
            null
        )
        conView?.minimumWidth = 10000
        window?.setGravity(Gravity.BOTTOM)

        dialog_report_submit = conView?.findViewById(R.id.dialog_report_submit)
        dialog_report_recycleview = conView?.findViewById(R.id.dialog_report_recycleview)
        dialog_report_comment_info = conView?.findViewById(R.id.dialog_report_comment_info)

        dialog_report_submit?.setOnClickListener(this)
        SkinManager.get().setViewBackground(dialog_report_recycleview, R.color.white_ffffff)


        dialog_report_recycleview?.layoutManager = GridLayoutManager(context, 3)
        dialog_report_recycleview?.adapter = mAdapter
        dialog_report_recycleview?.setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setDefaultStatus(statusList)
        setContentView(conView!!)

    }

    fun setData(list: List<OnLineReportData>) {
        // For example, a list of four reasons leaves statusList as four false values, while an
        // empty list leaves it empty and skips the loop.
        statusList.clear()
        if (list.isNotEmpty()) {
            for (index in 0..(list.size - 1)) {
                statusList.add(false)
            }
        }
        mAdapter.setNewData(list)
    }

    /**
     * Has no effect before onCreate, because dialog_report_comment_info is still null then.
     */
    fun setReportCommentInfo(content: String) {        dialog_report_comment_info?.text = content
    }

    /**
     * Both branches keep white text, and only the background drawable switches between the
     * clickable and unclicked styles.
     */
    fun changeBtnStatus(flag: Boolean) {
        if (flag) {
            SkinManager.get().setTextViewColor(dialog_report_submit,R.color.white_ffffff)
            SkinManager.get().setViewBackground(dialog_report_submit,R.drawable.blue_btn_clickable_radius_21_bg)
        } else {
            SkinManager.get().setTextViewColor(dialog_report_submit,R.color.white_ffffff)
            SkinManager.get().setViewBackground(dialog_report_submit,R.drawable.blue_btn_unclicked_radius_21_bg)
        }
    }

    /**
     * The adapter calls this with the current selection, so the button looks active only while at
     * least one reason is picked.
     */
    override fun onItemClick(selectedLable: List<OnLineReportData>) {
        if (selectedLable.size > 0) {
            changeBtnStatus(true)
        } else {
            changeBtnStatus(false)
        }
    }

    /**
     * With nothing selected, a short toast asks for a reason. Otherwise only the first selected
     * item is submitted, and the dialog stays open.
     */
    override fun onClick(v: View?) {
        if (mAdapter.getSelectLable().size == 0) {
            ToastUtils.showShort("请选择举报原因")
        } else {
            onReportSubmitListener?.submit(mAdapter.getSelectLable()[0])
        }
    }

    interface ReportSubmitListener {
        fun submit(reportItemBean: OnLineReportData)
    }

    //这里提供对外的提交事件
    fun setOnReportSubmitListener(onReportSubmitListener: ReportSubmitListener) {
        this.onReportSubmitListener = onReportSubmitListener
    }
}
