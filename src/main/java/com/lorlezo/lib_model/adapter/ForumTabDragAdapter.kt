/*
 * Backs a grid of forum channel tabs that can be edited, reordered by dragging and deleted.
 * getView styles each tab from shared flags: edit mode, the item's is_drag value, night mode, and
 * blank placeholders for the held drag slot, the hidden last tab and the pending removal. Drag
 * code calls exchange or setEditStatus with a position, then setShowDropItem; deletion is
 * setRemove followed by remove.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

open class ForumTabDragAdapter(private val context: Context, private var channelList: MutableList<ForumChildTabBean> = mutableListOf()) : BaseAdapter() {


    /**
     * 是否在移动数据过程中
     */
    private var isChanged: Boolean = false
    /**
     * 是否可见
     */
    private var isVisible: Boolean = true

    fun setVisible(visible: Boolean) {
        isVisible = visible
    }
    /**
     * 要删除的position
     */
    var remove_position = -1

    /**
     * In edit mode, tabs whose is_drag is "1" get no delete icon and greyer text, and all other
     * tabs show the icon.
     */
    private var isEdit: Boolean = false

    /**
     * exchange moves this to the drop index. The slot draws as an empty transparent cell while
     * isChanged is true and isItemShow is false.
     */
    private var holdPosition: Int = 0

    private var isItemShow = false
    /**
     * Only addItem, exchange and remove set this. removeView leaves it untouched, and nothing here
     * resets it.
     */
    private var isListChanged = false
    //获取总数
    override fun getCount(): Int {
        return channelList.size
    }

    //获取ITEM
    override fun getItem(position: Int): ForumChildTabBean? {

        if (channelList.size > position) {
            return channelList[position]
        } else {
            return null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    //获取ITEM对象
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row and every style below must be
        // set again on each call.
        val convertView1 = LayoutInflater.from(context).inflate(R.layout.item_forum_tab, null)
        val item = getItem(position)

        val mTextView = convertView1.findViewById<TextView>(R.id.tv_content_tab)
        val mDeleteImg = convertView1.findViewById<ImageView>(R.id.iv_delete)
        val xrlContent = convertView1.findViewById<XUIRelativeLayout>(R.id.xrl_content)
        if (!isEdit) {
            mDeleteImg.gone()
            if (NightModeUtil.isNightMode()) {
                mTextView.setTextColor(context.resources.getColor(R.color.color_999999))
            } else {
                mTextView.setTextColor(context.resources.getColor(R.color.color_010101))
            }

        } else {
            if (item?.is_drag.equals("1")) {
                mDeleteImg.gone()
                if (NightModeUtil.isNightMode()) {
                    mTextView.setTextColor(context.resources.getColor(R.color.color_666666))
                } else {
                    mTextView.setTextColor(context.resources.getColor(R.color.color_999999))
                }
            } else {
                mDeleteImg.visible()
                if (NightModeUtil.isNightMode()) {
                    mTextView.setTextColor(context.resources.getColor(R.color.color_999999))
                } else {
                    mTextView.setTextColor(context.resources.getColor(R.color.color_010101))
                }
            }
        }
        mTextView.text = item?.title
        if (NightModeUtil.isNightMode()) {
            xrlContent.setBackgroundColor(context.resources.getColor(R.color.gray_333333))
        } else {
            xrlContent.setBackgroundColor(context.resources.getColor(R.color.color_f6f6f6))
        }
        // The flag is cleared as soon as the held position is drawn. Later redraws show that tab
        // normally unless exchange or setEditStatus sets the flag again.
        if (isChanged) {
            if (position == holdPosition) {
                if (!isItemShow) {
                    mTextView.text = ""
                    mDeleteImg.gone()
                    xrlContent.setBackgroundColor(context.resources.getColor(R.color.transparent))
                    mTextView.isSelected = true
                    mTextView.isEnabled = true
                    isChanged = false
                }
            }
        }


        // With isVisible false the last tab draws blank. For example, with 5 tabs, position 4 is
        // blank.
        if (!isVisible && position == channelList.size - 1) {
            mTextView.text = ""
            mDeleteImg.gone()
            xrlContent.setBackgroundColor(context.resources.getColor(R.color.transparent))
            mTextView.isSelected = true
            mTextView.isEnabled = true
        }
        // Only the text is cleared. The background and the delete icon keep their styling until
        // remove runs.
        if (remove_position == position) {
            mTextView.text = ""
        }
        return convertView1
    }

    /**
     * 设置编辑状态
     */
    fun setEditStatus(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    fun setEditStatus(isEdit: Boolean, position: Int) {
        isChanged = true
        isItemShow = false
        this.holdPosition = position
        setEditStatus(isEdit)
    }

    fun addItem(channel: ForumChildTabBean) {
        channelList.add(channel)
        isListChanged = true
        notifyDataSetChanged()
    }

    /**
     * 拖动变更频道排序
     */
    fun exchange(dragPostion: Int, dropPostion: Int) {
        holdPosition = dropPostion
        val dragItem = getItem(dragPostion)
        Log.d(TAG, "startPostion=$dragPostion;endPosition=$dropPostion")
        if (dragItem != null) {
            // Moving forward inserts after the drop slot before removing the original. For
            // [A,B,C,D], dragging 0 to 2 adds A at 3, giving [A,B,C,A,D], then removes index 0,
            // giving [B,C,A,D].
            if (dragPostion < dropPostion) {
                channelList.add(dropPostion + 1, dragItem)
                channelList.removeAt(dragPostion)

            } else {
                // Inserting first pushes the original one place right, hence dragPostion + 1. For
                // [A,B,C,D], dragging 3 to 1 gives [A,D,B,C,D], then [A,D,B,C].
                channelList.add(dropPostion, dragItem)
                channelList.removeAt(dragPostion + 1)
            }
            isChanged = true
            isListChanged = true
            notifyDataSetChanged()
        }

    }


    fun getChannelList(): List<ForumChildTabBean> {
        return channelList
    }

    /**
     * 设置删除的position
     */
    fun setRemove(position: Int) {
        remove_position = position
        notifyDataSetChanged()
    }

    /**
     * 删除频道列表
     */
    fun remove() {
        // Requires setRemove to have stored an index inside the list. The reset to -1 stops any
        // row from staying blanked.
        channelList.removeAt(remove_position)
        remove_position = -1
        isListChanged = true
        notifyDataSetChanged()
    }

    /**
     * 将删除的集合变更
     */
    fun removeView(pos: Int) {
        channelList.removeAt(pos)
        notifyDataSetChanged()
    }

    /**
     * Replaces the backing list without notifyDataSetChanged, so the grid shows the new data only
     * after the next refresh.
     */
    fun setListDate(list: MutableList<ForumChildTabBean>) {
        channelList = list
    }


    fun setShowDropItem(show: Boolean) {
        this.isItemShow = show
    }

    fun isListChanged(): Boolean {
        return isListChanged
    }

    companion object {

        /**
         * TAG
         */
        private val TAG = "DragAdapter"

    }

}
