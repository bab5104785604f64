/*
 * Shows a row of RandFlowTag chips inside a TagFlowLayout and turns taps on them into a filtered
 * list of chosen tags for a caller-supplied listener. setData or setQuestionTypeData stores the
 * list and builds an adapter that inflates one chip per tag. Each also installs a click handler
 * that reads the current checked index set, edits it, and writes it back through the adapter's
 * setSelectedList. The checked set lives in the TagFlowLayout, and isSelectAll tracks whether the
 * "all" tag's choice is active. initView runs from init, so the inner flow layout exists before
 * any setter, but the getters only return tags after a data setter has run.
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

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class RandFlowLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * Set in initView and used by every adapter's getView through !!, so it must exist before any
     * adapter renders.
     */
    private var mInflater: LayoutInflater? = null

    //一共类表
    var mList: MutableList<RandFlowTag>? = null

    //适配器
    private var mAdapter: TagAdapter<RandFlowTag>? = null

    private var flowLayout: TagFlowLayout? = null

    /**
     * Click handlers use this to decide whether a tap on the "all" tag clears everything and which
     * tags reach the listener.
     */
    var isSelectAll = false
    /**
     * When false, the flow layout allows at most one checked chip.
     */
    private var isMultiChoose = true
    /**
     * Confirm-button label of the unlock dialog shown for locked tags in setData.
     */
    private var lockToast = "去解锁"
    private var isChapter = false


    /**
     * Only ever lowers maxSelectCount to 1; passing true does not raise it again.
     */
    fun setMulti(bool: Boolean) {
        isMultiChoose = bool
        if (!isMultiChoose) {
            flowLayout?.maxSelectCount = 1
        }
    }

    init {
        initView()
    }

    private fun initView() {
        mInflater = LayoutInflater.from(mContext)
        // With a null root the inflated view gets default layout params when addView attaches it.
        val inflate = mInflater?.inflate(R.layout.layout_tiku_common_rand_flow_layout, null)
        if (inflate != null) {
            flowLayout = inflate.findViewById(R.id.flowLayout)
            if (!isMultiChoose) {
                flowLayout?.maxSelectCount = 1
            }
        }
        addView(inflate)
    }

    /**
     * maxYear and minYear bound the year dialog of the "select" tag, and isSub switches ordinary
     * taps to additive multi-select. listener receives the filtered selection after most changes,
     * and unlock runs when the user confirms the locked-tag dialog.
     */
    fun setData(
        list: MutableList<RandFlowTag>,
        maxYear: String = "",
        minYear: String = "",
        isSub: Boolean = false,
        sourceOrNum: Boolean = false,
        listener: ((MutableList<RandFlowTag>) -> Unit)? = null,
        unlock: (() -> Unit)? = null
    ) {
        mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(list) {

            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {

                // Locked and unlocked chips share this layout and background; only the lock icon
                // differs.
                val view = mInflater!!.inflate(R.layout.item_tiku_rand_tag, parent, false)
                val textView = view.findViewById<TextView>(R.id.tv_tag)
                val iv_lock = view.findViewById<ImageView>(R.id.iv_lock)
                // A color state list lets checked and unchecked text colors differ; it is chosen
                // per getView, so notifyDataChanged picks up a night-mode switch.
                if (NightModeUtil.isNightMode()) {
                    textView.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.random_text_color_n
                        )
                    )
                } else {
                    textView.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.random_text_color
                        )
                    )
                }

                if (bean.isLock) {
                    iv_lock.visible()

                    // The drawable is fetched through SkinManager so the active skin's version is
                    // used.
                    view.background = SkinManager.get().getDrawable(R.drawable.random_tag)
                } else {
                    iv_lock.gone()
                    view.background = SkinManager.get().getDrawable(R.drawable.random_tag)
                }

                val name = bean.name.trim()

                // Shows only the last space-separated word of the trimmed name, e.g. "Unit 3
                // Grammar" displays "Grammar"; a name without a space is shown whole.
                val name1 =
                    if (name.contains(" ")) name.split(" ".toRegex())
                        .toTypedArray()
                        .let { if (it.isNotEmpty()) it[it.size - 1] else name }
                    else
                        if (name.contains(" ")) name.split("\\s+".toRegex())
                            .toTypedArray()
                            .let { if (it.isNotEmpty()) it[it.size - 1] else name }
                        else
                            name

                textView.text = name1
                return view
            }
        }
        flowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // The selection is read before any change, so selectedList holds the state from
                // before this tap.
                val bean = list[position]
                val selectedList = getSelectedList()
                // Locked tags never change the selection. "number" and "number_a" tags only show a
                // toast; any other locked tag opens a confirm dialog and calls unlock when it
                // reports true.
                if (bean.isLock) {
                    if (bean.tag == "number" || bean.tag == "number_a") {
                        ToastUtils.showShort(" 试用用户暂不支持该功能哦~")
                    } else {
                        DialogHelper.showDialog(
                            mContext,
                            "该内容尚未解锁，请在解锁后重试",
                            "取消", lockToast
                        ) {
                            if (it) {
                                unlock?.invoke()
                            }
                        }
                    }
                    return true
                }
                //选择年份
                if (bean.tag == "select") {
                    // Pre-fills the dialog with the stored result, with its comma turned into a
                    // dash, e.g. "2020,2018" becomes "2020-2018".
                    DialogHelper.showYearSelectDialog(
                        context, true,
                        bean.result.replace(",", "-"),
                        maxYear,
                        minYear
                    ) {
                        // tabName keeps the picked text as is, while result is rewritten only when
                        // the text has a dash that is not its first character.
                        bean.tabName = it
                        if (it.isNotEmpty() && !it.startsWith("-") && it.contains("-")) {
                            val split = it.split("-")
                            var num1 = -1
                            var num2 = -1
                            // num2 starts from the first year, so when checkNotEmpty rejects the
                            // second part both years are equal. For "2018-2020", num1 = 2018 and
                            // num2 = 2020, so result becomes "2020,2018"; toInt throws on a
                            // non-numeric part.
                            if (split.isNotEmpty() && split[0].checkNotEmpty()) {
                                num1 = split[0].toInt()
                                num2 = split[0].toInt()
                            }
                            if (split.size > 1 && split[1].checkNotEmpty()) {
                                num2 = split[1].toInt()
                            }
                            bean.result = "$num2,$num1"
                        }
                        (selectedList as HashSet<Int>).clear()
                        // The cast and clear before this make the year tag the only checked chip;
                        // the cast needs getSelectedList to hand back a HashSet.
                        selectedList.add(position)
                        isSelectAll = false
                        mAdapter?.setSelectedList(selectedList)
                        val result = arrayListOf<RandFlowTag>()
                        getSelectedList()?.forEach {
                            // "all" and locked tags are left out of what the listener receives.
                            if (list[it].isAll || list[it].isLock) {
                            } else {
                                result.add(list[it])
                            }
                        }
                        listener?.invoke(result)
                    }
                    return true
                }

                if (bean.tag == "number_a") {
                    // The entered number becomes both the chip label (with a suffix) and the raw
                    // result, and this tag becomes the only checked chip.
                    DialogHelper.showRandomEnterNumDialog(mContext) {
                        bean.tabName = "${it}题"
                        bean.result = it.toString()
                        (selectedList as HashSet<Int>).clear()
                        selectedList.add(position)
                        isSelectAll = false
                        mAdapter?.setSelectedList(selectedList)
                    }
                    return true
                }

                // The "all" tag toggles. A second tap clears every chip, while a first tap checks
                // every unlocked "all" tag and resets the "select" and "number_a" tags to their
                // default label and an empty result.
                if (bean.isAll) {

                    if (isSelectAll) {
                        mAdapter?.setSelectedList(HashSet())
                        isSelectAll = false
                    } else {
                        val set = HashSet<Int>()
                        list.forEachIndexed { index, any ->
                            if (!any.isLock && any.isAll) {
                                set.add(index)
                            }
                            if (any.tag == "select" || any.tag == "number_a") {
                                any.tabName = "自定义"
                                any.result = ""
                            }
                        }
                        mAdapter?.setSelectedList(set)
                        isSelectAll = true
                    }
                    // This report is not filtered, so the listener gets the "all" tags themselves,
                    // or an empty list after clearing.
                    val result = arrayListOf<RandFlowTag>()
                    getSelectedList()?.forEach {
                        result.add(list[it])
                    }
                    listener?.invoke(result)
                    return true
                }


                // In sub mode taps add or remove chips freely, and any "all" tag is dropped from
                // the set whenever an ordinary chip is added.
                if (isSub) {  //是否是sub只能多选
                    if (selectedList != null) {
                        if (!selectedList.contains(position)) {
                            (selectedList as HashSet<Int>).add(position)
                            list.forEachIndexed { index, tag ->
                                if (tag.isAll) {
                                    selectedList.remove(index)
                                }
                            }
                            // The selection counts as complete when it covers every tag but one
                            // and collapses to index 0, so the "all" tag is expected first. E.g.
                            // with 5 tags, choosing the 4 ordinary ones leaves only index 0
                            // checked.
                            isSelectAll = selectedList.size == list.size - 1
                            if (isSelectAll) {
                                selectedList.clear()
                                selectedList.add(0)
                            }
                            mAdapter?.setSelectedList(selectedList)
                        } else {
                            (selectedList as HashSet<Int>).remove(position)
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        }
                    }
                } else {
                    // Outside sub mode, a tap on an unchecked chip clears the set first when
                    // isMultiChoose is true, so one ordinary chip stays checked. It also resets
                    // the custom "select" and "number_a" tags, since an ordinary choice replaces
                    // them.
                    if (selectedList != null) {
                        if (!selectedList.contains(position)) {
                            if (isMultiChoose) {
                                (selectedList as HashSet<Int>).clear()
                            }
                            (selectedList as HashSet<Int>).add(position)
                            list.forEachIndexed { index, tag ->
                                if (tag.isAll) {
                                    selectedList.remove(index)
                                }
                                if (tag.tag == "select") {
                                    tag.tabName = "自定义"
                                    tag.result = ""
                                }
                                if (tag.tag == "number_a") {
                                    tag.tabName = "自定义"
                                    tag.result = ""
                                }
                            }
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        } else {
                            (selectedList as HashSet<Int>).remove(position)
                            // Tapping a checked chip unchecks it and always drops select-all.
                            mAdapter?.setSelectedList(selectedList)
                            isSelectAll = false
                        }
                    }
                }


                val result = arrayListOf<RandFlowTag>()

                // With select-all active only "all" tags are reported; otherwise "all" and locked
                // tags are left out.
                if (isSelectAll) {
                    getSelectedList()?.forEach {
                        if (list[it].isAll) {
                            result.add(list[it])
                        }
                    }
                } else {
                    getSelectedList()?.forEach {
                        if (list[it].isAll || list[it].isLock) {
                        } else {
                            result.add(list[it])
                        }
                    }
                }
                listener?.invoke(result)
                return true
            }
        })
        flowLayout?.adapter = mAdapter
    }

    /**
     * Like setData without lock, year or number handling: lock icons are always hidden, and taps
     * follow the "all" toggle and the additive rules of setData's sub mode.
     */
    fun setQuestionTypeData(
        list: MutableList<RandFlowTag>,
        listener: ((MutableList<RandFlowTag>) -> Unit)? = null
    ) {
        mList = list
        mAdapter = object : TagAdapter<RandFlowTag>(list) {

            override fun getView(parent: FlowLayout, position: Int, bean: RandFlowTag): View {

                val view = mInflater!!.inflate(R.layout.item_tiku_rand_tag, parent, false)
                val textView = view.findViewById<TextView>(R.id.tv_tag)
                val iv_lock = view.findViewById<ImageView>(R.id.iv_lock)
                iv_lock.gone()
                if (NightModeUtil.isNightMode()) {
                    textView.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.random_text_color_n
                        )
                    )
                } else {
                    textView.setTextColor(
                        ContextCompat.getColorStateList(
                            mContext,
                            R.color.random_text_color
                        )
                    )

                }
                val name = bean.name.trim()

                val name1 =
                    if (name.contains(" ")) name.split(" ".toRegex())
                        .toTypedArray()
                        .let { if (it.isNotEmpty()) it[it.size - 1] else name }
                    else
                        if (name.contains(" ")) name.split("\\s+".toRegex())
                            .toTypedArray()
                            .let { if (it.isNotEmpty()) it[it.size - 1] else name }
                        else
                            name

                textView.text = name1
                return view
            }
        }
        flowLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                val bean = list[position]
                val selectedList = getSelectedList()
                if (bean.isAll) {
                    if (isSelectAll) {
                        mAdapter?.setSelectedList(HashSet())
                        isSelectAll = false
                    } else {
                        val set = HashSet<Int>()
                        // Unlike setData, every "all" tag is checked here, locked or not.
                        list.forEachIndexed { index, any ->
                            if (any.isAll) {
                                set.add(index)
                            }
                        }
                        mAdapter?.setSelectedList(set)
                        isSelectAll = true
                    }
                    val result = arrayListOf<RandFlowTag>()
                    getSelectedList()?.forEach {
                        result.add(list[it])
                    }
                    listener?.invoke(result)
                    return true
                }


                if (selectedList != null) {
                    if (!selectedList.contains(position)) {
                        (selectedList as HashSet<Int>).add(position)
                        list.forEachIndexed { index, tag ->
                            if (tag.isAll) {
                                selectedList.remove(index)
                            }
                        }
                        // Same complete-selection rule as setData's sub mode, again assuming the
                        // "all" tag sits at index 0.
                        isSelectAll = selectedList.size == list.size - 1
                        if (isSelectAll) {
                            selectedList.clear()
                            selectedList.add(0)
                        }
                        mAdapter?.setSelectedList(selectedList)
                    } else {
                        (selectedList as HashSet<Int>).remove(position)
                        mAdapter?.setSelectedList(selectedList)
                        isSelectAll = false
                    }
                }
                val result = arrayListOf<RandFlowTag>()
                getSelectedList()?.forEach {
                    if (list[it].isAll || list[it].isLock) {
                    } else {
                        result.add(list[it])
                    }
                }

                listener?.invoke(result)
                return true
            }
        })
        flowLayout?.adapter = mAdapter
    }

    /**
     * Clears only the checked set, leaving tag labels and results as they are; it does nothing
     * before a data setter has stored mList.
     */
    fun unSelectAll() {
        isSelectAll = false
        mList?.let {
            mAdapter?.setSelectedList(HashSet())
        }
    }

    /**
     * Checks only the first "all" tag through the flow layout and does not notify any listener;
     * with no "all" tag nothing changes.
     */
    fun selectAll() {
        mList?.let {
            val size = it.size
            for (index in 0 until size) {
                if (it[index].isAll) {
                    flowLayout?.let { layout ->
                        layout.setChecked(index)
                        isSelectAll = true
                    }
                    break
                }
            }
        }
    }

    fun setCheckIndex(index: Int) {
        // Indices at or past the adapter count are ignored.
        if (mAdapter != null && mAdapter!!.count > index) {
            mAdapter?.setSelectedList(index)
        }
    }

    fun setCheckSet(set: HashSet<Int>) {
        mAdapter?.setSelectedList(set)
    }

    fun getSelectedList(): Set<Int>? {
        // Null only when flowLayout is null; callers treat that as no selection.
        return flowLayout?.selectedList
    }

    /**
     * Tags come out in the set's iteration order, which for a HashSet does not have to follow chip
     * order.
     */
    fun getSelectedTabList(): MutableList<RandFlowTag> {
        val result = mutableListOf<RandFlowTag>()
        getSelectedList()?.forEach {
            mList?.let { it1 -> result.add(it1[it]) }
        }
        return result
    }

    /**
     * The first tag in that iteration order, not necessarily the leftmost chip; null when nothing
     * is checked.
     */
    fun getSelectedFirstTab(): RandFlowTag? {
        val tabList = getSelectedTabList()
        return if (tabList.size > 0) {
            tabList[0]
        } else null
    }

    fun getAdapter(): TagAdapter<RandFlowTag>? {
        return mAdapter
    }

    /**
     * Clears the selection first, then sets enabled on the chip views attached at call time.
     */
    fun setEnable(enable: Boolean) {
        if (flowLayout != null) {
            unSelectAll()
            val childCount = flowLayout!!.childCount
            for (i in 0 until childCount) {
                val child = flowLayout!!.getChildAt(i)
                child.isEnabled = enable//设置是否选择
            }
        }
    }

    /**
     * Sets the confirm label used by setData's unlock dialog.
     */
    fun setLockToast(toast: String, isChapter: Boolean) {

        lockToast = toast
        this.isChapter = isChapter
    }


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding the chips re-runs getView, which reapplies the night-mode text colors and the
        // skin background.
        mAdapter?.notifyDataChanged()
    }

    fun setMaxLines(lines: Int) {
        flowLayout?.setMaxLines(lines)
        // The chips are rebuilt after the line limit changes so the new limit takes effect.
        mAdapter?.notifyDataChanged()
    }

    fun getMaxCount(): Int {
        // Returns -1 when the inner flow layout is missing.
        return flowLayout?.maxCount ?: -1
    }
}
