/*
 * Drives the wrong-question screen for one sheet. initData copies the sheet, app and routing
 * values from the launching Bundle into fields that every later call reads, so it must run first.
 * refresh either routes straight to the answer-card screen and closes this one when is_level is
 * "0", or loads the chapter tree. getChapter flattens that tree into allNextChapterList on the IO
 * thread before the view receives the top-level chapters, and goToAnswerCardThree publishes that
 * flat list through QuestionConstants before navigating. clearAnswerRecord deletes answers for the
 * given questions, posts an EventBus string, then reruns refresh.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetWrongContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetWrongPresenter : BasePresenter<TiKuSheetWrongContract.View>(), TiKuSheetWrongContract.Presenter {

    private var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    private var mSheetId = ""
    private var mSheetName = ""
    private var mSheetTypeId = ""
    private var isFromSheetExam = false
    private var appId = ""
    private var appType = ""
    /**
     * Starts as "default", but initData replaces it with "" when the bundle has no sheet_category.
     */
    private var sheetCategory: String = "default"

    override fun initData(bundle: Bundle?) {
        mSheetId = bundle?.getString("sheet_id") ?: ""
        mSheetName = bundle?.getString("sheet_name") ?: ""
        mSheetTypeId = bundle?.getString("sheet_type") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // A missing level key yields "0", and only the exact string "0" makes refresh skip the
        // chapter list.
        is_level = bundle?.getString("level") ?: "0"
        sheetCategory = bundle?.getString("sheet_category") ?: ""
        isFromSheetExam = bundle?.getBoolean("is_from_sheet_exam")
                ?: false
    }

    override fun refresh() {
        if (is_level == "0") {
            // Clears the shared next-chapter list so the answer card opened on this route, which
            // starts at chapter "0" of the whole sheet, receives no chapter sequence.
            QuestionConstants.setNextChapters(arrayListOf())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("title", "我的错题")
                    .withString("chapter_id", "0")
                    .withInt("type", 1)
                    .withString("wrong_type", if("exam_default" == sheetCategory || "exam_gufen" == sheetCategory) "review" else "wrong")
                    .withString("chapter_parent_id", "0")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_type", mSheetTypeId)
                    .withString("sheet_category", sheetCategory)
                    .withBoolean("is_from_sheet_exam", isFromSheetExam)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
            // This screen closes right after navigating, so with level "0" the user never sees the
            // chapter list.
            mView.finishActivity()
        } else {
            getChapter()
        }
    }

    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // This relies on a completed getChapter; before that allNextChapterList is empty, or holds
        // the previous load.
        QuestionConstants.setNextChapters(allNextChapterList)
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withInt("type", 1)
                .withString("wrong_type", "wrong")
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("sheet_id", mSheetId)
                .withString("sheet_type", mSheetTypeId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withBoolean("is_next_chapter", true)
                .navigation()
    }

    override fun clearAnswerRecord(list: MutableList<OnlineQuestionBean>) {
        // Builds a comma-separated id string: questions 12, 15 and 20 give "12,15,20".
        var ids = StringBuffer("")
        for (i in list.indices) {
            if (i == 0) {
                ids.append(list[i].question_id)
            } else {
                ids.append("," + list[i].question_id)
            }
        }
        // An empty list leaves ids empty and returns before any dialog is shown or request is
        // sent.
        if (StringUtils.isTrimEmpty(ids.toString())) {
            return
        }
        mView.showWaitDialog("加载中")
        val disposable = mainModel.clearSheetQuestionAnswer(mSheetId, UserUtils.getUserIDByAppId(appId), mSheetTypeId, ids.toString(), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Notifies EventBus subscribers of the string event; refresh then either
                    // navigates away or reloads the chapters.
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    refresh()
                    mView.hideDialog()
                }, Consumer {
                    ToastUtils.showShort("连接失败，请稍后重试")
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun getChapter() {
        mView.showWaitDialog("")
        val disposable = mainModel.getSheetChapter(mSheetId, "0", "1", mSheetTypeId, "", appId, appType)
                .doOnNext {
                    allNextChapterList.clear()
                    getLevel(0, it.chapter_list, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showChapterList(it.chapter_list)
                    mView.hideDialog()
                }, Consumer {
                    // On failure the view receives an empty list, and allNextChapterList keeps
                    // whatever the last successful load left in it.
                    mView.showChapterList(arrayListOf())
                    mView.hideDialog()
                })
        addDispose(disposable)

    }

    var is_level = "0"

    /**
     * Filled depth first in tree order, so leaves appear in the order they are met while walking
     * the chapter tree.
     */
    var allNextChapterList: MutableList<NextChapterBean> = arrayListOf()

    // Flattens the chapter tree, collecting only leaf chapters with their depth
    private fun getLevel(lastLevel: Int, mList: MutableList<SheetChapter>?, parent: SheetChapter?) {
        mList?.let {
            it.forEach {
                // A chapter with children is not added itself; the recursion goes one level deeper
                // and passes that chapter as the parent.
                if (!it.chapter_list.isNullOrEmpty()) {
                    getLevel(lastLevel + 1, it.chapter_list, it)
                } else {
                    val mChapter = NextChapterBean()
                    mChapter.chapter_id = it.chapter_id
                    mChapter.chapter_name = it.title
                    // Both branches set is_unlock to true; only parent_id depends on a parent, so
                    // top-level leaves keep the bean's default parent_id.
                    if (parent != null) {
                        mChapter.parent_id = parent.chapter_id
                        mChapter.is_unlock = true
                    } else {
                        mChapter.is_unlock = true
                    }
                    // Depth counts from 0 at the root list: a leaf inside a top-level chapter gets
                    // level 1.
                    mChapter.level = lastLevel
                    mChapter.count = it.question_num
                    allNextChapterList.add(mChapter)
                }
            }
        }
    }

}
