/*
 * Drives an export screen that turns a chosen set of questions into a downloadable file. initData
 * must run first: it copies the caller's Bundle into the public fields and fills a fixed list of
 * preview questions. refresh sends the view the option lists for layout, spacing, font size,
 * answer position and file format. The tag fields start at one value from each list.
 * requestTiKuExport or requestBookExport sends these fields to the model on an IO thread, then on
 * the main thread either passes the result and a built file name to the view or shows the error as
 * a toast.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.ReportTempQBean
import com.lorlezo.lib_model.bean.tiku.ExportFlowTag
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.ExportQuestionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date

class ExportQuestionPresenter : BasePresenter<ExportQuestionContract.View>(), ExportQuestionContract.Presenter {
    /**
     * 0, 1 and 2 select the request type and file-name prefix; any other value requests "wrong"
     * and adds no prefix.
     */
    var fromType = 0
    /**
     * Chooses the book layout of the file name.
     */
    var isFromBook = false
    var appId = ""
    var appType = ""
    var tabKey = ""
    var tabName = ""
    var mChapterIds = ""
    var bookId = ""
    /**
     * May hold one value or a comma-separated list; the two export requests send it in different
     * parameters for each case.
     */
    var selectYear = ""
    var selectIsChop = ""
    var selectWrong = ""
    var selectType = ""
    var tagType = "1";//题目格式 1、单栏 2、双栏 3、三栏
    var tagDistance = "1";//行距 1、紧凑 2、宽松
    var tagFont = "14";//字号 12、14、16
    var tagLocation = "1";//答案位置-1试卷末尾-2每道题后面
    var tagFormat = "pdf";//pdf，word
    /**
     * initData appends to this list without clearing it, so calling initData twice doubles the
     * preview questions.
     */
    var tempQList = ArrayList<ReportTempQBean>()
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // A missing key gives getInt's default of 0, and a null Bundle also gives 0 through the
        // elvis.
        fromType = bundle?.getInt("from_type_") ?: 0
        tabKey = bundle?.getString("tab_key") ?: ""
        tabName = bundle?.getString("tab_name") ?: ""
        mChapterIds = bundle?.getString("chapter_id") ?: ""
        selectIsChop = bundle?.getString("EXPORT_S_CUT") ?: ""
        selectType = bundle?.getString("EXPORT_S_TYPE") ?: ""
        selectWrong = bundle?.getString("EXPORT_S_WRONG") ?: ""
        selectYear = bundle?.getString("EXPORT_S_YEAR") ?: ""
        bookId = bundle?.getString("book_id") ?: ""
        // True unless checkNullOrEmptyReturn0 returns "0" for bookId.
        isFromBook = (bookId.checkNullOrEmptyReturn0()) != "0"
        // Runs last, after every field is read from the Bundle.
        initTempQBean()
    }

    override fun refresh() {
        initFlawTag()
    }

    /**
     * Each ExportFlowTag pairs a display label with the value that is stored in a tag field and
     * sent unchanged in the export request; for example, label "中" carries "14".
     */
    private fun initFlawTag() {
        val flawLayoutTagList = ArrayList<ExportFlowTag>()
        flawLayoutTagList.add(ExportFlowTag("单栏", "1"))
        flawLayoutTagList.add(ExportFlowTag("双栏", "2"))
        flawLayoutTagList.add(ExportFlowTag("三栏", "3"))
        val flawSpacingTagList = ArrayList<ExportFlowTag>()
        flawSpacingTagList.add(ExportFlowTag("紧凑", "1"))
        flawSpacingTagList.add(ExportFlowTag("宽松", "2"))
        val flawSizeTagList = ArrayList<ExportFlowTag>()
        flawSizeTagList.add(ExportFlowTag("小", "12"))
        flawSizeTagList.add(ExportFlowTag("中", "14"))
        flawSizeTagList.add(ExportFlowTag("大", "16"))
        val flawAnswerPositionTagList = ArrayList<ExportFlowTag>()
        flawAnswerPositionTagList.add(ExportFlowTag("试卷末尾", "1"))
        flawAnswerPositionTagList.add(ExportFlowTag("每道题后面", "2"))
        val flawFileFormatTagList = ArrayList<ExportFlowTag>()
        flawFileFormatTagList.add(ExportFlowTag("PDF", "pdf"))
        flawFileFormatTagList.add(ExportFlowTag("Word", "word"))
        mView.showTags(
                flawLayoutTagList,
                flawSpacingTagList,
                flawSizeTagList,
                flawAnswerPositionTagList,
                flawFileFormatTagList
        )
    }

    /**
     * Fixed sample questions, each with its answer letter and options; nothing from the Bundle or
     * the network is used here.
     */
    private fun initTempQBean() {
        tempQList.add(ReportTempQBean().apply {
            title = "1.【2013N28A  单选题】糖酵解途径所指的反应过程是"
            answer = "D"
            option.add("A.葡萄糖转化为磷酸二羟丙酮")
            option.add("B.葡萄糖转化为乙酰CoA")
            option.add("C.葡萄糖转化为乳酸")
            option.add("D.葡萄糖转化为丙酮酸")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "2.【2012N28A  单选题】属于肝己糖激酶的同工酶类型是"
            answer = "D"
            option.add("A.Ⅰ型")
            option.add("B.Ⅱ型")
            option.add("C.Ⅲ型")
            option.add("D.Ⅳ型")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "3.【2004N22A  单选题】供氧不足时，3-磷酸甘油醛脱氢产生的NADH+H⁺的主要去路是"
            answer = "B"
            option.add("A.参加脂肪酸的合成")
            option.add("B.使丙酮酸还原生成乳酸")
            option.add("C.维持GSH处于还原状态")
            option.add("D.经α-磷酸甘油穿梭进入线粒体氧化")
            option.add("E.经苹果酸-天冬氨酸穿梭进入线粒体氧化")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "4.【1992N100B  单选题】乳酸脱氢酶的辅酶含"
            answer = "B"
            option.add("A.亚铁血红蛋白")
            option.add("B.尼克酰胺")
            option.add("C.磷酸吡多醛")
            option.add("D.黄素腺嘌呤")
            option.add("E.辅酶")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "5.【2003N22A  单选题】下列参与糖代谢的酶中，哪种酶催化的反应是可逆的"
            answer = "E"
            option.add("A.糖原磷酸化酶")
            option.add("B.己糖激酶")
            option.add("C.果糖二磷酸酶")
            option.add("D.丙酮酸激酶")
            option.add("E.磷酸甘油酸激酶")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "6.【1988N80B  单选题】与糖酵解有关的酶"
            answer = "A"
            option.add("A.己糖激酶")
            option.add("B.磷酸烯醇式丙酮酸羧激酶")
            option.add("C.丙酮酸脱氢酶")
            option.add("D.α-酮戊二酸脱氢酶")
            option.add("E.乙酸CoA羧化酶")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "7.【1989N55A  单选题】不易逆行的糖酵解反应是"
            answer = "B"
            option.add("A.磷酸甘油糖酵解反应")
            option.add("B.丙酮酸激酶反应")
            option.add("C.醛缩酶反应")
            option.add("D.磷酸甘油酸激酶反应")
            option.add("E.以上都不是")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "8.【1994N7A  单选题】指出何者是酵解过程中可被别构调节的限速酶"
            answer = "B"
            option.add("A.磷酸己糖异构酶")
            option.add("B.6-磷酸果糖激酶-1")
            option.add("C.醛缩酶")
            option.add("D.3-磷酸甘油醛脱氢酶")
            option.add("E.乳酸脱氢酶")
        })
        tempQList.add(ReportTempQBean().apply {
            title = "9.【1998N98B  单选题】糖酵解途径的关键酶是"
            answer = "C"
            option.add("A.磷酸甘油酸激酶")
            option.add("B.烯醇化酶")
            option.add("C.丙酮酸激酶")
            option.add("D.丙酮酸脱氢酶复合体")
            option.add("E.丙酮酸羧化酶")
        })
    }

    /**
     * Shows the wait dialog first, so both the success and error handlers must hide it.
     */
    override fun requestTiKuExport() {
        mView.showWaitDialog("正在打包")
        // When true, selectType goes in the first of the two type parameters and the second gets
        // ""; otherwise the two swap.
        val isMistakeType = TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"

        var caseType: String? = null
        var chapterId: String? = null
        var chapterPid: String? = null
        // the selected ids go to a different request parameter depending on the tab
        when (tabKey) {
            "disorder_chapter" -> {
                // Only one of caseType, chapterId and chapterPid is set; the other two stay null
                // in the request.
                chapterId = mChapterIds
            }
            "year" -> {
                chapterPid = mChapterIds
            }
            else -> {
                // Any other tabKey, including an empty one, sends the ids as caseType.
                caseType = mChapterIds
            }
        }
        val type = when (fromType) {
            0 -> {
                "wrong"
            }
            1 -> {
                "note"
            }
            2 -> {
                "coll"
            }
            else -> {
                "wrong"
            }
        }
        // With selectYear "5" the request gets "5" then ""; with "2019,2020" it gets "" then
        // "2019,2020", so a list never reaches the single-value slot.
        val s: Disposable = AllModelSingleton.tiKuLineModel.requestTiKuExport(type,
                tabKey, caseType, chapterId, chapterPid,
                tagLocation, tagFont, tagType, tagFormat,
                tagDistance, if (selectYear.contains(",")) "" else selectYear, if (selectYear.contains(",")) selectYear else "",
                selectIsChop, selectWrong, if (isMistakeType) selectType else "",
                if (isMistakeType) "" else selectType, appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {
                    // The dialog is closed before downPdf, which gets the model's result and the
                    // name from getExportName.
                    mView.hideDialog()
                    mView.downPdf(it, getExportName())
                }, Consumer {
            mView.hideDialog()
            // WebManager.setThrowable turns the error into the toast text; the dialog is already
            // closed.
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        // Registering the subscription with the base presenter lets it be disposed with the
        // presenter's other work.
        addDispose(s)
    }

    /**
     * Unlike requestTiKuExport, it has no type or tab routing: bookId and mChapterIds are sent as
     * they are, with the same tag and filter values.
     */
    override fun requestBookExport() {
        mView.showWaitDialog("正在打包")
        val isMistakeType = TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"

        val s: Disposable = AllModelSingleton.tiKuLineModel.requestBookExport(bookId,
                mChapterIds, tagLocation, tagFont, tagType,
                tagFormat, tagDistance, if (selectYear.contains(",")) "" else selectYear,
                if (selectYear.contains(",")) selectYear else "",
                selectIsChop, selectWrong, if (isMistakeType) selectType else "",
                if (isMistakeType) "" else selectType,
                appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer {
                    mView.hideDialog()
                    mView.downPdf(it, getExportName())
                }, Consumer {
            mView.hideDialog()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })
        addDispose(s)
    }

    /**
     * Joins the non-empty parts with "-". For example, not from a book, short title "S", fromType
     * 1, tabName "T", selectIsChop "1", selectYear "10" and selectWrong "3" give
     * "S-我的笔记-T-未斩的-近10年-做错3次-" followed by today's yyyyMMdd.
     */
    private fun getExportName(): String {
        val names = ArrayList<String>()
        // In book mode tabName comes first and no short title is used; otherwise tabName comes
        // after the source label.
        if (isFromBook) {
            if (tabName.checkNotEmpty()) {
                names.add(tabName)
            }
        } else {
            val tiKuTabInfo = TiKuOnLineHelper.getTiKuTabInfo(appType)
            // A null tab info or empty short_title simply leaves this part out.
            if (tiKuTabInfo != null) {
                tiKuTabInfo.short_title?.let {
                    if (it.checkNotEmpty()) {
                        names.add(it)
                    }
                }
            }
        }
        val fromStr = when (fromType) {
            0 -> {
                "我的错题"
            }
            1 -> {
                "我的笔记"
            }
            2 -> {
                "我的收藏"
            }
            else -> {
                ""
            }
        }
        if (fromStr.checkNotEmpty()) {
            names.add(fromStr)
        }
        if (!isFromBook) {
            if (tabName.checkNotEmpty()) {
                names.add(tabName)
            }
        }
        // Only "1" and "2" add a label; any other value adds nothing.
        when (selectIsChop) {
            "1" -> {
                names.add("未斩的")
            }
            "2" -> {
                names.add("已斩的")
            }
        }
        // Only "5" and "10" add a label; a comma list or any other year value adds nothing.
        when (selectYear) {
            "5" -> {
                names.add("近5年")
            }
            "10" -> {
                names.add("近10年")
            }
        }
        // Only "1" to "3" add a label.
        when (selectWrong) {
            "1" -> {
                names.add("做错1次")
            }
            "2" -> {
                names.add("做错2次")
            }
            "3" -> {
                names.add("做错3次")
            }
        }
        // The date is always the last part, so even with every other part empty the name is just
        // the date.
        names.add(TimeUtils.date2String(Date(), "yyyyMMdd"))
        return names.joinToString("-") { it }
    }
}
