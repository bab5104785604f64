/*
 * Loads the questions attached to a video lesson, prepares them for answering and opens the
 * question detail screen. getVideoQuestion fetches on an IO thread and handles the result on the
 * main thread. It converts and annotates the list, stores it in QuestionConstants and, when
 * clearing is asked for, first sends the cleared question ids to the server. toQuestion then sets
 * shared helper state, navigates and closes the wait dialog that getVideoQuestion opened.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.VideoChildQuestionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoChildQuestionPresenter : BasePresenter<VideoChildQuestionContract.View>(), VideoChildQuestionContract.Presenter {

    /**
     * 获取视频绑定的题目
     */
    override fun getVideoQuestion(vodId:String,vodTitle: String, classId: String,isClearQuestion:Boolean){

        // The dialog is hidden only by the error handler or by toQuestion, so every path after
        // this must reach one of them.
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getCourseModel()
                .getVodQuestions(vodId,classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ questionData ->
                    val needClearQuestionList = mutableListOf<String>()
                    val list = TransUtils.getTransQuestionList(questionData.app_type,questionData.app_id,UserUtils.getUserIDByAppId(questionData.app_id),questionData.tab_key,TiKuOnLineHelper.changeTabKeyToType(questionData.tab_key),questionData.list)
                    list.forEachIndexed { index, questionBean ->
                        questionData.answer_text?.findLast { answerText -> answerText.question_id == questionBean.question_id }?.let {
                            questionBean.answer_text = it.answer_text
                            questionBean.answer_img = it.answer_file
                        }
                        questionBean.option.forEach { optionBean->
                            optionBean.isSelect = "2"
                        }

                        // Only questions that already hold a user answer are recorded and blanked
                        // locally when isClearQuestion is true.
                        if(isClearQuestion&&questionBean.user_answer.checkNotEmpty()){
                            needClearQuestionList.add(questionBean.question_id)
                            questionBean.user_answer = ""
                        }
                        // The display number is the 1-based position, so the third question gets
                        // "3".
                        questionBean.s_num = (index+1).toString()
                    }
                    // The list is stored before any clear request, so it is in place whatever that
                    // request returns.
                    QuestionConstants.setQuestionList(list)
                    if(needClearQuestionList.isNotEmpty()){
                        // The ids are joined with commas, so ["12","40"] becomes "12,40";
                        // navigation follows on both success and failure.
                        addDispose(
                            AllModelSingleton.getCourseModel()
                                .clearVodQuestions(vodId,needClearQuestionList.joinToString(",") {
                                    return@joinToString it
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    toQuestion(questionData,vodId,vodTitle,classId)
                                },{
                                    toQuestion(questionData,vodId,vodTitle,classId)
                                })
                        )
                    }else{
                        toQuestion(questionData,vodId,vodTitle,classId)
                    }

                }) {
                    // A failed load closes the dialog and shows the error text, and it does not
                    // navigate.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
        )

    }
    fun toQuestion(questionData: CourseQuestionBean,vodId: String,vodTitle: String, classId: String){
        // answerModel and material are set before the route is built, so they are already in place
        // when navigation starts.
        TiKuOnLineHelper.answerModel = "1"
        QuestionConstants.material = questionData.materials_list
        // A null sheet_type falls back to "10".
        ARouterUtils.getDetailRoute(vodTitle,null,questionData.app_id,
                questionData.app_type,0,"",null,TiKuOnLineHelper.changeTabKeyToType(questionData.tab_key),
                questionData.tab_key,null,null,sheet_type_id = questionData.sheet_type?:"10",
                sheet_id = questionData.sheet_id, vod_class_id = classId, vod_id = vodId).navigation()
        mView.hideDialog()
    }
    override fun refresh() {

    }

}
