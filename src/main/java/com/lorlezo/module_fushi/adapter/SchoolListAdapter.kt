/*
 * Binds one row of a school search result list. It fills in the school name, with the current
 * search text highlighted, and the city, update time and major. It also sets a description and
 * lock icon that depend on the unlock flag, and a flow of tags. The search text and the tag-click
 * callback are set from outside and read on each bind, so a change only shows on rows bound
 * afterwards.
 */
package com.lorlezo.module_fushi.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.module_fushi.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class SchoolListAdapter : BaseQuickAdapter<ReTestSchoolItemData, BaseViewHolder>(R.layout.item_chushi_school_list){

    /**
     * Receives the whole row item when any of its tags is tapped; until setOnItemClick is called
     * it stays null and tag taps do nothing.
     */
    private var itemClick :((ReTestSchoolItemData)->Unit)? = null
    private var searchContent = ""

    fun setOnItemClick(click:(ReTestSchoolItemData)->Unit){
        itemClick = click
    }

    override fun convert(helper: BaseViewHolder, item: ReTestSchoolItemData?) {
        val school_title = if (item?.school_title.isNullOrEmpty()) "" else item?.school_title
        if (school_title.isNullOrEmpty()){
            helper.setText(R.id.tv_school_name, item?.school_title)
        }else{
            // For example, search text AB and title XABYAB give
            // X<font…>AB</font>Y<font…>AB</font>, because replace wraps every occurrence;
            // Html.fromHtml then renders it red.
            if (searchContent.isNotEmpty() && school_title.contains(searchContent)){
                val replace = school_title.replace(searchContent, "<font color=\"#ed6b67\">" + searchContent + "</font>")
                helper.setText(R.id.tv_school_name, Html.fromHtml(replace))
            }else{
                helper.setText(R.id.tv_school_name, item?.school_title)
            }
        }
        // The description is hidden first on every bind because rows are recycled. It is shown
        // again only for items whose is_unlock is "1" and whose publicity is not empty.
        helper.setGone(R.id.tv_des,false)
        if ("1" == item?.is_unlock){
            helper.setGone(R.id.lock_icon,false)
            if (!item.publicity.isNullOrEmpty()){
                helper.setText(R.id.tv_des, item.publicity)
                helper.setGone(R.id.tv_des,true)
            }
        }else{
            // Any is_unlock other than "1", null included, shows the lock icon.
            helper.setGone(R.id.lock_icon,true)
        }
        helper.setText(R.id.tv_city, item?.city_name)
        helper.setText(R.id.tv_time, "更新时间:"+item?.utime)
        helper.setText(R.id.major_name, item?.profession_name)
        // Rows without tags hide the TagFlowLayout, so no adapter or click listener is set for
        // them.
        if (item?.tag_str.isNullOrEmpty()){
            helper.setGone(R.id.tfl_tag, false)
        }else{
            helper.setGone(R.id.tfl_tag, true)
            val tfl_tag = helper.getView<TagFlowLayout>(R.id.tfl_tag)

            tfl_tag.adapter = object : TagAdapter<String>(item?.tag_str) {
                override fun getView(parent: FlowLayout?, position: Int, msg_id: String?): View {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.tag_school_list, tfl_tag, false) as RelativeLayout
                    val tv_tag = view.findViewById<TextView>(com.lorlezo.lib_model.R.id.tv_tag)
                    tv_tag.text = msg_id
                    return view
                }
            }
            tfl_tag.setOnTagClickListener(object:TagFlowLayout.OnTagClickListener{
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    item?.let {
                        itemClick?.invoke(it)
                    }
                    return false
                }
            })
        }
    }

    /**
     * This only stores the text and does not redraw anything, so the caller must refresh the
     * adapter before existing rows show the new highlight.
     */
    fun setSearchContent(searchContent:String){
        this.searchContent = searchContent
    }

}
