/*
 * Keeps the launch parameters of an English word session, records whether each word is known, and
 * uploads the recorded answers. initData has to run first, since sheet_id, app_id, app_type and
 * isRestart all feed the upload. addUserAnswer reads its answers from
 * QuestionConstants.getEnQuestionList(), so only beans in that list are uploaded.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishQuestionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnglishQuestionPresenter : BasePresenter<EnglishQuestionContract.View>(), EnglishQuestionContract.Presenter {
    var sheet_id = ""
    var app_id = ""
    var app_type = ""
    var position = 0
    var isAnswer = false
    var isRestart = false
    var haveChapter = false

    override fun initData(bundle: Bundle?) {
        sheet_id = bundle?.getString("sheet_id").orEmpty()
        // app_id and app_type go through detailAppId and detailAppType rather than being stored as
        // given.
        app_id = detailAppId(bundle?.getString("app_id"))
        app_type = detailAppType(bundle?.getString("app_type"))
        // With no bundle, position is 0 and every flag is false.
        position = bundle?.getInt("position", 0) ?: 0
        isAnswer = bundle?.getBoolean("is_en_answer") ?: false
        isRestart = bundle?.getBoolean("is_en_restart") ?: false
        haveChapter = bundle?.getBoolean("chapter_level") ?: false
    }

    override fun refresh() {
    }

    // "B" is stored for a known word and "A" for an unknown one (TransUtils reads "B" as right).
    override fun saveUserAnswer(bean: EnQuestionBean, isRight: Boolean, isSee: Boolean) {
        bean.user_answer = if (isRight) "B" else "A"
        bean.isAnswer = true
        // A known word lets the view check the next one; an unknown one shows the next button, so
        // the user moves on by hand.
        if (isRight) mView.checkNext() else mView.showNextBtn()
    }

    override fun addUserAnswer(isToRestart: Boolean) {
        // Only beans with a non-empty user_answer are kept, and conversions that return null are
        // dropped.
        val answers = QuestionConstants.getEnQuestionList().filter { it.user_answer.isNotEmpty() }
            .mapNotNull { TransUtils.eNQuestionBeanToEnCacheBean(it, sheet_id, app_id, app_type) }
        // With nothing to upload, success is reported at once, with no request and no dialog.
        if (answers.isEmpty()) {
            mView.addUserAnswerSuccess(isToRestart)
            return
        }
        mView.showWaitDialog("")
        val model = AllModelSingleton.getTiKuEnModel()
        val json = GsonUtils.toJson(answers)
        // The endpoint is chosen by isRestart from the launch bundle, not by isToRestart, which is
        // only echoed back to the view.
        val request = if (isRestart) model.addEnQuestionWrongAnswer(sheet_id, app_id, app_type, json)
        else model.addEnQuestionAnswer(sheet_id, app_id, app_type, json)
        // Both outcomes hide the dialog and pass isToRestart back.
        addDispose(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.addUserAnswerSuccess(isToRestart)
            }, {
                mView.hideDialog()
                mView.addUserAnswerFailed(isToRestart)
            }))
    }
}
