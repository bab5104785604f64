/*
 * Drives the question detail view from a QuestionBean and the mode flags handed in by the caller.
 * refreshData chooses what the view shows or hides: the type label, the numbered title, the title
 * image, the top video, the explanation, the comment count and the ignore tip. submitAnswer reads
 * the selected options and grades them against bean.answer, which changes the bean in place. It
 * then bumps local counters and stores the answer in the first matching store picked from the view
 * model flags, before asking the view to reload and move on. submitAnswerOnResume records a forced
 * wrong answer and only hands it to the view.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.greendao.gen.RDUserAnswerCacheBeanDao
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class TiKuDetailZhuguanPresenter : BasePresenter<TiKuDetailZhuguanContract.View>(), TiKuDetailZhuguanContract.Presenter {
    /**
     * refresh and seeAnswer have empty bodies; all the work is in refreshData, submitAnswer and
     * submitAnswerOnResume.
     */
    override fun refresh() {
    }

    override fun refreshData(
        position: Int,
        bean: QuestionBean,
        appType: String,
        isSee: Boolean,
        isExam: Boolean,
        isReview: Boolean,
        isQuickAnswerModel: Boolean,
        isTestAnswerModel: Boolean,
        viewModel: TiKuQuestionDetailViewModel?
    ) {
        // Types "1", "2" and "8" prefix question_type with the type name joined by "-"; other
        // types show question_type alone, and every type falls back to the type name when
        // question_type is empty.
        if (bean.type == "1" || bean.type == "2" || bean.type == "8") {
            if (bean.question_type.checkNotEmpty()) {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type) + "-" + bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        } else {
            if (bean.question_type.checkNotEmpty()) {
                mView.showQuestionType(bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        }
        if (bean.number.isNullOrEmpty().not()) {
            // The number and the title are joined by two spaces; a null or empty number shows the
            // title alone.
            mView.showContent(bean.number + "  " + bean.title)
        } else {
            mView.showContent(bean.title)
        }
        // When the title text exists, the image is shown as given with false; an image-only title
        // goes through ImageShowUtils.getBigPic with true.
        if (bean.title_img.checkNotEmpty()) {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                mView.showTitleImage(ImageShowUtils.getBigPic(bean.title_img), true)
            }
        } else {
            mView.hideTitleImage()
        }
        // A video URL of "0" is treated the same as a missing one.
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }
        //考试模式下，如果题目被忽略。则不展示解析。
        var examIgnoreQ=viewModel?.tabType == ArouterParams.TabType.YEAR &&viewModel?.examOutChopQ==true && isExam && bean.is_chop=="1"
        //分发解析
        if (isExam && viewModel?.examAnswerList?.get(bean.question_id)?.answer.isNullOrEmpty().not()) {
            // In exam mode the explanation appears once examAnswerList holds a non-empty answer
            // for this question_id, whatever bean.user_answer holds. Because this branch comes
            // first, examIgnoreQ is never checked for such a question.
            mView.showExplain(bean)
            mView.showTopExplain(bean)
        } else if (isTestAnswerModel && viewModel?.examCacheAnswerList?.contains(bean.question_id)==true) {
                        // In test answer mode the explanation appears as soon as
                        // examCacheAnswerList contains this question_id.
                        mView.showExplain(bean)
                        mView.showTopExplain(bean)
        }else{
            // In any other case the explanation is hidden if the bean has no user answer and
            // neither isSee nor isReview is set. It is also hidden when examIgnoreQ holds: the
            // year tab, examOutChopQ true, exam mode and is_chop "1".
            if ((bean.user_answer.isNullOrEmpty() && isSee.not() && isReview.not())||examIgnoreQ) {
                mView.hideExplain()
                mView.hideTopExplain()
            } else {
                mView.showExplain(bean)
                mView.showTopExplain(bean)
            }
        }
        // The comment count shows outside both exam and test modes, or in test mode once the bean
        // has an answer; a null comment_count shows as "".
        if ((isExam.not() && isTestAnswerModel.not()) || (isTestAnswerModel && bean.user_answer.checkNotEmpty())) {
            mView.showCommentNum(bean.comment_count ?: "")
        } else {
            mView.hideComment()
        }
        if(examIgnoreQ){
            // Nothing in this method hides the ignore tip when examIgnoreQ is false.
            mView.showIgnoreTipsLayout()
        }
    }

    override fun submitAnswer(
        bean: QuestionBean,
        isExam: Boolean,
        isTestModel: Boolean,
        isReview: Boolean,
        viewModel: TiKuQuestionDetailViewModel?
    ) {
        // Any exception is only printed, so a failure after grading leaves the bean holding the
        // new answer while the view is neither reloaded nor advanced.
        try {
            if (bean.option.isNullOrEmpty().not()) {
                val userAnswer = DetailUtils.getAnswer(bean.option)
                // A blank answer from the options shows the submit tip and changes nothing.
                if (!StringUtils.isTrimEmpty(userAnswer)) {
                    bean.user_answer = userAnswer
                    // Grading is exact string equality with bean.answer: for example "AB" against
                    // "AB" gives "1", and "BA" gives "0".
                    bean.is_right = if (bean.answer == userAnswer) {
                        "1"
                    } else {
                        "0"
                    }
                    // The counters are updated before any store is written, on every path.
                    DetailUtils.addAnswerCountLocal(bean, bean.answer == userAnswer)
                    DaKaHelper.addAnswerNumber()
                    // The target store is chosen in order: TC, then a non-empty vodClassId, then
                    // random, then online. The first match wins.
                    if (viewModel?.isFromTC == true) {
                        // If the conversion returns null, nothing is stored and the view is
                        // neither reloaded nor advanced.
                        TransUtils.questionBeanToTCCacheBean(bean, viewModel.sheetID)?.let { it ->
                            SqLiteHelper.getTCAnswerCacheBeanDao().insertOrReplace(it)
                            mView.reload()
                            mView.checkNext()
                        }
                    } else {
                        if (viewModel?.vodClassId.isNullOrEmpty().not()) {
                            TransUtils.questionBeanToVUACacheBean(bean, viewModel?.vodClassId, viewModel?.vodId, viewModel?.appID, viewModel?.appType)?.let { it ->
                                SqLiteHelper.getVodUACacheBeanDao().insertOrReplace(it)
                                mView.reload()
                                mView.checkNext()
                            }
                        } else if (viewModel?.isFromRandom == true) {
                            SqLiteHelper.getRDAnswerCacheBeanDao().let {
                                // Random mode only updates rows that already match randomTime and
                                // question_id, and never inserts. If none match, nothing is
                                // written, but reload and checkNext still run.
                                val sourceList = it.queryBuilder().where(RDUserAnswerCacheBeanDao.Properties.Do_time.eq(viewModel.randomTime), RDUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id)).list()
                                sourceList.forEach { rbean ->
                                    rbean.answer = bean.user_answer
                                    rbean.is_right = bean.is_right
                                    rbean.is_new_answer = "1"
                                    it.update(rbean)
                                }
                                mView.reload()
                                mView.checkNext()
                            }
                        } else {
                            val onlineUserAnswerCacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                            // In exam mode the answer goes only to the view; it is not written to
                            // the online database and there is no reload.
                            if (isExam) {
                                onlineUserAnswerCacheBean?.let { it1 ->
                                    mView.addExamAnswer(it1)
                                    mView.checkNext()
                                }
                            } else if (isTestModel) {
                                onlineUserAnswerCacheBean?.let {
                                    mView.addExamAnswer(it)
                                    // In test mode the answer is handed to the view first, then
                                    // cleared from the bean, so the bean itself looks unanswered.
                                    bean.user_answer = ""
                                    bean.is_right = ""
                                    mView.checkNext()
                                }
                            } else {
                                onlineUserAnswerCacheBean?.let {
                                    mView.addExamAnswer(it)
                                    // book_id is set only when checkNullOrEmptyReturn0 gives
                                    // something other than "0".
                                    if (viewModel?.bookId.checkNullOrEmptyReturn0() != "0") {
                                        it.book_id = viewModel?.bookId
                                    }
                                    SqLiteHelper.getTiKuOnlineDaoSession().onlineUserAnswerCacheBeanDao.insertOrReplace(it)
                                    mView.reload()
                                    mView.checkNext()
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(StringUtils.getString(R.string.answer_submit_tip))
                }
            } else {
                // A question with no options gets the same tip as a blank selection.
                ToastUtils.showShort(StringUtils.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun submitAnswerOnResume(bean: QuestionBean, isTestAnswerModel: Boolean) {
        // Every option is reset to "2" first, so exactly one option ends up "1" when one differs
        // from the answer.
        bean.option.forEach {
            it.isSelect = "2"
        }
        // Record the first option that is not the correct answer as a wrong answer
        for (ansewrResultBean in bean.option) {
            // With options A, B and C and answer "A", B becomes the user answer. If every key
            // equals the answer or the list is empty, user_answer is left as it was.
            if (ansewrResultBean.key != bean.answer) {
                bean.user_answer = ansewrResultBean.key
                bean.is_right = "0"
                ansewrResultBean.isSelect = "1"
                break
            }
        }
        DetailUtils.addAnswerCountLocal(bean, false)
        DaKaHelper.addAnswerNumber()
        // The cache bean is built before test mode clears the bean, so it keeps the forced wrong
        // answer.
        val onlineUserAnswerCacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
        if (isTestAnswerModel) {
            bean.user_answer = ""
            bean.is_right = ""
        }
        // Unlike submitAnswer, this writes no store and does not call reload or checkNext.
        onlineUserAnswerCacheBean?.let {
            mView.addExamAnswer(it)
        }
    }

    override fun seeAnswer() {
    }
}
