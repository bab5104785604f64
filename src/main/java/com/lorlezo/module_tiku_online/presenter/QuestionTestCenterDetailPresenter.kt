/*
 * Feeds one test point's detail screen: it shows the title and image, builds the point text as
 * HTML with tappable blanks, stores the opened point as a local answer, and loads the point's real
 * questions. Which blanks are shown comes from two sources: the global isSee flag and each
 * question's seeIndex set, which showAnswerSeeIndex toggles before rebuilding the page. pointHtml
 * and SCRIPT are static so the same markup and page functions can be reused, with pointIndex
 * telling the blanks of different points apart.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterDetailContract
import android.text.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One test point: its text with the blanks hidden until tapped (or all shown while the answers are
 * on), and its real questions.
 */
class QuestionTestCenterDetailPresenter : BasePresenter<QuestionTestCenterDetailContract.View>(), QuestionTestCenterDetailContract.Presenter {
    /**
     * When true, every blank is filled; it only affects pages built after setSeeAnswer is called.
     */
    private var isSee = false

    override fun refresh() {
    }

    fun setSeeAnswer(see: Boolean) {
        isSee = see
    }

    override fun showAnswerTitle(bean: QuestionBean) {
        if (bean.exam_title.isNullOrEmpty()) mView.hideTitle() else mView.showTitle(bean.exam_title)
        if (bean.title_img.isNullOrEmpty()) mView.hideTitleImage() else mView.showTitleImage(bean.title_img, false)
        mView.showContent(pointHtml(bean, isSee))
    }

    override fun showAnswerSeeIndex(bean: QuestionBean, index: Int) {
        // Toggles blank index in seeIndex: e.g. with {0, 2}, tapping 2 hides it again and tapping
        // 1 shows it; the whole content is then rebuilt.
        if (!bean.seeIndex.remove(index)) bean.seeIndex.add(index)
        showAnswerTitle(bean)
    }

    /** Opening a point counts as reading it: it is stored with the test-centre answers to submit. */
    override fun addAnswerToLocal(bean: QuestionBean) {
        if (bean.user_answer.isNullOrEmpty()) {
            // An empty answer is recorded as "A" and marked right; an existing answer is kept
            // unchanged.
            bean.user_answer = "A"
            bean.is_right = "1"
        }
        // If conversion gives null, nothing is stored; otherwise insertOrReplace overwrites any
        // row with the same key, so opening a point again does not duplicate it.
        TransUtils.questionBeanToOnlineCacheBean(bean, "sheet_test_center")?.let {
            SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplace(it)
        }
    }

    override fun getTagQuestionList(sheetId: String, pointId: String, list: MutableList<OnlineQuestionNumberBean>, appId: String,
                                    appType: String, realTabKey: String, realTabType: String, chapterId: String, position: Int) {
        mView.showWaitDialog("")
        val userId = UserUtils.getUserIDByAppId(appId)
        addDispose(AllModelSingleton.getTiKuLineModel().getTestCenterQuestions(appId, appType, userId, sheetId, chapterId, pointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ card ->
                    mView.hideDialog()
                    // Questions that fail conversion are dropped, and a null list gives no
                    // questions, so indexes refer to the converted list.
                    val questions = card.list?.mapNotNull {
                        TransUtils.onlineQuestionBeanToQuestionBean(appType, appId, userId, realTabKey, realTabType, it)
                    } ?: emptyList()
                    // Looks up the question at position in the caller's list by id; e.g. if
                    // position 3 is question q9 and q9 is at index 1 of the fetched list, the page
                    // opens at 1, and with no match it opens at 3.
                    val index = questions.indexOfFirst { it.question_id == list.getOrNull(position)?.question_id }
                    mView.toRealQuestion(QuestionAndMutableBean(questions, card.materials_list), if (index < 0) position else index)
                }, {
                    // On failure, the wait dialog is closed and no navigation happens.
                    mView.hideDialog()
                }))
    }

    companion object {
        /**
         * The point's text as a page: each "%s" of the title is a blank, filled from blanks_answer
         * ("||"-separated); a tap on blank i calls androids.jsAndroid(i).
         */
        fun pointHtml(bean: QuestionBean, see: Boolean, pointIndex: Int = -1): String {
            // "&&" becomes a line break before the split, so n "%s" give n + 1 parts and n blanks;
            // e.g. "A%sB%sC" with "x||y" gives A, blank x, B, blank y, C.
            val parts = bean.title.orEmpty().replace("&&", "<br/>").split("%s")
            // An empty or null blanks_answer gives no answers, so every blank gets an empty
            // data-ans.
            val answers = bean.blanks_answer?.takeIf { it.isNotEmpty() }?.split("||") ?: emptyList()
            val sb = StringBuilder()
            parts.forEachIndexed { i, part ->
                sb.append(part)
                if (i < parts.size - 1) {
                    // Encoded once and used both as data-ans and as visible text, so answer text
                    // cannot inject markup.
                    val answer = TextUtils.htmlEncode(answers.getOrElse(i) { "" })
                    // Shown when answers are on globally or the blank's index is in seeIndex;
                    // otherwise it shows six underscores.
                    val shown = see || bean.seeIndex.contains(i)
                    // With pointIndex 2, blank 0 gets id "b02" and calls androids.jsAndroid(0,2);
                    // with the default -1 it gets "b0" and jsAndroid(0).
                    val call = if (pointIndex < 0) "androids.jsAndroid($i)" else "androids.jsAndroid($i,$pointIndex)"
                    sb.append("<u class=\"blank\" id=\"b$i${if (pointIndex < 0) "" else pointIndex.toString()}\" data-ans=\"")
                            .append(answer).append("\" onclick=\"").append(call).append("\">")
                            .append(if (shown) answer else "______").append("</u>")
                }
            }
            return sb.toString()
        }

        /**
         * Page functions for these blanks: fill shows data-ans or underscores; seeAnswer applies
         * this to every blank; changeIndexSee toggles the element with id "b" plus its argument
         * (e.g. "02"), checking the underscore text; playChangeIndex colours the i-th element of
         * class point and clears the others.
         */
        const val SCRIPT = "<script>" +
                "function fill(e,s){e.innerText=s?e.getAttribute('data-ans'):'______';}" +
                "function seeAnswer(s){var e=document.getElementsByClassName('blank');for(var k=0;k<e.length;k++)fill(e[k],s);}" +
                "function changeIndexSee(id){var e=document.getElementById('b'+id);if(e)fill(e,e.innerText=='______');}" +
                "function playChangeIndex(i){var d=document.getElementsByClassName('point');for(var k=0;k<d.length;k++)d[k].style.color=(k==i)?'#3982F7':'';}" +
                "</script>"
    }
}
