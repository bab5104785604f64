/*
 * Backs an AdapterView grid with the caller's mutable list and edits that list in place. exchange
 * moves one tag and removeView drops one, and both redraw the grid.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.Forum.CategoryBean

/**
 * The user's experience tags in a reorderable grid.
 */
class DragAdapter(private val context: Context, private val list: MutableList<CategoryBean.CateListBean.TagsArrBean>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled cell is reused when one is given; the delete icon is hidden on every cell.
        val v = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_forum_tab, parent, false)
        v.findViewById<TextView>(R.id.tv_content_tab).text = list[position].title
        v.findViewById<View>(R.id.iv_delete).visibility = View.GONE
        return v
    }

    fun exchange(from: Int, to: Int) {
        // Removes first and then inserts at to, so to counts in the shortened list: moving 0 to 2
        // in [A,B,C] gives [B,C,A].
        list.add(to, list.removeAt(from))
        notifyDataSetChanged()
    }

    fun removeView(pos: Int) {
        list.removeAt(pos)
        notifyDataSetChanged()
    }
}
