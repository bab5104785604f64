/*
 * Drives the chapter overview page of the test centre: loadParentQuestion turns the chapter's
 * points into one HTML page, loadAllQuestion gathers the real questions of every point into
 * allChildQuestion, and getRealQuestion fetches the full question card and opens it in the view.
 * allChildQuestion is shared state, and getRealQuestion builds its wrong-answer set from it, so
 * loadAllQuestion has to run first or the wrong-only filter finds nothing. isRandom only changes
 * what the view is shown; the stored list keeps its load order.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.contract.TestCenterAllQuestionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The overview page of a test-centre chapter: all its points on one page, and the real questions
 * of all points as numbered tags, in order or shuffled.
 */
class TestCenterAllQuestionPresenter : BasePresenter<TestCenterAllQuestionContract.View>(), TestCenterAllQuestionContract.Presenter {
    /**
     * Holds each child question once, in the order it is first met across the points;
     * getAllChildQuestion hands out this same list, so callers see later reloads.
     */
    private val allChildQuestion = mutableListOf<OnlineQuestionNumberBean>()
    /**
     * Once set by randomChildQuestions it stays true until setRandom(false), so a later
     * loadAllQuestion also shows a shuffled list.
     */
    private var isRandom = false

    override fun refresh() {
    }

    fun setRandom(random: Boolean) {
        isRandom = random
    }

    fun getAllChildQuestion(): MutableList<OnlineQuestionNumberBean> = allChildQuestion

    /**
     * shuffled() returns a new list, so the stored order is kept and every call gives the view a
     * fresh order.
     */
    fun randomChildQuestions() {
        isRandom = true
        mView.showChildQuestions(allChildQuestion.shuffled().toMutableList())
    }

    fun loadParentQuestion(list: List<QuestionBean>, isSee: Boolean) {
        val sb = StringBuilder("<html><body>")
        // The label is one-based and the audio index zero-based: the second point reads 考点2 and
        // calls clickPlayAudio(1).
        list.forEachIndexed { index, bean ->
            sb.append("<p class=\"point\"><b>考点${index + 1}</b> <a onclick=\"androids.clickPlayAudio($index)\">[朗读]</a><br/>")
                    .append(QuestionTestCenterDetailPresenter.pointHtml(bean, isSee, index)).append("</p>")
            // The image is appended only when title_img is non-empty, after the point's closing
            // tag; it fills the width and a tap passes its own URL to clickImage.
            if (!bean.title_img.isNullOrEmpty()) sb.append("<img width=\"100%\" src=\"").append(bean.title_img)
                    .append("\" onclick=\"androids.clickImage('").append(bean.title_img).append("')\"/>")
        }
        // SCRIPT is appended once, after every point and before the closing tags.
        mView.showContent(sb.append(QuestionTestCenterDetailPresenter.SCRIPT).append("</body></html>").toString())
    }

    fun loadAllQuestion(list: List<QuestionBean>) {
        // Clearing first makes each load a full rebuild rather than an append.
        allChildQuestion.clear()
        // Duplicates across points keep their first place: points listing [a, b] and [b, c] give
        // [a, b, c]. A point with a null question_list adds nothing.
        list.forEach { bean -> bean.question_list?.forEach { q -> if (allChildQuestion.none { it.question_id == q.question_id }) allChildQuestion.add(q) } }
        // Without shuffling, the view gets the backing list itself, not a copy.
        mView.showChildQuestions(if (isRandom) allChildQuestion.shuffled().toMutableList() else allChildQuestion)
    }

    /** All real questions of the chapter (or only those answered wrong), opened at [position]. */
    fun getRealQuestion(isWrong: Boolean, position: Int, sheetId: String, chapterId: String, userId: String, appId: String,
                        appType: String, tabKey: String, tabType: String) {
        // The dialog is hidden on both success and error.
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTiKuLineModel().getTCRealQuestions(sheetId, chapterId, userId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ card ->
                    mView.hideDialog()
                    // Only answered questions whose answer differs count as wrong: answer "A" with
                    // user_answer "B" is wrong, "A" is right, and an empty user_answer is skipped.
                    val wrongIds = allChildQuestion.filter { !it.user_answer.isNullOrEmpty() && it.user_answer != it.answer }.map { it.question_id }
                    // When isWrong is false every item passes; items that TransUtils maps to null
                    // are dropped, and a null card.list gives an empty list that is still passed
                    // on.
                    val questions = card.list?.filter { !isWrong || wrongIds.contains(it.question_id) }?.mapNotNull {
                        TransUtils.onlineQuestionBeanToQuestionBean(appType, appId, userId, tabKey, tabType, it)
                    } ?: emptyList()
                    // position is passed unchanged, even when the wrong-only filter made the list
                    // shorter.
                    mView.toTCRealQuestion(QuestionAndMutableBean(questions, card.materials_list), position)
                }, {
                    // A failed request only hides the dialog; nothing is shown to the user.
                    mView.hideDialog()
                }))
    }
}
