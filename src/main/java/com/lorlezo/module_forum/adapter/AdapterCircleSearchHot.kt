/*
 * Binds hot circle search results into item_circle_search_hot rows. Each row shows its title and a
 * rank badge chosen by the row's layout position. The badges are drawn through SkinManager, and
 * only the first nine positions get their own drawables while every later row shares one.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class AdapterCircleSearchHot : BaseQuickAdapter<CircleSearchHotBean, BaseViewHolder>(R.layout.item_circle_search_hot) {
    override fun convert(helper: BaseViewHolder, item: CircleSearchHotBean?) {
        // Fetched again on every bind, and each badge drawable is looked up through it instead of
        // directly from resources.
        val skinManager = SkinManager.get()
        // Layout position maps to badge number plus one: position 0 uses ic_s_hot_1, position 4
        // uses ic_s_hot_5 and position 8 uses ic_s_hot_9.
        when(helper.layoutPosition){
            0 ->{
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_1)
            }
            1 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_2)
            }
            2 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_3)
            }
            3 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_4)
            }
            4 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_5)
            }
            5 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_6)
            }
            6 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_7)
            }
            7 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_8)
            }
            8 -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_9)
            }
            else -> {
                helper.getView<ImageView>(R.id.iv_c_s_h_index).background = skinManager.getDrawable(R.drawable.ic_s_hot_10)
            }
        }
        // A null item passes a null title to setText.
        helper.setText(R.id.tv_c_s_h_name,item?.title)
    }
}
