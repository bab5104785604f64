/*
 * Presenter for a question sheet screen. initData reads the sheet and app parameters from a
 * Bundle. getSheetQuestionOrChapterData then loads either a flat question list or a chapter tree,
 * depending on is_level. The flat path merges previously entered answers into the questions before
 * the view shows them. The chapter path flattens leaf chapters into allNextChapterList while the
 * tree goes to the view. Both navigation methods hand data over through QuestionConstants static
 * fields before routing, so initData must run first, and the chapter load must finish before
 * goToAnswerCardThree if the next-chapter list is to be filled.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.contract.SheetDetailItemContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class SheetDetailItemPresenter:BasePresenter<SheetDetailItemContract.View>(), SheetDetailItemContract.Presenter {

    var isHavePayEvent = false
    /**
     * Holds leaf chapters in depth-first order. It is rebuilt on every chapter load and handed to
     * QuestionConstants.nextChapters by goToAnswerCardThree.
     */
    var allNextChapterList: MutableList<NextChapterBean> = mutableListOf()//下一章节列表
    /**
     * Kept as a string, and only the value "1" marks leaf chapters as unlocked.
     */
    var is_unlock = "0"
    var app_id = ""
    var app_type = ""
    var sheet_id = ""
    var sheet_type = ""
    /**
     * "0", the default when the key is absent, selects the flat question load; any other value
     * selects the chapter load.
     */
    var is_level = "0"

    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key falls back to "0" for the flags and empty for the ids;
        // app_id and app_type still pass through detailAppId/detailAppType when null.
        is_unlock = bundle?.getString("is_unlock") ?: "0"
        app_id = bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        sheet_id = bundle?.getString("sheet_id") ?: ""
        sheet_type = bundle?.getString("sheet_type") ?: ""
        is_level = bundle?.getString("is_level") ?: "0"
    }

    override fun getSheetQuestionOrChapterData() {
        if ("0" == is_level) {//不分章节
            getQuestionData()
        }else{//分章节
            getChapter()
        }
    }

    private fun getQuestionData() {
        mView.showWaitDialog("加载中")
        val mLineModel = AllModelSingleton.tiKuLineModel
        val enterAnswer = mLineModel.getEnterQuestionAnswers("", sheet_id
                ,"","","sheet",app_id, app_type)
        // zip emits only after both requests succeed; if either one fails, the error handler runs
        // and no list reaches the view.
        val addDispose = Observable.zip(mLineModel.getSheetQuestionList(sheet_id, app_id, app_type, "0", "0", "0", "0", sheet_type,""), enterAnswer, BiFunction { t1: SheetQuestionBean, t2: List<QuestionEnterAnswerBean> ->
            t1.list.forEach {
                // Fill in the answer last entered for this question, if any
                t2.findLast { find ->
                    find.question_id == it.question_id
                }?.let { find ->
                    it.answer_text = find.answer_text
                    // The saved answer_file is copied into the question's answer_img field.
                    it.answer_img = find.answer_file
                }
            }
            return@BiFunction t1
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean: SheetQuestionBean? ->
                    bean?.let {
                        mView.hideDialog()
                        mView.showSingleList(it)
                    }
                }, {
                    // On failure the error text is toasted and the view keeps whatever it showed
                    // before.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(addDispose)
    }

    /**
     * 获取章节
     */
    fun getChapter() {
        mView.showWaitDialog("加载中")
        val addDispose = AllModelSingleton.tiKuLineModel.getSheetChapter(sheet_id, "0", "0",
            sheet_type,"",  app_id, app_type)
                .doOnNext {
                    // doOnNext runs on the io thread before delivery, so the flattened list is
                    // complete when showMultiList runs; clearing first prevents duplicates when
                    // the data is loaded again.
                    allNextChapterList.clear()
                    if(!it.chapter_list.isNullOrEmpty()){
                        getLevel(0,it.chapter_list,null)
                    }
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    mView.hideDialog()
                    mView.showMultiList(it.chapter_list)
                }, {
                    // On failure the flattened list and the view's tree are both emptied, so no
                    // chapters from an earlier load remain.
                    allNextChapterList.clear()
                    mView.hideDialog()
                    mView.showMultiList(mutableListOf())
                })
        addDispose(addDispose)
    }

    /**
     * Chapters with children recurse one level deeper, and chapters without children become
     * entries. For root A with children A1 and A2, plus a childless root B, the result is [A1
     * (level 1, parent A), A2 (level 1, parent A), B (level 0, no parent_id)].
     */
    private fun getLevel(lastLevel:Int,mList: MutableList<SheetChapter>?, sheetChapter: SheetChapter?) {
        mList?.forEach {
            if(!it.chapter_list.isNullOrEmpty()){
                getLevel(lastLevel + 1,it.chapter_list,it)
            }else{
                val bean = NextChapterBean()
                bean.chapter_id = it.chapter_id
                bean.chapter_name = it.title
                // Both branches set is_unlock the same way; only parent_id depends on whether a
                // parent exists.
                if(sheetChapter != null){
                    bean.parent_id = sheetChapter.chapter_id
                    bean.is_unlock = is_unlock == "1"
                } else {
                    bean.is_unlock = is_unlock == "1"
                }
                bean.level = lastLevel
                bean.count = it.question_num
                allNextChapterList.add(bean)
            }
        }
    }

    override fun goToQuestionDetail(
        position: Int,
        sheetQuestionBean: SheetQuestionBean?,
        sheetInfo: SheetInfoNewBean?,
        haveTestSee: Boolean,
        isHaveAnswerModel: Boolean
    ) {
        // Converts the sheet's questions into the detail screen's format, tagged with the user id
        // for app_id and the sheet tab type.
        val transQuestionList = TransUtils.getTransQuestionList(app_type,app_id,UserUtils.getUserIDByAppId(app_id),"sheet", ArouterParams.TabType.SHEET, sheetQuestionBean?.list)
        // Sets isSelect to "2" on every option of the converted questions, in place, before they
        // are handed over.
        val mList = transQuestionList.map { it.option.map { op ->
            op.isSelect = "2"
        }}
        // The detail screen reads these statics, so they are set before navigation; a flat sheet
        // passes no next chapters.
        QuestionConstants.nextChapters = mutableListOf()
        QuestionConstants.questionList = transQuestionList
        QuestionConstants.material = sheetQuestionBean?.material ?: mutableListOf()
        // position picks the starting question. The sheet id and type come from sheetInfo and fall
        // back to empty, while sheet_type_id uses the presenter's own sheet_type.
        ARouterUtils.getDetailRoute(sheetInfo?.sheet_title ?: "",
                app_id = app_id,
                app_type = app_type,
                tab_key = "sheet",
                tab_type = ArouterParams.TabType.SHEET,
                chapter_id = "",
                sheet_type_id = sheet_type,
                position = position,
                sheet_id = sheetInfo?.sheet_id ?: "",
                sheetType = sheetInfo?.sheet_type ?: "",
                haveTestSeeModel = haveTestSee,
                haveAnswerModel = isHaveAnswerModel).navigation()
    }

    override fun goToAnswerCardThree(
        sheet_name: String,
        title: String,
        chapter_id: String,
        chapter_parent_id: String,
        from: Int,
        tabKey: String,
        tabType: String
    ) {
        // If getChapter has not completed, this list is empty or still holds the previous load.
        QuestionConstants.nextChapters = allNextChapterList
        // sheet_category is always "default" and is_next_chapter is always true for this route.
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", sheet_id)
                .withString("sheet_name", sheet_name)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withString("sheet_category", "default")
                .withString("sheet_type", sheet_type)
                .withString("chapter_parent_id",chapter_parent_id)
                .withString("tab_key", tabKey)
                .withString("tab_type", tabType)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withBoolean("is_next_chapter", true)
                .navigation()
    }
}
