/*
 * Drives a year-intro screen of an online question bank. It reads chapter and tab parameters from
 * a Bundle, loads the year summary, and builds an answer card merged with answers already entered.
 * It can also move on to the next chapter that has questions. initData must run first, because
 * every other method reads the fields it fills. Requests run on the io scheduler, results reach
 * mView on the main thread, and each subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TiKuOnlineYearIntroPresenter : BasePresenter<TiKuOnlineYearIntroContract.View>(), TiKuOnlineYearIntroContract.Presenter {

    var tab_key: String? = null
    var tab_type: String? = null
    var year_title: String? = null
    var title: String? = null
    var chapter_id: String? = null
    var chapter_parent_id: String? = null
    var chapter_level: String? = null
    var child_title: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var user_id: String? = null
    var mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    override fun initData(bundle: Bundle?) {
        year_title = bundle?.getString("year_title", "")
        title = bundle?.getString("title", "")
        child_title = bundle?.getString("child_title", "")
        chapter_id = bundle?.getString("chapter_id", "")
        // An absent key becomes "" first, so checkNullOrEmptyReturn0 always receives a non-null
        // String.
        chapter_parent_id = (bundle?.getString("chapter_parent_id") ?: "").checkNullOrEmptyReturn0()
        tab_key = bundle?.getString("tab_key", "")
        tab_type = bundle?.getString("tab_type", "")
        chapter_level = bundle?.getString("chapter_level", "")
        app_type = TiKuOnLineHelper.getCurrentAppType()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        // Depends on app_id being set on the line above; a null app_id still goes through
        // detailAppId.
        user_id = UserUtils.getUserIDByAppId(app_id.detailAppId())
        // Appends rather than replaces, so calling initData twice would duplicate entries in
        // tempAllChapters.
        QuestionConstants.getNextChapters().forEach {
            tempAllChapters.add(it)
        }
    }

    /**
     * The title is shown before the request starts, so the header appears even if loading fails.
     */
    override fun refresh() {
        mView.showTitleAbout()
        getYearInfo()
    }

    private fun getYearInfo() {
        // Both the success and the error branch hide this dialog, so it cannot stay open after the
        // request ends.
        mView.showWaitDialog("")
        addDispose(mainModel.getYearIntroData(app_id
                ?: "", app_type ?: "", tab_key ?: "", user_id ?: "", chapter_id
                ?: "", chapter_parent_id ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The review part is shown only when a score exists; showData runs in either
                    // case.
                    if (!StringUtils.isEmpty(it.score)) {
                        mView.showReview(it.score, it.answer)
                    }
                    mView.showData(it)
                    mView.hideDialog()
                }, {
                    it.printStackTrace()
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    var tempAllChapters: MutableList<NextChapterBean> = arrayListOf()
    override fun getQuestionList() {
        mView.showWaitDialog("加载中")
        // Fetches the entered answers for the current chapter, passing empty strings for the three
        // positions this screen does not use.
        val enterQuestionAnswers =
                AllModelSingleton.getTiKuLineModel()
                        .getEnterQuestionAnswers("", "", chapter_id, "", tab_key, app_id, app_type)
        // zip emits only once both sources have emitted; if either fails, the error branch runs
        // and no list reaches the view.
        addDispose(Observable.zip(mainModel.getHomeAnswerCardData(chapter_id ?: "", tab_key
                ?: "", tab_type
                ?: "", app_id
                ?: "", app_type
                ?: "", user_id
                ?: "", "", "", "", chapter_level
                ?: "", TiKuOnLineHelper.getSelectSchoolID(tab_key ?: "")), enterQuestionAnswers, BiFunction { t1: TiKuOnlineAnswerCardBean, t2: List<QuestionEnterAnswerBean> ->
            t1.list?.forEach {
                // findLast means the newest matching entry wins: two entries for one question_id
                // with texts "a" then "b" give "b".
                val find = t2.findLast { answer ->
                    answer.question_id == it.question_id
                }
                // Questions with no matching entry keep the answer values the card already had.
                if (find != null) {
                    it.answer_text = find.answer_text
                    it.answer_img = find.answer_file
                }
            }
            // The card is changed in place and passed on as the zipped result.
            t1
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.onGetQuestionList(it)
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * Does nothing when findNextChapter returns null, so the screen stays open on the last
     * chapter.
     */
    override fun changeNextChapter() {
        findNextChapter()?.apply {
            this@TiKuOnlineYearIntroPresenter.chapter_id = this.chapter_id
            this@TiKuOnlineYearIntroPresenter.chapter_parent_id = this.parent_id.emptyWithDefault("0")
            // A parent id of "0" marks a top-level chapter, which uses its own name as title with
            // no child title; otherwise the parent name becomes the title.
            if (this@TiKuOnlineYearIntroPresenter.chapter_parent_id?.checkNullOrEmptyReturn0() == "0") {
                title = this.chapter_name
                child_title = ""
            } else {
                title = this.parent_name
                child_title = this.chapter_name
            }
            // Opens a fresh instance of this screen for the next chapter; chapter_level is its
            // level plus one, so level 1 sends "2", while chapter_parent_id sends the raw
            // parent_id.
            ARouter.getInstance()
                    .build("/online/TiKuOnlineYearIntroActivity")
                    .withString("title", title)
                    .withString("child_title", child_title)
                    .withString("chapter_id", this.chapter_id)
                    .withString("year_title", year_title)
                    .withString("chapter_parent_id", this.parent_id)
                    .withString("tab_type", tab_type)
                    .withString("tab_key", tab_key)
                    .withString("chapter_level", (this.level + 1).toString())
                    .withBoolean("is_next_chapter", true)
                    .navigation()
            // The current screen closes after navigation, so moving through chapters does not
            // stack screens.
            mView.finishActivity()
        }
    }

    /**
     * The first loop consumes entries up to and including the current chapter, and the second
     * returns the first later entry whose count is not "0". With [A, B(current), C count "0", D
     * count "5"] it returns D. If the current chapter is absent, the first loop drains the
     * iterator and null is returned.
     */
    private fun findNextChapter(): NextChapterBean? {
        var find = QuestionConstants.nextChapters.iterator()
        // skip up to and including the current chapter
        while (find.hasNext()) {
            if (find.next().chapter_id == chapter_id) {
                break
            }
        }
        while (find.hasNext()) {
            val next = find.next()
            if (next.count.checkNullOrEmptyReturn0() != "0") {
                return next
            }
        }
        return null
    }
}
