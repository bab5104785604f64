/*
 * Handles fill-in-the-blank questions. refreshData decides which label, video, comment count,
 * explanation and options the view shows for a QuestionBean in exam, test, review and see modes.
 * showAnswerTitle builds the question text as an HTML page with underlined blanks. submitAnswer
 * and submitAnswerOnResume write the chosen answer into the bean and send it to a local cache or
 * to the view. The presenter declares no fields: state lives in the QuestionBean these methods
 * change and in the optional view model, whose flags pick the display and storage branch.
 */
package com.lorlezo.module_tiku_online.presenter

import android.text.TextUtils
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
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel

class TiKuDetailFillBlanksPresenter : BasePresenter<TiKuDetailFillBlanksContract.View>(),
    TiKuDetailFillBlanksContract.Presenter {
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
        // Types "1", "2" and "8" join the type name and question_type with "-" when question_type
        // is non-empty. Other types show question_type alone. Either group falls back to the type
        // name when question_type is empty.
        if (bean.type == "1" ||
            bean.type == "2" ||
            bean.type == "8"
        ) {
            if ((bean.question_type).checkNotEmpty()) {
                mView.showQuestionType(
                    "${TiKuOnLineHelper.getTypeNameByType(bean.type)}-" +
                            "${bean.question_type}"
                )
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }

        } else {
            if ((bean.question_type).checkNotEmpty()) {
                mView.showQuestionType(bean.question_type)
            } else {
                mView.showQuestionType(TiKuOnLineHelper.getTypeNameByType(bean.type))
            }
        }
        // A title_vod_url of "0" counts as no video, the same as null or empty.
        if (bean.title_vod_url.isNullOrEmpty() || bean.title_vod_url == "0") {
            mView.hideTopVideoLayout()
        } else {
            mView.showTopVideoLayout(bean.title_vod_img_url)
        }
        // && binds tighter than ||. So the count shows outside exam and test mode, or in test mode
        // once user_answer is non-empty, even during an exam.
        if (!isExam && !isTestAnswerModel || (isTestAnswerModel && bean.user_answer.checkNotEmpty())) {
            mView.showCommentNum(bean.comment_count ?: "")
        } else {
            mView.hideComment()
        }

        // This is true only for an exam question with is_chop "1" on the YEAR tab while
        // viewModel.examOutChopQ is set. Every other path yields false, including a null
        // viewModel.
        val isIgnoreTip = if (isExam && bean.is_chop == "1") {
            if (viewModel?.tabType == ArouterParams.TabType.YEAR) {
                if (viewModel.examOutChopQ) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
        // In exam mode the answer is looked up by question_id in the view model's examAnswerList,
        // not taken from bean.user_answer.
        val myAnswer = if (isExam) {
            viewModel?.examAnswerList?.get(bean.question_id)?.answer
        } else {
            null
        }
        // The checks run in order. An exam answer, or a cached test answer, reveals the
        // explanation before isIgnoreTip is tested, so the tip hides it only when neither exists.
        if (!myAnswer.isNullOrEmpty()) {
            mView.showFillInTypeLayout()
            mView.showExplain(bean)
        } else if (isTestAnswerModel && viewModel?.examCacheAnswerList?.contains(bean.question_id) == true) {
            mView.showFillInTypeLayout()
            mView.showExplain(bean)
        } else if ((bean.user_answer.isNullOrEmpty() && !isSee && !isReview) || isIgnoreTip) {
            mView.hideFillInTypeLayout()
            mView.hideExplain()
        } else {
            mView.showFillInTypeLayout()
            mView.showExplain(bean)
        }
        bean.option?.run {
            mView.showOption(bean.user_answer, bean.answer, this)
        }
        // The ignore-tips layout is only shown here, never hidden.
        if (isIgnoreTip) {
            mView.showIgnoreTipsLayout()
        }
    }

    override fun seeAnswer() {

    }

    /**
     * Newlines become <br/>, and the title is split on each "%s" marker. Every piece is followed
     * by a blank. For example, "A %s B %s" splits into "A ", " B " and "", giving three pieces.
     */
    override fun showAnswerTitle(bean: QuestionBean, isShow: Boolean, isSee: Boolean) {
        var url = bean.title.replace("\n", "<br/>")
        val arys = url.split("%s".toRegex()).toTypedArray()
        // The buffer holds the whole HTML document. Night mode only adds a #999999 text colour to
        // the body.
        val val01buf = StringBuffer()
        if (NightModeUtil.isNightMode()) {
            val01buf.append(" <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body style=\"color:#999999;\">\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">")
        } else {
            val01buf.append(" <!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "            <html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"no-js\">\n" +
                    "            <head>\n" +
                    "                <meta charset=\"utf-8\" />\n" +
                    "                <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n" +
                    "                <meta name=\"description\" content=\"\" />\n" +
                    "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />\n" +
                    "                <meta id=\"viewport\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                    "            </head>\n" +
                    "            <body>\n" +
                    "                <div id=\"info\" style=\" line-height:2;\">")
        }

        // blanks_answer holds one word per blank, separated by "||": "red||blue" gives red for the
        // first blank and blue for the second. A null value yields one empty word.
        val aryFilledWords = (bean.blanks_answer
            ?: "").split("""\|\|""".toRegex()).toTypedArray()
        for (i in arys.indices) {
            val val03buf = StringBuffer()
            // Filled words are shown in bold; otherwise they stay in the blank but transparent
            if (isShow || isSee || (bean.blanks_answer != null && (bean.user_answer == "1" || bean.user_answer == "2"))) {
                if (NightModeUtil.isNightMode()) {
                    val03buf.append("<span style=\"font-weight:bold;color: #999999;margin:5px;border-bottom: 1px dashed #999999;\">")
                } else {
                    val03buf.append("<span style=\"font-weight:bold;color:#000;margin:5px;border-bottom: 1px dashed #000;\">")
                }
                // Only pieces followed by a "%s" get a word. The last piece always gets an empty
                // span. Blanks beyond the number of words in blanks_answer stay empty.
                if (i < arys.size - 1) {
                    val03buf.append(
                        if (aryFilledWords.size > i) {
                            aryFilledWords[i]
                        } else {
                            ""
                        }
                    )
                    val03buf.append("</span>")
                } else {
                    val03buf.append("")
                    val03buf.append("</span>")
                }
            } else {
                if (NightModeUtil.isNightMode()) {
                    val03buf.append("<span style=\"margin:5px;border-bottom: 1px dashed #999999;\">")
                } else {
                    val03buf.append("<span style=\"margin:5px;border-bottom: 1px dashed #000;\">")
                }
                if (i < arys.size - 1) {
                    // The hidden word is still written, so the blank keeps the width of the
                    // answer.
                    val03buf.append("<span style=\"font-weight:bold;opacity:0;\">")
                    val03buf.append(
                        if (aryFilledWords.size > i) {
                            aryFilledWords[i]
                        } else {
                            ""
                        }
                    )
                    val03buf.append("</span>")
                    val03buf.append("</span>")
                } else {
                    val03buf.append("")
                    val03buf.append("</span>")
                }
            }
            // The question number is written once, before the first piece, and never on the TEST
            // tab.
            if (i == 0 && !bean.number.isNullOrEmpty() && bean.tab_type != ArouterParams.TabType.TEST) {
                val01buf.append(bean.number)
                val01buf.append("  ")
            }
            // Text and blank spans alternate, so the blank for each marker follows the text before
            // it.
            val01buf.append(arys[i]).append(val03buf.toString())
        }
        val01buf.append("</div>\n")
        // The image goes to the view separately from the HTML. With title text present, the raw
        // title_img is passed with false. With no title text, the getBigPic form is passed with
        // true.
        if (!TextUtils.isEmpty(bean.title_img)) {
            if (bean.title.checkNotEmpty()){
                mView.showTitleImage(bean.title_img, false)
            }else{
                mView.showTitleImage(ImageShowUtils.getBigPic(bean.title_img), true)
            }
        } else {
            mView.hideTitleImage()
        }
        val01buf.append("</body></html>")
        url = val01buf.toString()
        mView.showContent(url)
    }

    /**
     * The answer comes from the selected options via DetailUtils.getAnswer, and correctness is
     * plain string equality with bean.answer. A blank answer or empty option list only shows a
     * toast. Otherwise the answer counters are bumped and the result is stored. The first match
     * among TC sheet, vod class, random practice and plain online wins.
     */
    override fun submitAnswer(
        bean: QuestionBean,
        isExam: Boolean,
        isTestModel: Boolean,
        isReview: Boolean,
        viewModel: TiKuQuestionDetailViewModel?
    ) {
        try {
            if (!bean.option.isNullOrEmpty()) {
                val answer = DetailUtils.getAnswer(bean.option)
                if (!StringUtils.isTrimEmpty(answer)) {
                    bean.user_answer = answer
                    bean.is_right = if (bean.answer == answer) {
                        "1"
                    } else {
                        "0"
                    }
                    DetailUtils.addAnswerCountLocal(bean, (bean.answer == answer))
                    DaKaHelper.addAnswerNumber()
                    // A null viewModel skips the TC, vod and random branches and falls to the
                    // online cache branch.
                    if (viewModel?.isFromTC() == true) {
                        val tcAnswerCache = TransUtils.questionBeanToTCCacheBean(
                            bean, viewModel.sheetID
                        )
                        // When conversion returns null, the bean already holds the answer, but
                        // nothing is saved and the view does not advance.
                        if (tcAnswerCache != null) {
                            SqLiteHelper.getTCAnswerCacheBeanDao().insertOrReplace(tcAnswerCache)
                            mView.reload()
                            mView.checkNext()
                        }
                    } else {
                        if (!viewModel?.vodClassId.isNullOrEmpty()) {
                            val vuaCacheBean =
                                TransUtils.questionBeanToVUACacheBean(
                                    bean, viewModel?.vodClassId,
                                    viewModel?.vodId, viewModel?.appID,
                                    viewModel?.appType
                                )
                            if (vuaCacheBean != null) {
                                SqLiteHelper.getVodUACacheBeanDao().insertOrReplace(vuaCacheBean)
                                mView.reload()
                                mView.checkNext()
                            }
                        } else if (viewModel?.isFromRandom() == true) {
                            // Random practice updates rows matching randomTime and question_id
                            // instead of inserting. If none match, nothing is written, yet the
                            // view still reloads and moves on.
                            val rdUaCacheBeans = SqLiteHelper.getRDAnswerCacheBeanDao().queryBuilder().where(
                                RDUserAnswerCacheBeanDao.Properties.Do_time.eq(viewModel.randomTime),
                                RDUserAnswerCacheBeanDao.Properties.Question_id.eq(bean.question_id)
                            ).list()
                            rdUaCacheBeans.forEach {
                                it.answer = bean.user_answer
                                it.is_right = bean.is_right
                                it.is_new_answer = "1"
                                SqLiteHelper.getRDAnswerCacheBeanDao().update(it)
                            }
                            mView.reload()
                            mView.checkNext()
                        } else {
                            val cacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
                            // In exam mode the answer goes only to the view and is not written to
                            // the database here.
                            if (isExam) {
                                if (cacheBean != null) {
                                    mView.addExamAnswer(cacheBean)
                                    mView.checkNext()
                                }
                            } else {
                                if (isTestModel) {
                                    if (cacheBean != null) {
                                        mView.addExamAnswer(cacheBean)
                                        // The cache bean was built before this reset, so it keeps
                                        // the answer. The bean itself looks unanswered again in
                                        // test mode.
                                        bean.user_answer = ""
                                        bean.is_right = ""
                                        mView.checkNext()
                                    }
                                } else {
                                    if (cacheBean != null) {
                                        mView.addExamAnswer(cacheBean)
                                        // book_id is set after addExamAnswer and only when
                                        // checkNullOrEmptyReturn0 on bookId yields something other
                                        // than "0".
                                        if (viewModel?.bookId.checkNullOrEmptyReturn0() != "0") {
                                            cacheBean.book_id = viewModel?.bookId
                                        }
                                        SqLiteHelper.getTiKuOnlineDaoSession()
                                            .onlineUserAnswerCacheBeanDao
                                            .insertOrReplace(cacheBean)
                                        mView.reload()
                                        mView.checkNext()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
                }
            } else {
                ToastUtils.showShort(BaseApplication.instance!!.application.resources.getString(R.string.answer_submit_tip))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a wrong answer when the page resumes. All options are first marked "2", then the
     * first option whose key differs from bean.answer is marked "1" and taken as user_answer. For
     * example, with options A, B, C and answer A, B is chosen with is_right "0". If no key
     * differs, user_answer stays as it was, but the count still records a wrong answer.
     */
    override fun submitAnswerOnResume(bean: QuestionBean, isTestAnswerModel: Boolean) {
        bean.option.forEach {
            it.isSelect = "2"
        }
        // return@breaking leaves the labelled run block, which stops the forEach at the first
        // non-matching key.
        run breaking@{
            bean.option.forEach {
                if (it.key != bean.answer) {
                    bean.user_answer = it.key
                    bean.is_right = "0"
                    it.isSelect = "1"
                    return@breaking
                }
            }
        }
        DetailUtils.addAnswerCountLocal(bean, false)
        DaKaHelper.addAnswerNumber()
        val cacheBean = TransUtils.questionBeanToOnlineCacheBean(bean)
        // The reset happens after the cache bean is built, so the cached copy keeps the forced
        // answer while the bean reads as unanswered.
        if (isTestAnswerModel) {
            bean.user_answer = ""
            bean.is_right = ""
        }
        if (cacheBean != null) {
            mView.addExamAnswer(cacheBean)
        }
    }
}
