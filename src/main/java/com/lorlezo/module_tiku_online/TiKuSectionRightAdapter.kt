/*
 * Binds each TiKuOnLineGroupBean of a selection list to a row, using either a checkable leaf look
 * or a group look with a count. convert picks the row state from two recursive helpers over the
 * bean tree. getChildrenSelectNum counts checked nodes, and childIsAllCheck tells whether every
 * leaf is checked. Each branch sets visibility, text, colors and backgrounds in full, so a
 * recycled view carries nothing over from its previous item.
 */
package com.lorlezo.module_tiku_online

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class TiKuSectionRightAdapter : BaseQuickAdapter<TiKuOnLineGroupBean, BaseViewHolder>(R.layout.item_tiku_section_right){
    override fun convert(holder: BaseViewHolder, item: TiKuOnLineGroupBean) {
        holder.setText(R.id.tv_title_second,item.title)
        // The item's RecyclerView layout params are changed and then assigned back, and every row
        // gets an 8dp top margin.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if(holder.layoutPosition == 0){
            layoutParams.topMargin = SizeUtils.dp2px(8f)
        }else{
            layoutParams.topMargin = SizeUtils.dp2px(8f)
        }
        holder.itemView.layoutParams = layoutParams
        // A node is drawn as a leaf only when it has no children and a non-empty app_type. The
        // leaf's own isCheck then picks the selected or unselected look, and the count text is
        // hidden while the check icon is shown.
        if((item.list.isNullOrEmpty()) && !TextUtils.isEmpty(item.app_type)){
            holder.setGone(R.id.tv_choose_num,true)
            holder.setGone(R.id.iv_choose_right,false)
            if (item.isCheck) {
                SkinManager.get().setViewBackground(holder.getView(R.id.iv_choose_right),R.drawable.selected_icon_1)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.blue_3982f7)
                SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_blue_ract_radius_5_2)
            } else {
                SkinManager.get().setViewBackground(holder.getView(R.id.iv_choose_right),R.drawable.selected_icon_2)
                SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_radius_gray_stroke_5_1)
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.black_000000)
            }
        }else{
            // For groups the count includes the node itself. Example: an unchecked group with leaf
            // A checked and leaf B unchecked gives 0+1+0 = 1, and childIsAllCheck is false because
            // of B, so the row shows 已选1 with blue styling.
            val childrenSelectNum = getChildrenSelectNum(item)
            if(childrenSelectNum > 0){
                // The single check icon replaces the count only when every leaf is checked and the
                // bean reports is_all_check_group(). If only the first holds, a fully checked
                // group still shows its count.
                if(childIsAllCheck(item) && item.is_all_check_group()){
                    holder.setGone(R.id.tv_choose_num,true)
                    holder.setGone(R.id.iv_choose_right,false)
                    SkinManager.get().setViewBackground(holder.getView(R.id.iv_choose_right),R.drawable.selected_icon_1)
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.blue_3982f7)
                    SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_blue_ract_radius_5_2)
                }else{
                    holder.setGone(R.id.tv_choose_num,false)
                    holder.setGone(R.id.iv_choose_right,true)
                    holder.setText(R.id.tv_choose_num,"已选${childrenSelectNum.toString()}  >")
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.blue_3982f7)
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_choose_num),R.color.blue_3982f7)
                    SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_blue_ract_radius_5_2)
                }
            }else{
                // With nothing selected, a group for which is_all_check_group() holds shows the
                // unchecked icon. Other groups show their child total 共N科, taken from
                // item.list.size, in grey text.
                if(item.is_all_check_group()){
                    holder.setGone(R.id.tv_choose_num,true)
                    holder.setGone(R.id.iv_choose_right,false)
                    SkinManager.get().setViewBackground(holder.getView(R.id.iv_choose_right),R.drawable.selected_icon_2)
                    SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_radius_gray_stroke_5_1)
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.black_000000)
                }else{
                    holder.setGone(R.id.tv_choose_num,false)
                    holder.setGone(R.id.iv_choose_right,true)
                    holder.setText(R.id.tv_choose_num,"共${item.list.size}科  >")
                    SkinManager.get().setViewBackground(holder.getView(R.id.rl_choose_bg),R.drawable.shape_radius_gray_stroke_5_1)
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title_second),R.color.black_000000)
                    SkinManager.get().setTextViewColor(holder.getView(R.id.tv_choose_num),R.color.black_666666)
                }
            }
        }
    }

    /**
     * Recursive depth-first count: one for the node if it is checked, plus the counts of all its
     * descendants. A null or empty list ends the recursion.
     */
    fun getChildrenSelectNum(item: TiKuOnLineGroupBean):Int{
        var num = if(item.isCheck) 1 else 0
        if(!item.list.isNullOrEmpty()){
            for(data in item.list){
                num += getChildrenSelectNum(data)
            }
        }
        return num
    }

    /**
     * Returns true when every leaf below item is checked. A group's own isCheck is not consulted,
     * a childless node returns its own isCheck, and the loop stops at the first subtree that
     * fails.
     */
    fun childIsAllCheck(item: TiKuOnLineGroupBean):Boolean{
        var isAllCheck = true
        if(item.list.isNullOrEmpty()){
            if(!item.isCheck){
                isAllCheck = false
            }
        }else{
            for(data in item.list){
                if(!childIsAllCheck(data)){
                    isAllCheck = false
                    break
                }
            }
        }
        return isAllCheck
    }
}
