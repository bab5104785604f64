/*
 * Lists majors under index headers produced by NameUtils.getCatalog. The constructor sorts the
 * caller's list in place by catalog and passes it to the adapter as its data. convert then
 * compares each row's catalog with the previous row in names to decide whether to show a header.
 * Clicks on a name go to whatever listener setOnClickListener last stored.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.NameUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import java.util.Locale

class MajorListAdapter(private val names: MutableList<OnLineMajorData>) : BaseQuickAdapter<OnLineMajorData, BaseViewHolder>(R.layout.adapter_major_list, null) {
    private var mListener: ((item: OnLineMajorData) -> Unit) ?= null

    init {
        // Sorting mutates the list the caller passed in. Each item's second destructured component
        // is lowercased with the default locale before getCatalog, and a null value is passed on
        // as null.
        names.sortWith(Comparator { o1: OnLineMajorData, o2: OnLineMajorData ->
            val (_, value) = o1
            val (_, value1) = o2
            NameUtils.getCatalog(value?.lowercase(Locale.getDefault()))
                    .compareTo(NameUtils.getCatalog(value1?.lowercase(Locale.getDefault())))
        })
        // convert looks up the previous row in names by adapter position, so names and the adapter
        // data must stay in the same order.
        setNewInstance(names)
    }

    fun setOnClickListener(listener: ((item: OnLineMajorData) -> Unit)?) {
        mListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: OnLineMajorData) {
        val catalog = NameUtils.getCatalog(item.major_title)
        // The first row always shows its header because there is no earlier row to compare with.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.text_index, false)
            helper.setText(R.id.text_index, catalog)
        } else {
            // For example, if the catalogs of rows 0, 1 and 2 are A, A and B, headers show on rows
            // 0 and 2 and are hidden on row 1.
            val previousName = names[helper.adapterPosition - 1].major_title
            val previousCatalog = NameUtils.getCatalog(previousName)
            LogUtils.d("---------->previousCatalog : $previousCatalog")
            if (previousCatalog == catalog) {
                helper.setGone(R.id.text_index, true)
            } else {
                helper.setGone(R.id.text_index, false)
                helper.setText(R.id.text_index, catalog)
            }
        }
        helper.setText(R.id.text_name, item.major_title)
        // The click handler reads mListener when the click happens, so a listener set after
        // binding still receives the item.
        helper.getView<TextView>(R.id.text_name).clickWithTrigger {
            mListener?.invoke(item)
        }
    }
}
