/*
 * Presents one chapter of a cheat sheet. It loads the chapter's questions and ads, and handles
 * idea counts, text playback, error reports, real-question lookup and moving to the next chapter.
 * initData must run first, because every request uses the sheet, chapter and app fields it fills
 * from the arguments. refresh loads the questions, marks the first one answered through
 * submitFirstQuestionAnswer, and can scroll once to a requested question. nextChapter reads the
 * chapter list held in QuestionConstants and reopens this same screen with the next chapter's
 * arguments. Requests run on the io scheduler, results are handled on the main thread, and each
 * subscription is registered with addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetQuestionContract
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetQuestionFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CheatSheetQuestionPresenter : BasePresenter<CheatSheetQuestionContract.View>(),
    CheatSheetQuestionContract.Presenter {
    var sheetId: String = ""
    var sheetTypeId: String = ""
    var sheetName: String = ""
    var sheetImg: String = ""
    var title: String = ""
    var appId: String = ""
    var appType: String = ""
    var chapterId: String = ""
    var chapterParentId: String = ""
    var shareUrl: String = ""
    var userId: String = ""
    var realTabKey = ""
    var realTabType = ""
    /**
     * Question to scroll to after loading. refresh clears it once matched, so later refreshes keep
     * the current position.
     */
    var jumpQuestionId = ""
    /**
     * Idea count kept as a string. It is set by refresh and stepped by changeAddIdeasCount and
     * changeMinusIdeasCount.
     */
    var ideasCount = ""
    var isNextPlay = false
    var haveNextChapter = false
    var isAllAudioPlay = false
    var currentPlayIndex = -1
    var playTempTime: Long = -1
    /**
     * Replaced on each successful getSheetAd call. A failed call keeps the previous list.
     */
    var adList: List<SheetADBean> = ArrayList()
    override fun initData(arguments: Bundle?) {
        sheetId = arguments?.getString("sheet_id") ?: ""
        sheetTypeId = arguments?.getString("sheet_type") ?: ""
        sheetName = arguments?.getString("sheet_name") ?: ""
        sheetImg = arguments?.getString("sheet_img") ?: ""
        title = arguments?.getString("title") ?: ""
        chapterId = arguments?.getString("chapter_id") ?: ""
        chapterParentId = arguments?.getString("chapter_parent_id") ?: ""
        shareUrl = arguments?.getString("share_url") ?: ""
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        // Without these arguments the tab key falls back to "chapter" and the tab type to
        // ArouterParams.TabType.CHAPTER.
        realTabKey = arguments?.getString("real_tab_key") ?:"chapter"
        realTabType = arguments?.getString("real_tab_type") ?: ArouterParams.TabType.CHAPTER
        jumpQuestionId = arguments?.getString("question_id") ?: ""
        // Bundle.getBoolean gives false for a missing key, and the elvis gives false for a null
        // bundle.
        haveNextChapter = arguments?.getBoolean("is_next_chapter") ?: false
        isNextPlay = arguments?.getBoolean("is_play") ?: false
        // Runs after appId is resolved, because the user id is looked up by app id.
        userId = UserUtils.getUserIDByAppId(appId)
    }

    override fun refresh() {
        // Captured by both lambdas. doOnNext writes it on the io thread, and the subscriber reads
        // it after observeOn hands the result to the main thread.
        var jumpIndex = -1
        addDispose(
            AllModelSingleton.getTiKuSCModel()
                .getSmallCopyQuestion(sheetId,chapterId,chapterParentId,appId,appType)
                .doOnNext {
                    if (jumpQuestionId.isNotEmpty()) {
                        // The labelled run lets return@breaking end the forEach at the first
                        // match. indexOf then gives the position of the first element equal to
                        // that bean.
                        run breaking@{
                            val list = it.list
                            list?.forEach { questionBean ->
                                if (questionBean.question_id == jumpQuestionId) {
                                    jumpIndex = list.indexOf(questionBean)
                                    jumpQuestionId = ""
                                    return@breaking
                                }
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the first question is submitted. An empty or null list submits nothing.
                    val firstQuestion = it.list?.getOrNull(0)
                    firstQuestion?.let { submitFirstQuestionAnswer(it) }
                    ideasCount = checkNullOrEmptyReturn0(it.idea_count)
                    mView.showIdeasCount(ideasCount)
                    // A null list is shown as an empty one. A scroll happens only when jumpIndex
                    // was set, since -1 means no match.
                    mView.showQuestionList(it.list ?: arrayListOf())
                    if (jumpIndex != -1) {
                        mView.scrollToIndex(jumpIndex)
                    }
                },{
                    // On failure the view gets an empty list, and the idea count and jump state
                    // stay as they were.
                    mView.showQuestionList(ArrayList())
                })
        )
        // The ad request is independent of the question request, so either may finish first.
        addDispose(
            AllModelSingleton.getTiKuLineModel()
                .getSheetAd(sheetId,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adList = it
                },{

                })
        )
    }

    // Records the first question of the list as answered
    private fun submitFirstQuestionAnswer(data: CSQuestionBean) {
        // The answer is fixed as "A" and marked right, because the goal is only to record the
        // question as answered.
        val submitData = OnlineUserAnswerCacheBean().apply {
            question_id = data.question_id
            answer = "A"
            is_right = "1"
            user_id = UserUtils.getUserIDByAppId(appId)
            chapter_id = this@CheatSheetQuestionPresenter.chapterId
            ctime = ""
        }
        addDispose(
            AllModelSingleton.getTiKuLineModel()
                .addSheetUserAnswer(
                    appId,
                    appType,
                    submitData.user_id,
                    sheetId,
                    sheetTypeId,
                    arrayListOf(submitData).toJsonWithStrategy(GsonStrategyUtils.getUserSheetAnswerExclude())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The event is posted only after a successful submit. Failures are silently
                    // ignored.
                    EventBus.getDefault().post("ADD_CS_ANSWER_SUCCESS")
                },{

                })
        )
    }

    override fun changeAddIdeasCount() {
        // Increments the count locally without a request, for example "3" becomes "4". The view is
        // updated immediately.
        ideasCount = (checkNullOrEmptyReturn0(ideasCount).toInt() + 1).toString()
        mView.showIdeasCount(ideasCount)
    }

    override fun changeMinusIdeasCount() {
        // Counterpart of changeAddIdeasCount, so "4" becomes "3".
        ideasCount = (checkNullOrEmptyReturn0(ideasCount).toInt() - 1).toString()
        mView.showIdeasCount(ideasCount)
    }

    override fun changePlayText(questionBean: CSQuestionBean?) {
        if (questionBean != null) {
            // A null bean does nothing. Otherwise the bean's play content goes to the view.
            mView.playText(questionBean.getPlayContent())
        }
    }

    override fun addErrorCorrection(bean: CSQuestionBean, content: String) {
        // Without a question id the report cannot be addressed, so it stops with a toast and sends
        // nothing.
        if (bean.question_id.isNullOrEmpty()) {
            ToastUtils.showShort("题id获取失败")
            return
        }

        // Takes at most the first 15 characters of the play content. A 40-character text gives
        // characters 0 to 14, and a 10-character text is used whole.
        val answerContent = bean.getPlayContent().subSequence(0, 15.coerceAtMost(bean.getPlayContent().length)).toString()
        // The report joins the user's text with the paragraph snippet, so the server receives
        // where the error appeared.
        val commentContent = "$content，出现于段落-----$answerContent"
        addDispose(
            AllModelSingleton.getTiKuSCModel()
                .addErrorCorrection(sheetId,bean.question_id.orEmpty(),commentContent,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("提交成功！若被采纳，我们将第一时间给您发送消息，请至【我-我的消息】中查看")
                },{e->
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        )
    }

    override fun getRealQuestion(number: String) {
        // The wait dialog is shown before the request. It is hidden on both the success and the
        // error path.
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTiKuSCModel()
                .getSmallCopyRealQuestion(number,realTabKey,appId,appType)
                .map {
                    // Runs on the io thread. It converts each online bean and attaches its answer
                    // text and file.
                    val questionList: ArrayList<QuestionBean> = arrayListOf()
                    it.list?.forEach{bean->
                        val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(appType,appId,userId,realTabKey,realTabType,bean)
                        if (questionBean != null) {
                            // When several answer entries share the question id, findLast picks
                            // the last one.
                            val list = it.answer_text?.findLast{
                                it.question_id == bean.question_id
                            }
                            if (list != null) {
                                questionBean.answer_text = list.answer_text
                                questionBean.answer_img = list.answer_file
                            }
                            questionList.add(questionBean)
                        }
                    }
                    return@map QuestionAndMutableBean(questionList,it.materials_list)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty conversion result only shows a toast. Nothing is stored and there
                    // is no navigation.
                    if (it.list.isNullOrEmpty()) {
                        ToastUtils.showShort("获取真题失败")
                    } else {
                        // The child questions and materials are stored in QuestionConstants before
                        // navigation. The route then opens at position 0 with child-question mode
                        // and answer mode on.
                        QuestionConstants.setChildQuestionList(it.list)
                        QuestionConstants.setMaterial(it.materials_list)
                        ARouterUtils.getDetailRoute(
                            chapter_id = "",
                            app_id = appId,
                            app_type = appType,
                            position = 0,
                            title = "",
                            tab_type = realTabType,
                            tab_key = realTabKey,
                            wrong_type = "default",
                            haveAnswerModel = true,
                            is_child_question = true
                        )
                            .navigation()
                    }
                    mView.hideDialog()
                },{e->
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(e))
                })
        )
    }

    override fun nextChapter(play: Boolean) {
        // A null result means no later chapter has questions, or the current chapter was not found
        // in the list.
        val nextChapter = checkNextChapter(chapterId)
        if(nextChapter == null){
            ToastUtils.showShort("后面没有了哦~")
        }else{
            // A locked chapter shows the lock dialog instead of navigating.
            if(nextChapter.is_unlock){
                // Current playback is stopped before the next screen starts.
                mView.closePlayNow()
                // Reopens this screen for the next chapter and carries over the sheet, app and tab
                // arguments. It passes the play flag and sets is_next_chapter to true. Navigation
                // needs the host activity, so mView must be a CheatSheetQuestionFragment for the
                // cast to succeed.
                ARouter.getInstance()
                    .build("/online/CheatSheetQuestionActivity")
                    .withString("sheet_id", sheetId)
                    .withString("sheet_type", sheetTypeId)
                    .withString("title", nextChapter.chapter_name)
                    .withString("chapter_id", nextChapter.chapter_id)
                    .withString("chapter_parent_id", nextChapter.parent_id)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("sheet_name",sheetName)
                    .withString("sheet_img",sheetImg)
                    .withString("share_url",shareUrl)
                    .withString("real_tab_key",realTabKey)
                    .withString("real_tab_type",realTabType)
                    .withBoolean("is_play",play)
                    .withBoolean("is_next_chapter",true)
                    .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                    .navigation((mView as CheatSheetQuestionFragment).activity)
                // The current activity is finished after the new one is launched, so chapters
                // replace each other rather than stacking.
                mView.finishActivity()
            }else{
                mView.showNextChapterLockDialog()
            }
        }
    }

    // Skips up to the current chapter, then returns the first following chapter that has questions
    private fun checkNextChapter(chapterId: String): NextChapterBean? {
        val iterator = QuestionConstants.getCSChapter().iterator()
        // The empty loop consumes chapters up to and including the current one. If the current id
        // is absent, the iterator is exhausted and null is returned.
        while (iterator.hasNext() && iterator.next().chapter_id != chapterId) {}
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Chapters whose normalised count is "0" are skipped. For example, with A(5), current
            // B, C(0), D(3), the result is D.
            if(checkNullOrEmptyReturn0(item.count) != "0"){
                return item
            }
        }
        return null
    }
}
