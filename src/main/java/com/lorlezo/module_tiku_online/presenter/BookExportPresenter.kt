/*
 * Loads a chapter tree for the export screen. The tree comes from one of four model calls, chosen
 * by the bundle's book id and wrong_type. Before it is shown, each node gets its depth and child
 * nodes, and the question counts of the top-level chapters are summed. getBookChapter stores
 * tabKey, fromType, bookId, appId, appType and userId in fields, so it must run before exportPdf
 * reads them. Check state is set on a chapter and every chapter under it.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.BookExportContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BookExportPresenter : BasePresenter<BookExportContract.View>(), BookExportContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var year = ""
    var maxMinYear = ""
    var allQuestionCount = 0
    var tabKey = "chapter"
    var fromType = ""
    var bookId = ""
    var appId: String = ""
    var appType: String = ""
    var userId: String = ""
    var isCheckAll = false

    override fun refresh() {
    }

    override fun getBookChapter(b: Bundle?) {
        // A null bundle shows an empty list and leaves every field as it was.
        if (null == b) {
            mView.showChapterList(ArrayList())
            return
        }
        val selectYear = TiKuOnLineHelper.getHomeSelectYear()
        if (selectYear.isNullOrEmpty()) {
            year = ""
            maxMinYear = ""
        } else {
            // Example: "2019-2021" sets year to "" and maxMinYear to "2021,2019"; "2020" sets year
            // to "2020"; a leading dash, as in "-2020", is treated as a single year.
            if (selectYear.contains("-") && !selectYear.startsWith("-")) {
                year = ""
                val years = selectYear.split("-")
                if (years.size > 1) {
                    maxMinYear = years[1] + "," + years[0]
                }
            } else {
                year = selectYear
                maxMinYear = ""
            }
        }
        // Missing keys fall back to "chapter" for tabKey and "wrong" for fromType.
        tabKey = b.getString("tab_key") ?: "chapter"
        fromType = b.getString("wrong_type") ?: "wrong"
        bookId = b.getString("book_id") ?: ""
        appId = b.getString("app_id").detailAppId()
        appType = b.getString("app_type").detailAppType()
        userId = UserUtils.getUserIDByAppId(appId)
        // A book id that checkNullOrEmptyReturn0 does not map to "0" loads the book's export
        // chapters. Otherwise fromType picks notes or collections, and any other value, including
        // the default "wrong", loads the wrong-question chapters.
        val subscription = if ("0" != bookId.checkNullOrEmptyReturn0()) {
            mModel.getExportBookChapter(appId, appType,
                    userId, bookId, "2", "", "", "", "", "")
        } else {
            if (fromType == "note") {
                mModel.getNoteChapterList(userId, appId, appType, tabKey, "", "", "")
            } else if (fromType == "collect") {
                mModel.getCollChapterList(userId, appId, appType, tabKey, "", "", "")
            } else {
                mModel.getWrongChapterList(userId, appId, appType, tabKey, "", "", "", "")
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: List<OnLineChapterBean> ->
                    allQuestionCount = 0
                    // allQuestionCount is reset just before this line, so reloading does not add
                    // counts twice.
                    val list = getLevel(0, data)
                    mView.showChapterList(list)
                }, { it.printStackTrace();mView.showChapterList(ArrayList()) })
        addDispose(subscription)
    }

    /**
     * Walks the tree depth-first, changing each bean in place, and returns the same list it was
     * given. Only depth-0 counts are added. Example: top-level counts "10" and "5" give
     * allQuestionCount 15.
     */
    private fun getLevel(lastLevel: Int, mList: List<OnLineChapterBean>): List<OnLineChapterBean> {
        for (data in mList) {
            if (lastLevel == 0) {
                allQuestionCount += data.count.checkNullOrEmptyReturn0().toInt()
            }
            data.level = lastLevel
            // If list cannot be cast to MutableList<BaseNode>, as? yields null and that null is
            // passed as the child nodes.
            data.setChildNode(data.list as? MutableList<BaseNode>)
            if (!data.list.isNullOrEmpty()) {
                val level = lastLevel + 1
                getLevel(level, data.list ?: ArrayList())
            }
        }
        return mList
    }

    /**
     * Recurses through list, so checking or unchecking a chapter applies the same state to all of
     * its descendants.
     */
    override fun changeCheckStatus(bean: OnLineChapterBean, isCheck: Boolean) {
        bean.is_checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it, isCheck)
        }
    }

    override fun exportPdf(chapter_ids: String, pdf_type: String, font_size: String) {
        mView.showWaitDialog("正在打包")
        var data_type = "4"
        if (!bookId.checkNotEmpty()) {
            data_type = "3"
            if (tabKey == "disorder_chapter") {
                data_type = "5"
            } else if (tabKey == "year") {
                data_type = "6"
            }

            if (fromType == "note") {
                data_type = "7"
            } else if (fromType == "collect") {
                data_type = "8"
            }
        }
    }


}
