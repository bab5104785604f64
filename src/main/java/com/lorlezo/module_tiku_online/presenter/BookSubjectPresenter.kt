/*
 * Loads a book's chapter tree and passes it to the view, using either the home-page year and video
 * settings or, in wrong-question mode, the popup filters. initData must run first, because it
 * fills appId, appType, bookId and the mode flags from the bundle. changePopSelect and
 * resetPopSelect store the popup choices and then reload through getBookChapter. Before each
 * response reaches the main thread, getLevel walks the tree to set levels, add up the top-level
 * counts into allQuestionCount and collect the leaf chapters into allNextChapterList, so these
 * fields are rebuilt on every successful load.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookSubjectContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookSubjectPresenter : BasePresenter<BookSubjectContract.View>(),
    BookSubjectContract.Presenter {
    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    var appId: String = ""
    var appType: String = ""
    var bookId: String = ""
    var year: String = ""
    /**
     * Holds a year range as "second,first" taken from the home selection, e.g. "2018-2022" becomes
     * "2022,2018"; it is empty when a single year or no year is selected.
     */
    var maxMinYear: String = ""
    var tabKey: String = "chapter"
    var isFromWrong: Boolean = false
    var isQuestionType: Boolean = false

    var allQuestionCount: Int = 0
    var allNextChapterList: MutableList<NextChapterBean> = mutableListOf()


    //弹框选择的内容
    var popCutStr = ""
    var popYearTag = "all"
    var popYearStr = ""
    var popTypeStr = ""
    var popWrongStr = ""


    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = bundle?.getString("tab_key") ?: "chapter"
        // True only when wrong_type is exactly "wrong"; a null bundle or a missing key gives
        // false.
        isFromWrong = "wrong" == bundle?.getString("wrong_type")
        bookId = bundle?.getString("book_id") ?: ""
        // Decides which of the last two request parameters receives popTypeStr; the other one is
        // sent empty.
        isQuestionType =
            TiKuOnLineHelper.getSelectQuestionType(appType).key == "questionType"
    }


    override fun getBookChapter() {
        //年份为空，则查询所有；年份可能是一个，也可能是多个
        val year0 = TiKuOnLineHelper.getHomeSelectYear()
        if (year0.isNullOrEmpty()) {
            year = ""
            maxMinYear = ""
        } else {
            // A dashed value such as "2018-2022" is treated as a range, so year is cleared and
            // only maxMinYear is sent; a single year, or a value starting with "-", is sent as
            // year with no range.
            if (year0.contains("-") && !year0.startsWith("-")) {
                val years = year0.split("-")
                this.year = ""
                if (years.size > 1) {
                    this.maxMinYear = "${years[1]},${years[0]}"
                }
            } else {
                this.year = year0
                this.maxMinYear = ""
            }
        }
        val disposable = mModel.getBookChapter(
            appId,
            appType,
            UserUtils.getUserIDByAppId(appId),
            bookId,
            if (isFromWrong) "2" else "1",
            if (isFromWrong) {
                // In wrong mode the popup year replaces the home year: a comma-separated value
                // goes to the range parameter below, and a single value goes here.
                if (popYearStr.contains(",")) {
                    ""
                } else {
                    popYearStr
                }
            } else {
                year
            },
            if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsVod(tabKey),
            if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsCaseVod(tabKey),
            if (isFromWrong) "" else TiKuOnLineHelper.getHomeSelectIsHighVod(tabKey),
            if (isFromWrong) {
                if (popYearStr.contains(",")) {
                    popYearStr
                } else {
                    ""
                }
            } else {
                maxMinYear
            },
            popCutStr,
            popWrongStr,
            if (isQuestionType) popTypeStr else "",
            if (!isQuestionType) popTypeStr else ""
        ).doOnNext { chapterList ->
            allQuestionCount = 0
            allNextChapterList.clear()
            getLevel(0, chapterList, null)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                mView.showChapterList(response)
            }, { error ->
                error.printStackTrace()
                // On error the view gets an empty list, while allQuestionCount and
                // allNextChapterList keep their values from the last successful load.
                mView.showChapterList(mutableListOf())
            })
        addDispose(disposable)
    }


    /**
     * Sets the flag on this bean and, recursively, on every descendant, so checking a parent
     * checks its whole subtree.
     */
    override fun changeCheckStatus(bean: BookChapterBean, isCheck: Boolean) {
        bean.is_checked = isCheck
        bean.list?.let { list ->
            list.forEach { b ->
                run {
                    changeCheckStatus(b, isCheck)
                }
            }
        }
    }

    override fun changePopSelect(
        cutTemp: String,
        yearTag: String,
        yearTemp: String,
        typeTemp: String,
        wrongTemp: String
    ) {
        popCutStr = cutTemp
        popYearTag = yearTag
        popYearStr = yearTemp
        popTypeStr = typeTemp
        popWrongStr = wrongTemp
        val showList = mutableListOf<String>()
        when (popCutStr) {
            "1" -> {
                showList.add("未斩的")
            }
            "2" -> {
                showList.add("已斩的")
            }
        }
        when {
            // A year label is added only when the tag is not "all" and a year is set; "select"
            // with "2022,2018" is shown as "2018-2022", last part first.
            popYearTag != "all" && checkNotEmpty(popYearStr) -> {
                if (popYearTag == "select" && popYearStr.contains(",")) {
                    popYearStr.split(",").let {
                        showList.add("${it.lastOrNull()}-${it.firstOrNull()}")
                    }
                } else {
                    showList.add(TiKuOnLineHelper.getYearStringByYear(popYearStr))
                }
            }
        }
        if (popTypeStr != "") {
            showList.add(TiKuOnLineHelper.getTypeNameByType(popTypeStr))
        }
        when (popWrongStr) {
            "1" -> {
                showList.add("错1次")
            }
            "2" -> {
                showList.add("错2次")
            }
            "3" -> {
                showList.add("错3次及以上")
            }
        }
        if (showList.isEmpty()) {
            mView.showSiftLayout("您可以对题目进行筛选后再导出，点此筛选", false)
        } else {
            mView.showSiftLayout("已筛选：${showList.joinToString("、") { it }}", false)
        }
        // Reloads the chapters so the new filters take effect right away.
        getBookChapter()
    }


    /**
     * Depth-first walk. Only level-0 counts are added to allQuestionCount, and each chapter whose
     * list is null or empty becomes one NextChapterBean under its immediate parent. For example,
     * root A (count 10) with leaf children B and C gives a total of 10 and two entries at level 1
     * with parent A.
     */
    private fun getLevel(lastLevel: Int, mList: List<BookChapterBean>, parent: BookChapterBean?) {
        mList.forEach { b ->
            if (lastLevel == 0) {
                allQuestionCount += Integer.parseInt(b.count.checkNullOrEmptyReturn0())
            }
            b.level = lastLevel
            if (b.list.isNullOrEmpty()) {
                val next = NextChapterBean()
                next.chapter_id = b.chapter_id ?: ""
                next.chapter_name = b.title ?: ""
                next.chapter_id = b.chapter_id ?: "0"
                next.chapter_name = b.title ?: ""
                parent?.let {
                    next.parent_id = parent.chapter_id ?: ""
                    next.parent_name = parent.title ?: ""
                    next.is_unlock = true
                } ?: kotlin.run {
                    next.is_unlock = true
                }
                next.level = lastLevel
                next.count = b.count ?: "0"
                allNextChapterList.add(next)
            } else {
                getLevel(lastLevel + 1, b.list ?: mutableListOf(), b)
            }
        }
    }


    /**
     * Restores the same defaults as the field initializers, then reloads the chapters without
     * filters.
     */
    override fun resetPopSelect() {
        popCutStr = ""
        popYearTag = "all"
        popYearStr = ""
        popTypeStr = ""
        popWrongStr = ""
        getBookChapter()
    }

}
