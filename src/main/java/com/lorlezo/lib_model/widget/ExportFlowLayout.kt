/*
 * Wraps a single-choice tag flow layout whose tags come from a list of ExportFlowTag. setData must
 * run before the selection methods do anything, because it creates the adapter, binds each tag
 * view with day or night text colours and a skinned background, and installs the click listener.
 * Clicking a tag replaces the selection with that tag and passes the first selected tag's tag
 * value to the caller. The selection getters map the flow layout's index set back onto the stored
 * list.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ExportFlowLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    private var mInflater: LayoutInflater? = null
    var mList: List<ExportFlowTag>? = null
    private var mAdapter: TagAdapter<ExportFlowTag>? = null
    private var flowLayout:TagFlowLayout? = null

    init {
        initView()
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)

        val rootView =
            mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        flowLayout = rootView?.findViewById(R.id.flowLayout)
        // At most one tag can be selected at a time.
        flowLayout?.setMaxSelectCount(1)


        addView(rootView)
    }

    fun setData(list: List<ExportFlowTag>,
                 listener: ((String) -> Unit)? = null) {
        mList = list
        mAdapter = object : TagAdapter<ExportFlowTag>(list) {
            override fun getView(parent: FlowLayout, position: Int, bean: ExportFlowTag): View {
                val view = mInflater?.inflate(R.layout.item_tiku_export_tag, parent, false)!!
                val tv_tag = view.findViewById<TextView>(R.id.tv_tag)
                if (NightModeUtil.isNightMode()){
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext!!, R.color.report_text_color_n))
                }else{
                    tv_tag.setTextColor(ContextCompat.getColorStateList(mContext!!, R.color.export_text_color))
                }
                view.background = SkinManager.get().getDrawable(R.drawable.export_tag)
                tv_tag.text = bean.name
                return view
            }
        }
        flowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, i: Int, layout: FlowLayout): Boolean {
                val tag = list.get(i)
                selectedList?.let {
                    // Clicking the tag that is already selected returns without calling the
                    // listener.
                    if (it.contains(i)) {
                        return true
                    } else {
                        (it as HashSet<Int>).clear()
                        it.add(i)
                        mAdapter?.setSelectedList(it)
                    }
                }
                // The caller receives the selected tag's tag value, not its name.
                getSelectedFirstTab()?.let { listener?.invoke(it.tag) }
                return true
            }
        })
        flowLayout?.setAdapter(mAdapter)
    }

    fun setCheckIndex(index: Int) {
        // Ignores indexes at or past the tag count, and does nothing before setData has run.
        if (mAdapter != null && mAdapter!!.count > index) {
            mAdapter!!.setSelectedList(index)
        }
    }

    fun setCheckSet(set: HashSet<Int>) {
        mAdapter?.setSelectedList(set)
    }

    val selectedList: Set<Int>?
        get() = flowLayout?.selectedList


    val selectedTabList: List<ExportFlowTag>
        get() {
            var list: MutableList<ExportFlowTag> = ArrayList()
            // The order follows the set's iteration order; a missing list or selection gives an
            // empty list.
            selectedList?.forEach {
                mList?.let { list1 ->
                    list.add(list1.get(it)!!)
                }
            }
            return list
        }

    fun getSelectedFirstTab(): ExportFlowTag? {
        var list: List<ExportFlowTag> = selectedTabList
        if (list.size>0){
            return list[0]
        }
        return null
    }

    fun getAdapter(): TagAdapter<ExportFlowTag>? {
        return mAdapter
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds the tag views so getView picks up the current night mode colours and skin
        // drawable after a configuration change.
        if (mAdapter != null) {
            mAdapter!!.notifyDataChanged()
        }
    }


}
