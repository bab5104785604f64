/*
 * Shows a vertically scrolling ticker of recent group-buy activity by members. setData decides
 * visibility: a non-empty list makes the bar visible, stores the list, builds a fresh BaseAdapter
 * over it and resumes the VerticalScrollView's playback. An empty list only hides the bar. The
 * adapter reads mList on each call, so the list last passed in drives the rows. Each row turns a
 * member's group_status into a message with that member's avatar and nickname.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.extensions.load3
import com.lorlezo.lib_model.widget.VerticalScrollView
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList

/**
 * 拼团组件提示栏
 */
class GroupBuyTipsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var mContext: Context? = context
    lateinit var scroll_tips: VerticalScrollView
    private var mAdClickListener:(()->Unit)? = null
    private var mList = ArrayList<GroupMemberBean>()
    init {
        initView()
    }

    /**
     * Passing null clears any callback set earlier.
     */
    fun setAdClickListener(mAdClickListener:(()->Unit)?){
        this.mAdClickListener = mAdClickListener
    }

    private fun initView() {
        // The layout is inflated without a parent and then added, so addView gives it default
        // layout params rather than those in its root XML.
        val contentView = View.inflate(mContext, R.layout.layout_group_buy_tips,null)
        scroll_tips = contentView.findViewById(R.id.scroll_tips)
        addView(contentView)
    }

    private fun setAdapter(){
        // A new adapter object is installed on every non-empty setData call.
        scroll_tips.setAdapter(object : BaseAdapter() {
            override fun getCount(): Int {
                return mList.size
            }
            override fun getItem(position: Int): GroupMemberBean {
                return mList[position]
            }
            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                // convertView is ignored, so every row is inflated anew.
                val itemView = View.inflate(context, R.layout.item_group_buy_tips,null)
                val iv_icon = itemView.findViewById<RoundedImageView>(R.id.iv_icon)
                val tv_nick_name = itemView.findViewById<TextView>(R.id.tv_nick_name)
                val tv_message = itemView.findViewById<TextView>(R.id.tv_message)
                val item = getItem(position)
                item?.let {
                    // Status "1" means the member started a group, "2" that the group succeeded,
                    // and "3" that they ordered. For example, a succ_time of "5分钟" with status "1"
                    // gives "5分钟前发起了拼团". Any other status leaves the layout's default message
                    // text.
                    when(it.group_status){
                        "1"->{
                            tv_message.text = "${item.succ_time}前发起了拼团"
                        }
                        "2"->{
                            tv_message.text = "${item.succ_time}前拼团成功"
                        }
                        "3"->{
                            tv_message.text = "${item.succ_time}前下单购买"
                        }
                    }
                    iv_icon.load3(it.avatar)
                    tv_nick_name.text = it.nickname
                }

                return itemView
            }
        })
    }

    fun setData(mList: ArrayList<GroupMemberBean>){
        if (mList.isNotEmpty()){
            visibility = View.VISIBLE
            // The caller's list is kept by reference, so later changes to it reach the rows the
            // next time they are drawn.
            this.mList = mList
            setAdapter()
            scroll_tips.resumePlay()
        }else{
            // Hiding leaves the old list and adapter in place.
            visibility = View.GONE
        }
    }
}
