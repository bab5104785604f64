/*
 * A filter popup slides in from the bottom and offers four rows of tags: cut state, year, question
 * type and wrong count. Once constructed, initData builds each row's tag list from the current
 * selection strings and marks the matching tag. It hides rows that do not apply to the app type or
 * the list type, and wires the confirm and cancel buttons. Confirm reads the first selected tag of
 * each row and calls the SelectCallBack only when some value differs from what initData was given.
 * Both showPopupWindow overloads first widen the popup to the screen width.
 */
package com.lorlezo.module_tiku_online.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.widget.ExportSelectFlowLayout
import com.lorlezo.module_tiku_online.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * The view fields stay null until onCreateContentView fills them, so every use below goes through
 * a safe call.
 */
class ReportSelectPopupWindow(context: Context, appType: String, type: String) : BasePopupWindow(context) {
    var tv_cut_select_title: TextView? = null
    var tv_year_select_title: TextView? = null
    var tv_type_select_title: TextView? = null
    var tv_wrong_select_title: TextView? = null
    var rfl_report_cut: ExportSelectFlowLayout? = null
    var rfl_report_year: ExportSelectFlowLayout? = null
    var rfl_report_type: ExportSelectFlowLayout? = null
    var rfl_report_wrong: ExportSelectFlowLayout? = null
    var tv_select_confrim: TextView? = null
    var tv_select_cancel: TextView? = null


    var mAppType = ""
    var mType = ""


    /**
     * Receives the five selection strings on confirm, and only when at least one of them changed.
     */
    var mCallBack: SelectCallBack? = null


    var likeType = -1
    var like = -1


    /**
     * Both year fields are reset from the home-selected year each time either show overload runs.
     */
    private var originalYear = ""
    private var tempYear = ""


    var mContext: Context?

    fun setCallBack(callback: SelectCallBack) {
        mCallBack = callback
    }


