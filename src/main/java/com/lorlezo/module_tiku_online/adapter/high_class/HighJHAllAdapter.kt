/*
 * Shows groups of HighClassPanBean items under a time heading, each group with its own nested list
 * driven by a new HighJHChildAdapter. A tap on a nested item is passed to statusClickLis together
 * with a callback that redraws that nested list, so the caller can change the bean and then
 * refresh only that group.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HighJHAllAdapter : BaseQuickAdapter<HighClassPanGroupBean, BaseViewHolder>(R.layout.adapter_high_j_h_all) {

    override fun convert(holder: BaseViewHolder, item: HighClassPanGroupBean) {

        holder.setText(R.id.tv_j_c_a_time,item.timeStr)
        // A null or empty list shows the empty text and hides the nested list.
        if (item.list.isNullOrEmpty()){//泛型未添加访问修饰符 为了避免空指针 导致程序异常直接判断list是否为空
            holder.setGone(R.id.tv_j_c_a_empty,false)
            holder.setGone(R.id.rv_j_c_a,true)
        }else{
            val rvPans = holder.getView<RecyclerView>(R.id.rv_j_c_a).linear()
            // A new child adapter is built on every bind, so the refresh callback always points at
            // the adapter bound to this row when the tap happens.
            val pansAdapter = HighJHChildAdapter()
            pansAdapter.setList(item.list)
            pansAdapter.setOnItemClickListener { _, _, position ->//添加设定item点击事件
                statusClickLis?.invoke(pansAdapter.data[position]){//返回例题对象 并设置adapter刷新的回调
                    pansAdapter.notifyDataSetChanged()
                }
            }
            rvPans.adapter(pansAdapter)
            holder.setGone(R.id.tv_j_c_a_empty,true)
            holder.setGone(R.id.rv_j_c_a,false)
        }
    }

    /**
     * While this is null, taps on nested items are ignored.
     */
    var statusClickLis:((HighClassPanBean,()->Unit)->Unit)? = null//item状态点击 返回对象和 更新回调
}
