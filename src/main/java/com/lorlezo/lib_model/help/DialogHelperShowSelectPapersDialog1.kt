/*
 * Builds the paper-picking dialog: the left list holds the papers passed in, tapping one loads its
 * chapters into the right list, and tapping a right-hand row makes it the selection. The selection
 * is one local variable shared by both click handlers and the confirm button. Every left tap
 * clears it, so confirming needs a right tap made after the last left tap. The callback gets the
 * bean and the dialog and leaves dismissing to the caller.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper.DateAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import io.reactivex.disposables.CompositeDisposable

internal class DialogHelperShowSelectPapersDialog1(
    private val appId: String?,
    private val appType: String?,
    private val list: MutableList<SheetInfoNewBean>?,
    private val userId: String?,
    private val result: (bean: SheetInfoNewBean, dialog: CustomDialog) -> Unit
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, view: View) {
        // Purchase flags keyed by chapter_id; a chapter with an entry here takes its is_purchase
        // before being shown, and while the map is empty chapters are shown unchanged.
        val tempData = HashMap<String, SheetInfoNewBean.ChapterBean>()
        //创建一个compositeDisposable用于解绑
        val compositeDisposable = CompositeDisposable()
        val ll_layout = view.findViewById<LinearLayout>(R.id.ll_layout)
        val tv_close = view.findViewById<TextView>(R.id.tv_close)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_sure = view.findViewById<TextView>(R.id.tv_sure)
        val tv_top_bg = view.findViewById<TextView>(R.id.tv_top_bg)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val rv_left = view.findViewById<RecyclerView>(R.id.rv_left)
        val rv_right = view.findViewById<RecyclerView>(R.id.rv_right)
        val tv_left_line = view.findViewById<TextView>(R.id.tv_left_line)
        val rl_right_title = view.findViewById<RelativeLayout>(R.id.rl_right_title)
        // Sizes the outer layout to the app's screen height less 20dp, e.g. 1920px minus 60px at
        // 3x density gives 1860px.
        ll_layout.layoutParams.height = ScreenUtils.getAppScreenHeight() - SizeUtils.dp2px(20f)
        var sheetInfoBean: SheetInfoNewBean? = null
        // Falls back to an empty short title when there is no current tab info, leaving only the
        // fixed suffix.
        tv_title.text = "${TiKuOnLineHelper.getCurrentTiKuTabInfo()?.short_title
            ?: ""}-人机对话考试系统"

        //右侧列表
        val dateRightAdapter = DateAdapter(false)
        rv_right.linear().adapter(dateRightAdapter)
        dateRightAdapter.setOnItemClickListener { adapter, view, position ->
            sheetInfoBean = adapter.data[position] as SheetInfoNewBean
            // Tags the row for sheet-level unlocking, reusing its sheet_id as the chapter id, and
            // stamps the dialog's app id and type on it before it can reach the result callback.
            sheetInfoBean?.double_unlock_type = "sheet"
            sheetInfoBean?.double_chapter_id = sheetInfoBean?.sheet_id
            sheetInfoBean?.appId = appId
            sheetInfoBean?.appType = appType
            dateRightAdapter.setSelectIndex(position)
            dateRightAdapter.notifyDataSetChanged()
        }
        //左侧列表
        val dateAdapter = DateAdapter(true).apply {
            setOnItemClickListener { adapter, view, position ->
                sheetInfoBean = null
                // Empties the right list and drops any previous selection first, so a row from
                // another paper can't be confirmed.
                dateRightAdapter.setNewInstance(mutableListOf())
                val bean = adapter.data[position] as? SheetInfoNewBean
                if (bean != null) {
                    tv_left_line.visibility = View.GONE
                    rl_right_title.visibility = View.VISIBLE
                    bean.chapter.forEach {
                        if (tempData.containsKey(it.chapter_id)) {
                            val tempDatum = tempData[it.chapter_id]
                            if (tempDatum != null) it.is_purchase = tempDatum.is_purchase
                        }
                    }
                    // Clears the highlight before loading so no row appears selected in the new
                    // chapter list.
                    dateRightAdapter.setSelectIndex(-1)
                    dateRightAdapter.setNewInstance(bean.chapter)
                    rv_right.smoothScrollToPosition(0)
                } else {
                    tv_left_line.visibility = View.VISIBLE
                    rl_right_title.visibility = View.GONE
                }
            }
            setNewInstance(list)
        }
        rv_left.linear().adapter(dateAdapter)
        tv_top_bg.clickWithTrigger { dialog.doDismiss() }
        tv_close.clickWithTrigger { dialog.doDismiss() }
        tv_cancel.clickWithTrigger { dialog.doDismiss() }
        tv_sure.clickWithTrigger {
            if (sheetInfoBean == null) {
                // No row picked yet: a toast asks for a paper and the dialog stays open.
                ToastUtils.showShort("请选择您要进入的试卷")
            } else {
                result(sheetInfoBean!!, dialog)
            }
        }

        //弹窗关闭时进行解绑
        dialog.setOnDismissListener {
            compositeDisposable.clear()

        }
    }
}
