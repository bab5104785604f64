/*
 * Shows the top-level groups of the choose screen. A tap on a row calls setSelect, which stores
 * the index, redraws every row so only the selected title turns blue, and hands that group's
 * children to the Listener. Each row's badge counts checked items anywhere below the group, and
 * the badge is hidden at zero.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * 选择题库左侧分组：选中一组时把该组题库交给监听者，并显示组内已选数量
 */
class TiKuOnlineChooseGroupAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_choose_group) {
    private var selectIndex = 0
    private var listener: Listener? = null

    init {
        setOnItemClickListener { _, _, position -> setSelect(position) }
    }

    fun setGroupListener(listener: Listener) {
        this.listener = listener
    }

    fun setSelect(index: Int) {
        selectIndex = index
        notifyDataSetChanged()
        // getOrNull passes null instead of throwing when index is outside data, for example
        // setSelect(0) on an empty list.
        listener?.onItemSelect(index, data.getOrNull(index)?.list)
    }

    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        val count = countChecked(item)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_num, count.toString())
        holder.setGone(R.id.tv_num, count <= 0)
        SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title),
                if (holder.layoutPosition - headerLayoutCount == selectIndex) R.color.blue_3982f7 else R.color.gray_333333)
    }

    /**
     * Counts recursively: each checked child adds 1 plus whatever is checked beneath it. A group
     * with one checked child whose two children are also checked yields 3.
     */
    private fun countChecked(item: TiKuOnLineGroupBean): Int = item.list.sumOf { (if (it.isCheck) 1 else 0) + countChecked(it) }

    interface Listener {
        fun onItemSelect(position: Int, data: List<TiKuOnLineGroupBean>?)
    }
}
