/*
 * Binds each topic list row: the title, a line with post and view counts, and the right-hand icon,
 * which is toggled by is_top.
 */
package com.lorlezo.module_forum.adapter

import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class AdapterTopicList(): BaseQuickAdapter<TopicItemBean, BaseViewHolder>(R.layout.item_topic_list) {

    override fun convert(holder: BaseViewHolder, item: TopicItemBean) {
        // Any is_top other than exactly the string "1", null included, passes true to setGone.
        if(item.is_top == "1"){
            holder.setGone(R.id.iv_right_icon, false)
        }else{
            holder.setGone(R.id.iv_right_icon, true)
        }
        holder.setText(R.id.tv_content, item.title)
        holder.setText(R.id.tv_num_des, "${item.circle_count}篇帖子 · ${item.browse_count}次浏览")
    }
}
