/*
 * Drives the detail screen of one choice question and records the answer the user picks.
 * refreshData reads a QuestionBean and the mode flags and tells the view what to show or hide;
 * each block decides on its own. submitAnswer and addExamCache build the answer from the selected
 * options through DetailUtils and write user_answer and is_right back onto the same bean.
 * submitAnswer then stores the answer in one of several caches, chosen by the view model's source,
 * and asks the view to reload and move on.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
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
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class TiKuDetailChoicePresenter : BasePresenter<TiKuDetailChoiceContract.View>(),
    TiKuDetailChoiceContract.Presenter {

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
        // For types "1", "2" and "8", a plain single, multiple or indefinite choice label is shown
        // as it is, and any other question_type gets the type name in front, as "<type
        // name>-<question_type>"; every other type shows question_type, or the type name when
        // question_type is empty.
        if (bean.type == "1" || bean.type == "2" || bean.type == "8") {
            if (bean.question_type == "单选" || bean.question_type == "单选题"
                || bean.question_type == "多选" || bean.question_type == "多选题"
                || bean.question_type == "不定项" || bean.question_type == "不定项题"
            ) {
                if (bean.question_type.checkNotEmpty()) {
                    mView.showQuestionType(bean.question_type)
                } else {
                    mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
                }
            } else {
                if (bean.question_type.checkNotEmpty()) {
                    mView.showQuestionType("${TiKuOnLineHelper.getTypeNameByType(bean.type)}-${bean.question_type}")
                } else {
                    mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
                }
            }
        } else {
            if (bean.question_type.checkNotEmpty()) {
                mView.showQuestionType(bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        }
        // With number "3" and title "X" the content is "3  X", with two spaces; an empty title
        // leaves the content unset.
        if (bean.title.isNotEmpty()) {
            if (bean.number.isNullOrEmpty()) {
                mView.showContent(bean.title)
            } else {
                mView.showContent("${bean.number}  ${bean.title}")
            }
        }
        // A video URL of "0" counts the same as no video.
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }
        //题目图片加载规则：
        //1.如果有题干，显示普通图片。
        //2.如果题干没有，显示大图图片。
        if (bean.title_img.isNullOrEmpty() || !NetworkUtils.isConnected()) {
            mView.hideTitleImage()
        } else {
            if (bean.title.checkNotEmpty()) {
                mView.showTitleImage(bean.title_img, false)
            } else {
                val url = ImageShowUtils.getBigPic(bean.title_img)
                mView.showTitleImage(url, true)
            }
        }
        //如果已经做过题。展示解析。
        if ((bean.user_answer.isNullOrEmpty() && !isSee && !isReview) || isExam) {
            mView.hideExplain()
        } else {
            mView.showExplain(bean)
        }
        // The count shows outside exam and test modes, and in test mode once answered even if
        // isExam is set; with isExam true and isTestAnswerModel false it is hidden.
        if (!(isExam || isTestAnswerModel) || isTestAnswerModel && bean.user_answer.checkNotEmpty()) {
            mView.showCommentNum(bean.comment_count)
        } else {
            mView.hideComment()
        }

        if (bean.option != null && bean.option.size > 0) {
            // A resumed exam question (its options not yet marked) shows its restored answer.
            if (isExam && !bean.user_answer.isNullOrEmpty() && bean.option.all { it.isSelect == null }) {
                DetailUtils.mergerAnswer(bean.option, bean.user_answer)
            }
            mView.showOption(bean.user_answer, bean.answer, bean.option)
        }

        // In quick, exam or test mode, types "1" and "3" get no submit button.
        if ((isQuickAnswerModel || isExam || isTestAnswerModel)
            && (bean.type == "1" || bean.type == "3")
        ) {
            mView.hideSubmitBtn()
        }

        // In a year-tab exam with examOutChopQ set, a question with is_chop "1" loses its submit
        // button and shows the out layout instead.
        if (isExam && bean.is_chop == "1" && viewModel != null && viewModel.tabType == ArouterParams.TabType.YEAR && viewModel.examOutChopQ) {
            mView.hideSubmitBtn()
            mView.showExamQOutLayout()
        }

    }

    override fun submitAnswerOnResume(bean: QuestionBean, isTestAnswerModel: Boolean) {

    }

    /**
     * Checks the selection, grades it, updates counters, then stores it; any failed check shows a
     * toast and stores nothing.
     */
    override fun submitAnswer(
        bean: QuestionBean,
        isExam: Boolean,
        isTestModel: Boolean,
        isReview: Boolean,
        viewModel: TiKuQuestionDetailViewModel?
    ) {
        try {
            if (bean.option == null || bean.option.isEmpty()) {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip), *arrayOf<Any>())
                return
            }
            val answer = DetailUtils.getAnswer(bean.option)
            if (StringUtils.isTrimEmpty(answer)) {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip), *arrayOf<Any>())
                return
            }

            // Type "2" needs at least two comma-separated choices: "A" splits into one part and is
            // rejected, "A,C" gives two and passes.
            if (bean.type == "2" && answer.split(",").size <= 1) {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip_2), *arrayOf<Any>())
                return
            }
            bean.user_answer = answer
            // Grading is an exact string match against bean.answer, so the answer text must match
            // the format DetailUtils.getAnswer produces.
            bean.is_right = if (bean.answer == answer) "1" else "0"
            // Both counters go up before any storage branch runs, so they count every graded
            // submit, whichever cache follows.
            DetailUtils.addAnswerCountLocal(bean, bean.answer == answer)
            DaKaHelper.addAnswerNumber()
            // Branches are tried in order (TC, then vodClassId, then random, then online) and the
            // first match alone stores the answer.
            if (viewModel?.isFromTC() == true) {
                val vodUACacheBean = TransUtils.questionBeanToTCCacheBean(
                    bean,
                    viewModel.getSheetID()
                )
                // If the conversion returns null, nothing is stored and the view is neither
                // reloaded nor moved on.
                if (vodUACacheBean != null) {
                    SqLiteHelper.getTCAnswerCacheBeanDao().insertOrReplace(vodUACacheBean)
                    mView.reload()
                    mView.checkNext()
                }
            } else if (!viewModel?.vodClassId.isNullOrEmpty()) {
                //答题数据需要根据 vod_class_id 保存到本地。
                val vodUACacheBean = TransUtils.questionBeanToVUACacheBean(
                    bean,
                    viewModel?.vodClassId,
                    viewModel?.vodId,
                    viewModel?.appID,
                    viewModel?.appType
                )
                if (vodUACacheBean != null) {
                    SqLiteHelper.getVodUACacheBeanDao().insertOrReplace(vodUACacheBean)
                    mView.reload()
                    mView.checkNext()
                }
            } else if (viewModel?.isFromRandom() == true) {
                // Only rows already matching the random session time and question id are updated;
                // nothing is inserted, yet the view still reloads.
                val list = SqLiteHelper.getRDAnswerCacheBeanDao()
                    .queryBuilder()
                    .where(
                        RDUserAnswerCacheBeanDao.Properties.Do_time.eq(viewModel.getRandomTime()),
                        RDUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id)
                    )
                    .list()
                list.forEach {
                    it.answer = bean.user_answer
                    it.is_right = bean.is_right
                    it.is_new_answer = "1"
                    SqLiteHelper.getRDAnswerCacheBeanDao()
                        .update(it)
                }
                mView.reload()
                mView.checkNext()
            } else {
                val onlineCacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                if (onlineCacheBean != null) {
                    // Exam mode only hands the answer to the view's exam list and writes no
                    // database row.
                    if (isExam) {
                        mView.addExamAnswer(onlineCacheBean)
                        mView.checkNext()
                    } else if (isTestModel) {
                        mView.addExamAnswer(onlineCacheBean)
                        // Test mode clears the bean's answer and result after handing them on, so
                        // the question shows as unanswered.
                        bean.user_answer = ""
                        bean.is_right = ""
                        mView.checkNext()
                    } else {
                        mView.addExamAnswer(onlineCacheBean)
                        // book_id is set only when checkNullOrEmptyReturn0 gives something other
                        // than "0".
                        if (checkNullOrEmptyReturn0(viewModel?.bookId) != "0") {
                            onlineCacheBean.book_id = viewModel?.bookId
                        }
                        val session = SqLiteHelper.getTiKuOnlineDaoSession()
                        session.onlineUserAnswerCacheBeanDao.insertOrReplace(onlineCacheBean)
                        mView.reload()
                        mView.checkNext()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the view may be left without reload or
            // checkNext.
            e.printStackTrace()
        }
    }

    override fun refresh() {

    }

    override fun seeAnswer() {

    }

    /**
     * Keeps the view's exam answer list in step with the current selection without toasts,
     * counters or database writes: no options or no selection removes the question's entry.
     * Outside exam and test mode the bean is still graded, but nothing reaches the view.
     */
    fun addExamCache(bean: QuestionBean, isExam: Boolean, isTestModel: Boolean) {
        try {
            if (bean.option == null || bean.option.isEmpty()) {
                mView.removeExamAnswer(bean.question_id)
                return
            }
            val answer = DetailUtils.getAnswer(bean.option)
            if (StringUtils.isTrimEmpty(answer)) {
                mView.removeExamAnswer(bean.question_id)
                return
            }
            bean.user_answer = answer
            bean.is_right = if (bean.answer == answer) "1" else "0"
            val onlineCacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
            if (onlineCacheBean != null) {
                if (isExam) {
                    mView.addExamAnswer(onlineCacheBean)
                } else if (isTestModel) {
                    mView.addExamAnswer(onlineCacheBean)
                    // Test mode clears the bean's answer and result here as well, after the copy
                    // is handed to the view.
                    bean.user_answer = ""
                    bean.is_right = ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
