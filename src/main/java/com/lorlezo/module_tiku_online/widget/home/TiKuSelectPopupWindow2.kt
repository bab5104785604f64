/*
 * Shows a popup that slides in from the bottom, where the user picks a year option and a video
 * question type before confirming. On each show, the stored year and vod from TiKuOnLineHelper are
 * copied into originalYear, tempYear and tempVod. Taps on the two three-column grids change only
 * those pending values and which item the adapter marks. Confirm compares the pending values with
 * the stored ones and reports any change through TikuSelectCallBack. The question tab flags for
 * the current app type decide which sections are visible, and refreshData rebuilds both sections
 * after the popup is created.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuPreparationAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuVodAdapter

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class TiKuSelectPopupWindow2(context: Context) : BasePopupWindow(context) {

    var mCallBack: TikuSelectCallBack? = null
    var mTiKuPreparationAdapter: TiKuPreparationAdapter? = null
    var mTiKuVodAdapter: TiKuVodAdapter? = null
    var recyclerView: RecyclerView? = null
    var recyclerVod: RecyclerView? = null
    var tv_select_confrim: TextView? = null
    var tv_select_cancel: TextView? = null
    /**
     * The getter is renamed for the JVM so it does not clash with an inherited getter of the same
     * signature.
     */
    @get:JvmName("getContext_2")
    var context: Context? = context
    var tv_year_select_title: TextView? = null
    var tv_type_select_title: TextView? = null
    /**
     * Holds the Constants value last mapped from a year grid tap, starting at -1; a tap at
     * position 10 or higher leaves it unchanged.
     */
    var like: Int = -1
    private var originalYear: String = ""
    private var tempYear: String = ""
    // The pending vod choice, shared by the confirm handler and the vod item listener.
    private var tempVod: String = ""
    /**
     * Holds the type code from the last recognised vod title, from -1 to 2; an unknown title
     * leaves it unchanged.
     */
    var likeType: Int = -1
    fun setCallBack(callback: TikuSelectCallBack) {
        mCallBack = callback
    }

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tiku_select_question)
        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerVod = view.findViewById<RecyclerView>(R.id.recycler_vod)
        tv_select_confrim = view.findViewById<TextView>(R.id.tv_select_confrim)
        tv_select_cancel = view.findViewById<TextView>(R.id.tv_select_cancel)
        val view_cover = view.findViewById<View>(R.id.view_cover)
        tv_year_select_title = view.findViewById<TextView>(R.id.tv_year_select_title)
        tv_type_select_title = view.findViewById<TextView>(R.id.tv_type_select_title)
        // Cancel writes the year captured at open time back to the helper. The vod is never
        // written here, and the pending one is taken again from the helper on the next show.
        tv_select_cancel?.clickWithTrigger {
            TiKuOnLineHelper.setHomeSelectYear(originalYear)
            dismiss()
        }
        tv_select_confrim?.clickWithTrigger {
            // The vod is compared with the helper's current value, not with a snapshot, so
            // onCaseSelect fires only when the pending type differs from the stored one.
            if (TiKuOnLineHelper.getHomeSelectVod() != tempVod) {//case vod
                mCallBack?.onCaseSelect(tempVod)
            }
            // The year change is reported with the pending year in both arguments.
            if (originalYear != tempYear) { //year
                mCallBack?.onYearSelect(tempYear, tempYear)
            }
            dismiss()
        }
        mTiKuPreparationAdapter = TiKuPreparationAdapter(view.context, 0)
        mTiKuVodAdapter = TiKuVodAdapter()
        recyclerView?.grid(3)
        recyclerVod?.grid(3)
        recyclerView?.adapter = mTiKuPreparationAdapter
        recyclerVod?.adapter = mTiKuVodAdapter
        // The year grid gets data only when ExampleUtil returns a list; otherwise it keeps the
        // adapter's initial contents.
        if (ExampleUtil.getTiKuPreparation() != null) {
            mTiKuPreparationAdapter?.setNewData(ExampleUtil.getTiKuPreparation())
        }
        view_cover.setOnClickListener {
            dismiss()
        }
        // Both sections are set up once at creation from the helper's values; later updates come
        // through refreshData.
        refreshYearViewState(TiKuOnLineHelper.getHomeSelectYear() ?: "")
        refreshVodViewState()
        mTiKuPreparationAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Maps the tapped position to a Constants value. For example, position 3 becomes
                // Constants.SELECT_10, which the next step turns into "10".
                like = when (position) {
                    0 -> Constants.SELECT_NONE
                    1 -> -100
                    2 -> Constants.SELECT_5 //5
                    3 -> Constants.SELECT_10 //10
                    4 -> Constants.SELECT_12 //12
                    5 -> Constants.SELECT_15 //15
                    6 -> Constants.SELECT_20 //20
                    7 -> Constants.SELECT_25 //25
                    8 -> Constants.SELECT__3 //-3
                    9 -> Constants.SELECT__5 //-5
                    else -> like
                }
                val yearTemp = when (like) {
                    Constants.SELECT_5 -> "5"
                    Constants.SELECT_10 -> "10"
                    Constants.SELECT_12 -> "12"
                    Constants.SELECT_15 -> "15"
                    Constants.SELECT_20 -> "20"
                    Constants.SELECT_25 -> "25"
                    Constants.SELECT__3 -> "-3"
                    Constants.SELECT__5 -> "-5"
                    -1 -> ""
                    else -> "-100"
                }
                // A "-100" result is not kept as pending. It goes straight to onYearSelect along
                // with the current tempYear, and the grid's marked item is not changed.
                if (yearTemp == "-100") {
                    mCallBack?.onYearSelect(yearTemp, tempYear)
                } else {
                    // For example, a tap at position 3 sets tempYear to "10" and marks item 3;
                    // nothing is reported until confirm.
                    tempYear = yearTemp
                    mTiKuPreparationAdapter?.notifyChanged(position, tempYear)
                }

            }
        })
        mTiKuVodAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: com.lorlezo.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Each item in this adapter's data is taken to be a String title, as built by
                // showTypeSelectView.
                val title: String = adapter.data[position] as String
                when (title) { //病例视频题：type = 1，真题视频题：type = 0，全部：-1，高频：2
                    "全部" -> likeType = -1
                    "真题视频题" -> likeType = 0
                    "病例视频题" -> likeType = 1
                    "高频" -> likeType = 2
                }
                // Converts the type code to the stored vod form. For example, "高频" gives likeType
                // 2 and then tempVod "2", while "全部" gives "".
                tempVod = when (likeType) {
                    -1 -> ""
                    0 -> "0"
                    1 -> "1"
                    2 -> "2"
                    else -> ""
                }
                // Marks the tapped title in the grid by its text, not by its position.
                mTiKuVodAdapter?.notifyChanged(title)
            }
        })
        return view
    }


    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().from(Direction.BOTTOM))
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().to(Direction.BOTTOM))
                .toDismiss()
    }

    /**
     * Snapshot the stored year and vod on every show, so cancel and confirm compare against the
     * values at open time, and a choice left pending by a cancel or an outside tap is dropped.
     */
    override fun showPopupWindow(v: View?) {
        // The width is set before the base class shows the window, so each show uses the current
        // screen width.
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempVod = TiKuOnLineHelper.getHomeSelectVod() ?: ""
        super.showPopupWindow(v)
    }

    override fun showPopupWindow() {
        resize()
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempVod = TiKuOnLineHelper.getHomeSelectVod() ?: ""
        super.showPopupWindow()
    }

    private fun resize() {
        context?.let {
            // Converts screenWidthDp back to pixels through dp2px, so the popup spans the screen
            // width.
            width = it.resources.configuration.screenWidthDp.dp2px(it)
        }
    }


    private fun refreshYearViewState(yearTemp: String) {
        // The year section is shown only when the tab's is_year flag is "1". With no tab, its
        // visibility stays as it was.
        val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)
        questionTab?.let {
            showYearSelectView("1" == it.is_year())
        }
        // Converts a stored year string to its grid position, the reverse of the tap mapping. For
        // example, "12" gives 4; any unrecognised value falls back to position 1.
        val position = when (yearTemp) {
            "" -> 0
            "-100" -> 1
            "5" -> 2
            "10" -> 3
            "12" -> 4
            "15" -> 5
            "20" -> 6
            "25" -> 7
            "-3" -> 8
            "-5" -> 9
            else -> 1
        }
        mTiKuPreparationAdapter?.notifyChanged(position, yearTemp)
    }

    private fun showYearSelectView(isShow: Boolean) {
        if (isShow) {
            tv_year_select_title?.visible()
            recyclerView?.visible()
        } else {
            tv_year_select_title?.gone()
            recyclerView?.gone()
        }
    }

    private fun refreshVodViewState() {
        // Hides the type section first, so it stays hidden when the current app type has no
        // question tab.
        showTypeSelectView(false, false, false)
        val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)
        questionTab?.let {
            val isRealShow = "1" == it.is_real_question()
            val isCaseShow = "1" == it.is_case_vod()
            val isHighShow = "1" == it.is_high()
            showTypeSelectView(isRealShow, isCaseShow, isHighShow)
        }
        // A null or unrecognised stored vod marks the "全部" title.
        val vod = when (TiKuOnLineHelper.getHomeSelectVod()) {
            "0" -> "真题视频题"
            "1" -> "病例视频题"
            "2" -> "高频"
            else -> "全部"
        }
        mTiKuVodAdapter?.notifyChanged(vod)
    }

    private fun showTypeSelectView(isRealShow: Boolean, isCaseShow: Boolean, isHighShow: Boolean) {
        // The section is shown only when at least one of the three flags is set.
        var isShow = false
        if (isRealShow || isCaseShow || isHighShow) {
            isShow = true
        }
        if (isShow) {
            tv_type_select_title?.visible()
            recyclerVod?.visible()
            // "全部" always comes first, then the enabled types in a fixed order: high-frequency,
            // real-question and case titles. setNewInstance replaces any earlier list.
            val tab = arrayListOf<String>()
            tab.add("全部")
            if (isHighShow) {
                tab.add("高频")
            }
            if (isRealShow) {
                tab.add("真题视频题")
            }
            if (isCaseShow) {
                tab.add("病例视频题")
            }
            mTiKuVodAdapter?.setNewInstance(tab)
        } else {
            tv_type_select_title?.gone()
            recyclerVod?.gone()
        }
    }

    interface TikuSelectCallBack {
        fun onYearSelect(year: String, tempYear: String)
        fun onCaseSelect(vod: String)
    }

    fun refreshData() {
        refreshYearViewState(TiKuOnLineHelper.getHomeSelectYear() ?: "")
        refreshVodViewState()
    }

    fun refreshData(year: String) {
        // The given year becomes the pending one before the grid is redrawn, so a later confirm
        // compares it with originalYear.
        tempYear = year
        refreshYearViewState(year)
        refreshVodViewState()
        // When the type section is hidden there is nothing else to pick, so the confirm view is
        // clicked at once and any year change is delivered straight away.
        if (recyclerVod?.visibility != View.VISIBLE) {
            tv_select_confrim?.performClick()
        }
    }
}
