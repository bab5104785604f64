/*
 * Wraps a TagFlowLayout inflated from a layout resource and drives its selection for a list of
 * RandFlowTag items. setData builds two things: the adapter that renders each tag, and a click
 * listener that handles three kinds of tag. These are a custom range tag whose tag field is
 * "select", which opens a year dialog; "all" tags, which toggle a whole-list selection; and
 * ordinary tags. After most clicks, the listener receives the resulting selected tags. isSelectAll
 * is shared between the click handler and selectAll/unSelectAll, and it decides which tags are
 * reported. The selection helpers do nothing useful until setData has supplied mAdapter and mList.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class ExportSelectFlowLayout@JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Null only if inflation returned null; members reach it through safe calls.
     */
    private var flowLayout: TagFlowLayout? = null
    /**
     * When false, the flow layout allows at most one selected tag.
     */
    private var isMultiChoose = true
    /**
     * Holds the list from the last setData; indices in the selected set are positions in it.
     */
    var mList: MutableList<RandFlowTag>? = null
    private var mAdapter: TagAdapter<RandFlowTag>? = null
    private var mInflater: LayoutInflater? = null
    /**
     * Only narrows the limit to one; passing true does not raise it again.
     */
    fun setMulti(value: Boolean) {
        this.isMultiChoose = value
        if (!isMultiChoose) {
            flowLayout?.setMaxSelectCount(1)
        }
    }

    init {
        initView()
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        // Inflated without a parent, so addView gives the root default LinearLayout params.
        val view = mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        if (view != null) {
            flowLayout = view.findViewById<TagFlowLayout>(R.id.flowLayout)
            if (!isMultiChoose) {
                flowLayout?.setMaxSelectCount(1)
            }
        }
        addView(view)

    }

    /**
     * True while the "all" tags form the selection; the click handler toggles on it and uses it to
     * pick which tags to report.
     */
    var isSelectAll = false

    /**
     * maxYear and minYear are passed through to the year dialog, and listener receives the
     * selected tags after a click. Each call replaces the previous adapter and click listener.
     */
    fun setData(list: MutableList<RandFlowTag>, maxYear: String = "", minYear: String = "", listener: ((MutableList<RandFlowTag>) -> Unit)? = null) {
        mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(list) {
            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {
                val view = mInflater?.inflate(R.layout.item_tiku_rand_tag, parent, false)
                // A 70dp minimum width keeps short titles at a usable chip size.
                view?.minimumWidth = SizeUtils.dp2px(70f)
                if (view != null) {
                    val tagTv: TextView = view.findViewById(R.id.tv_tag)
                    val lockView: ImageView = view.findViewById(R.id.iv_lock)
                    // Picks a color state list per mode, so the text color follows the tag's
                    // selected state.
                    if (NightModeUtil.isNightMode()) {
                        tagTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color_n))
                    } else {
                        tagTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.random_text_color))
                    }
                    lockView.gone()
                    view.background = SkinManager.get().getDrawable(R.drawable.export_select_tag)
                    //去掉首尾空格，并取空格分隔后的最后一段
                    var title = bean.name?.trim()!!
                    if (title.contains(" ")) {
                        val split = Regex(" ").split(title).toTypedArray()
                        if (split.isNotEmpty()) {
                            title = split[split.size - 1]
                        }
                    } else if (title.contains(" ")) {
                        val split = Regex("\\s+").split(title).toTypedArray()
                        if (split.isNotEmpty()) {
                            title = split[split.size - 1]
                        }
                    }
                    tagTv.text = title
                    return view
                } else {
                    // Only reached if inflation returned null.
                    throw NullPointerException()
                }

            }
        }
        flowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, i: Int, layout: FlowLayout?): Boolean {
                // i is the adapter position, so it indexes the same list the adapter was given.
                val tag = list[i]
                // Captured before any change so the dialog callback can reuse this set later.
                val selectList = getSelectedList()
                if (tag.tag.equals("select")) {
                    val selectTabLists = mutableListOf<RandFlowTag>()
                    getSelectedList()?.forEach {
                        if (!list[it].isAll && !list[it].isLock) {
                            selectTabLists.add(list[it])
                        }
                    }
                    // Reports the current ordinary selection when the dialog opens; the chosen
                    // range is not passed to listener.
                    listener?.invoke(selectTabLists)
                    // The stored result uses commas, while the dialog takes dashes.
                    DialogHelper.showYearSelectDialog(context, true, tag.result.replace(",","-"), maxYear, minYear) { selectResult ->
                        tag.tabName = selectResult
                        var startYear = -1
                        var endYear = -1
                        // Only values such as "2015-2019" or "2019-" are parsed; a leading dash or
                        // no dash leaves result unchanged, though tabName is still set.
                        if (selectResult.isNotEmpty() && !selectResult.startsWith("-") && selectResult.contains("-")) {
                            val date = selectResult.split("-")
                            if (date.isNotEmpty() && date[0].checkNotEmpty()) {
                                startYear = date[0].toInt()
                                // A single year such as "2019-" gives the same start and end.
                                endYear = date[0].toInt()
                            }
                            if (date.size > 1 && date[1].checkNotEmpty()) {
                                endYear = date[1].toInt()
                            }
                            // For "2015-2019" this stores "2019,2015", end year first.
                            tag.result = "$endYear,$startYear"
                        }

                        (selectList as HashSet<Int>).clear()
                        selectList.add(i)
                        isSelectAll=false
                        mAdapter?.setSelectedList(selectList)

                    }
                    return true
                }
                // An "all" tag toggles between selecting every all tag and selecting nothing.
                if (tag.isAll) {
                    if (isSelectAll) {
                        mAdapter?.setSelectedList(HashSet<Int>())
                        isSelectAll = false
                    } else {
                        val hashSet = HashSet<Int>()
                        for (index in list.indices) {
                            val t = list[index]
                            // Selects every unlocked tag flagged isAll, not the ordinary tags.
                            if (!t.isLock && t.isAll) {
                                hashSet.add(index)
                            }
                            // Resets the custom tag's label and range so no stale range stays
                            // behind.
                            if (t.tag.equals("select")) {
                                t.tabName = "自定义"
                                t.result = ""
                            }
                        }
                        mAdapter?.setSelectedList(hashSet)
                        isSelectAll = true

                    }
                    // Reports the all tags, or an empty list after deselecting.
                    val selectTabLists = mutableListOf<RandFlowTag>()
                    getSelectedList()?.forEach {
                        selectTabLists.add(list[it])
                    }
                    listener?.invoke(selectTabLists)
                    return true
                }
                if (selectList != null) {
                    if (!selectList.contains(i)) {
                        if (isMultiChoose) {
                            (selectList as HashSet<Int>).clear()
                        }
                        (selectList as HashSet<Int>).add(i)
                        // Drops any all tag from the set so it never shows alongside an ordinary
                        // choice, and clears the custom range.
                        for (index in list.indices) {
                            val rt = list[index]
                            if (rt.isAll) {
                                selectList.remove(index)
                            }
                            if (rt.tag.equals("select")) {
                                rt.tabName = "自定义"
                                rt.result = ""
                            }
                        }
                        mAdapter?.setSelectedList(selectList)
                        isSelectAll = false
                    } else {
                        (selectList as HashSet<Int>).remove(i)
                        mAdapter?.setSelectedList(selectList)
                        isSelectAll = false
                    }
                }
                val selectTabLists = mutableListOf<RandFlowTag>()
                // With the all state on, only all tags are reported; otherwise all and locked tags
                // are left out.
                if (isSelectAll) {
                    getSelectedList()?.forEach {
                        if (list[it].isAll) {
                            selectTabLists.add(list[it])
                        }
                    }
                } else {
                    getSelectedList()?.forEach {
                        if (!list[it].isAll&& !list[it].isLock) {
                            selectTabLists.add(list[it])
                        }
                    }
                }
                listener?.invoke(selectTabLists)
                return true
            }
        })
        flowLayout?.adapter = mAdapter
    }


    /**
     * Only clears once setData has been called.
     */
    fun unSelectAll() {
        isSelectAll = false
        if (mList != null) {
            val hashSet = HashSet<Int>()
            mAdapter?.setSelectedList(hashSet)
        }
    }

    /**
     * Checks only the first tag flagged isAll, through the layout rather than the adapter;
     * listener is not invoked.
     */
    fun selectAll() {
        if (mList != null) {
            for (index in mList!!.indices) {
                val t = mList!![index]
                if (t.isAll) {
                    val layout = flowLayout
                    if (layout != null) {
                        layout.setChecked(index)
                        isSelectAll = true
                    }
                    break
                }
            }
        }
    }

    fun setCheckIndex(index: Int) {
        // Ignores indices at or beyond the adapter's count.
        if (mAdapter != null && mAdapter!!.count > index) {
            mAdapter?.setSelectedList(index)
        }
    }

    fun setCheckSet(set: HashSet<Int>) {
        if (mAdapter != null) {
            mAdapter?.setSelectedList(set)
        }
    }

    fun getSelectedList(): MutableSet<Int>? {
        return flowLayout?.selectedList
    }

    /**
     * Maps selected positions to tags; the list is empty when nothing is selected or before
     * setData.
     */
    fun getSelectedTabList(): MutableList<RandFlowTag> {
        val selectList = mutableListOf<RandFlowTag>()
        getSelectedList()?.forEach {
            if (mList != null) {
                selectList.add(mList!![it])
            }
        }
        return selectList
    }

    /**
     * First in the iteration order of the selected set, which need not be the lowest index.
     */
    fun getSelectedFirstTab(): RandFlowTag? {
        val selectTabList = getSelectedTabList()
        return if (selectTabList.size > 0) {
            selectTabList[0]
        } else {
            null
        }
    }

    fun getAdapter(): TagAdapter<RandFlowTag>? {
        return mAdapter
    }

    /**
     * Clears the selection, then enables or disables each tag view that currently exists.
     */
    fun setEnable(enable: Boolean) {
        val layout = flowLayout
        if (layout != null) {
            unSelectAll()
            for (index in 0 until layout.childCount) {
                val child = layout.getChildAt(index)
                child.isEnabled = enable
            }
        }
    }

    fun setMaxLines(lines: Int) {
        flowLayout?.setMaxLines(lines)
        // Re-binds the views so the new line limit takes effect.
        mAdapter?.notifyDataChanged()
    }

    /**
     * Returns -1 when the flow layout could not be inflated.
     */
    fun getMaxCount(): Int {
        val layout = flowLayout
        return if (layout != null) {
            layout.maxCount
        } else {
            -1
        }
    }


    /**
     * Re-binds the tags so the night-mode colors and skin drawables are read again.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (mAdapter != null) {
            mAdapter!!.notifyDataChanged()
        }
    }

}