    /**
     * Inflates the layout and caches every title, flow row and button that initData later fills
     * and wires.
     */
    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tiku_select_report)
        tv_cut_select_title = view.findViewById<TextView>(R.id.tv_cut_select_title)
        tv_year_select_title = view.findViewById<TextView>(R.id.tv_year_select_title)
        tv_type_select_title = view.findViewById<TextView>(R.id.tv_type_select_title)
        tv_wrong_select_title = view.findViewById<TextView>(R.id.tv_wrong_select_title)
        rfl_report_cut = view.findViewById<ExportSelectFlowLayout>(R.id.rfl_report_cut)
        rfl_report_year = view.findViewById<ExportSelectFlowLayout>(R.id.rfl_report_year)
        rfl_report_type = view.findViewById<ExportSelectFlowLayout>(R.id.rfl_report_type)
        rfl_report_wrong = view.findViewById<ExportSelectFlowLayout>(R.id.rfl_report_wrong)
        tv_select_confrim = view.findViewById<TextView>(R.id.tv_select_confrim)
        tv_select_cancel = view.findViewById<TextView>(R.id.tv_select_cancel)
        return view
    }


    /**
     * Each *Temp argument is the selection currently in force. It picks the initially checked tag,
     * and confirm compares against it to decide whether to call back.
     */
    fun initData(cutTemp: String, yearTagTemp: String, yearTemp: String, typeTemp: String, wrongTemp: String) {

        val mCutList = ArrayList<RandFlowTag>()
        mCutList.add(RandFlowTag("全部", false, false, ""))
        mCutList.add(RandFlowTag("未斩的", false, false, "1"))
        mCutList.add(RandFlowTag("已斩的", false, false, "2"))

        // The parsed number is used directly as the tag index, because the tags "", "1" and "2"
        // sit at indices 0, 1 and 2. For example, cutTemp "2" checks the third tag.
        val mCutSelectTag = checkNullOrEmptyReturn0(cutTemp).toInt()
        rfl_report_cut?.let {
            it.setMulti(true)
            it.setData(mCutList)
            it.setCheckIndex(mCutSelectTag)
        }



            // The year row is built only when this app type's question tab has is_year equal to
            // "1". Otherwise its title and flow row are hidden.
            val questionTabByAppType = TiKuOnLineHelper.getQuestionTab(mAppType)
            if (questionTabByAppType != null && questionTabByAppType.is_year() == "1") {
                val mYearList = ArrayList<RandFlowTag>()
                val first = RandFlowTag("全部", true, false, "all")
                first.result = ""
                mYearList.add(first)
                // Index 0 is the all tag and index 1 is the custom tag, so fixed years start at
                // index 2. For example, a yearTemp matching reportYearList[3] gives index 5.
                var yearDefalutIndex = -1
                when (yearTagTemp) {
                    "all" -> {
                        yearDefalutIndex = 0
                    }
                    "select" -> {
                        yearDefalutIndex = 1
                    }
                    else -> {
                        yearDefalutIndex = -1
                    }
                }
                if (yearTagTemp == "select") {
                    //已选自定义年份时显示所选区间
                    val years = yearTemp.split(",")
                    // A custom range shows the last and first comma-separated values as
                    // "last-first". For example, yearTemp "c,b,a" is labelled "a-c", while result
                    // keeps the full string.
                    val custom = RandFlowTag("${years.lastOrNull()}-${years.firstOrNull()}", false, false, "select")
                    custom.result = yearTemp
                    mYearList.add(custom)
                } else {
                    mYearList.add(RandFlowTag("自定义", false, false, "select"))
                }
                ExampleUtil.reportYearList.forEachIndexed { index, tag ->
                    if (yearDefalutIndex == -1 && yearTemp == TiKuOnLineHelper.getYearByYearString(tag)) {
                        // Only the first matching year sets the index, and only when yearTagTemp
                        // was neither "all" nor "select".
                        yearDefalutIndex = index + 2
                    }
                    val tagYear = RandFlowTag(tag, false, false, "")
                    tagYear.result = TiKuOnLineHelper.getYearByYearString(tag)
                    mYearList.add(tagYear)
                }




                rfl_report_year?.let {
                    it.setMulti(true)
                    // The tab's max and min years are passed to the flow row, with empty strings
                    // when they are null.
                    it.setData(mYearList, questionTabByAppType.max_year ?: "", questionTabByAppType.min_year ?: "")
                    // When no tag matched, the all tag at index 0 is checked.
                    it.setCheckIndex(if (yearDefalutIndex >= 0) yearDefalutIndex else 0)
                }

            } else {
                tv_year_select_title?.let {
                    gone(it)
                }
                rfl_report_year?.let {
                    gone(it)
                }
            }

        val root = TiKuOnLineHelper.getSelectQuestionType(mAppType)
        val list = root.value ?: ArrayList<String>()
        // The type row only appears when there is more than one type to choose from. An empty or
        // single-entry list hides it.
        if (list.size > 1) {
            val mTypeList = ArrayList<RandFlowTag>()
            val first = RandFlowTag("全部", true, false, "all")
            first.result = ""
            mTypeList.add(first)
            var typeDefalutIndex = -1
            when (typeTemp) {
                "all" -> {
                    typeDefalutIndex = 0
                }
                else -> {
                    typeDefalutIndex = -1
                }
            }

            list.forEachIndexed { index, str ->
                if (typeDefalutIndex == -1 && typeTemp == str) {
                    // The leading all tag shifts the index by one. For example, typeTemp equal to
                    // list[1] checks index 2.
                    typeDefalutIndex = index + 1
                }
                // The tag shows the readable type name, but result keeps the raw type string that
                // confirm passes on.
                val type = TiKuOnLineHelper.getTypeNameByType(str)
                val item = RandFlowTag(type, false, false, "")
                item.result = str
                mTypeList.add(item)
            }

            rfl_report_type?.let {
                it.setMulti(true)
                it.setData(mTypeList)
                it.setCheckIndex(if (typeDefalutIndex >= 0) typeDefalutIndex else 0)
            }

        } else {
            tv_type_select_title?.let {
                gone(it)
            }
            rfl_report_type?.let {
                gone(it)
            }
        }

        // For "collect" the wrong-count row is only hidden. It is still filled below, and confirm
        // still reads it.
        if (mType == "collect") {
            tv_wrong_select_title?.let {
                gone(it)
            }
            rfl_report_wrong?.let {
                gone(it)
            }
        }


        val mWrongList = ArrayList<RandFlowTag>()
        // Wrong-count tags "1", "2" and "3" sit at indices 1 to 3, so the parsed value is the
        // index. A negative value is clamped to 0.
        val mWrongSelectTag = checkNullOrEmptyReturn0(wrongTemp).toInt()
        mWrongList.add(RandFlowTag("全部", false, false, ""))
        mWrongList.add(RandFlowTag("错1次", false, false, "1"))
        mWrongList.add(RandFlowTag("错2次", false, false, "2"))
        mWrongList.add(RandFlowTag("错3次及以上", false, false, "3"))

        rfl_report_wrong?.let {
            it.setMulti(true)
            it.setData(mWrongList) {
            }
            it.setCheckIndex(mWrongSelectTag.coerceAtLeast(0))
        }


        tv_select_cancel?.clickWithTrigger {
            dismiss()
        }

        tv_select_confrim?.clickWithTrigger {
            // Cut and wrong report the tag of the selected item, type reports its result, and year
            // reports both. The fallbacks apply when a row or its selection is null.
            val cut = rfl_report_cut?.getSelectedFirstTab()?.tag?.toString() ?: ""
            val yearTag = rfl_report_year?.getSelectedFirstTab()?.tag?.toString() ?: "all"
            val year = rfl_report_year?.getSelectedFirstTab()?.result ?: ""
            val type = rfl_report_type?.getSelectedFirstTab()?.result ?: ""
            val wrong = rfl_report_wrong?.getSelectedFirstTab()?.tag?.toString() ?: ""
            // Confirming without changing anything just dismisses, with no callback.
            if (cut != cutTemp || yearTag != yearTagTemp ||
                year != yearTemp || type != typeTemp ||
                wrong != wrongTemp
            ) {
                mCallBack?.submit(cut, yearTag, year, type, wrong)
            }
            dismiss()
        }

    }


    /**
     * Show and dismiss are mirrored translations: in from the bottom edge and back out to it.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.BOTTOM))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().to(Direction.BOTTOM))
            .toDismiss()
    }


    /**
     * Resizing must happen before super shows the window, so the width applies on first display.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        //点击选择年份按钮前重置选择年份状态
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        super.showPopupWindow(anchorView)
    }

    override fun showPopupWindow() {
        resize()
        //点击选择年份按钮前重置选择年份状态
        originalYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        tempYear = TiKuOnLineHelper.getHomeSelectYear() ?: ""
        super.showPopupWindow()
    }

    private fun resize() {
        getContext()?.let {
            // screenWidthDp is in dp, so dp2px converts it to pixels before it is used as the
            // popup width.
            setWidth(it.resources.configuration.screenWidthDp.dp2px(it))
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. Because this block comes
     * after the "" initializers, it overwrites them with the constructor values. Placed earlier,
     * it would be overwritten instead.
     */
    init {
        mContext = context
        mAppType = appType
        mType = type

    }


    /**
     * The submit arguments arrive in the same order that initData takes them, so the values can be
     * stored and passed straight back on the next initData call.
     */
    interface SelectCallBack {
        fun submit(cutTemp: String, yearTag: String, yearTemp: String, typeTemp: String, wrongTemp: String)
    }


}
