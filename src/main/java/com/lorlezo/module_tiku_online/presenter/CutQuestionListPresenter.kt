/*
 * Loads the cut questions of one chapter and tab, and clears the questions the user picks.
 * initData stores the chapter, tab and app values, and refresh fetches with them. Each fetched
 * question has every option's isSelect set to "2" and is converted to a QuestionBean. It is then
 * collected into sourceQuestionList, which is passed to the view. The chapter's materials are kept
 * in materialList. clearQuestions deletes the given questions by id, posts a string event on the
 * default EventBus and tells the view which questions were removed.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CutQuestionListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CutQuestionListPresenter : BasePresenter<CutQuestionListContract.View>(), CutQuestionListContract.Presenter {
    var materialList: List<MaterialsBean>? = null
    override fun refresh() {
        getQuestionList()
    }

    var tabType = ""
    var tabKey: String = ""
    var userID: String = ""
    var appType: String = ""
    var appID: String = ""
    var chapterID: String = ""
    override fun initData(bundle: Bundle?) {
        // If the bundle is null, these keys keep their "" defaults.
        bundle?.apply {
            tabKey = getString("tab_key") ?: ""
            tabType = getString("tab_type") ?: ""
            chapterID = getString("chapter_id") ?: ""
        }
        appID = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        // userID depends on appID, so it must come after appID is set.
        userID = UserUtils.getUserIDByAppId(appID)
    }


    private fun getQuestionList() {
        mView?.showWaitDialog("")
        val disposable = AllModelSingleton.getTiKuLineModel()
                .getCutQuestions(chapterID, tabKey, userID, appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        mView?.hideDialog()
                        // The shared list is emptied before it is refilled, so calling refresh
                        // again does not duplicate questions.
                        sourceQuestionList.clear()
                        it.list?.forEach { bean ->
                            bean.option.forEach {
                                // Every option is reset before conversion, so each converted
                                // QuestionBean carries "2" in isSelect.
                                it.isSelect = "2"
                            }
                            // When the conversion returns null, that question is dropped, so fewer
                            // questions may be shown than the response holds.
                            TransUtils.onlineQuestionBeanToQuestionBean(appType, appID, userID, tabKey, tabType, bean)?.let { questionBean ->
                                sourceQuestionList.add(questionBean)
                            }
                        }
                        // Null materials become an empty list, so materialList is non-null after a
                        // successful non-null response.
                        materialList = it.materials_list ?: ArrayList()
                    }
                    // The view gets the presenter's own list instance, which later loads clear and
                    // refill.
                    mView?.showQuestions(sourceQuestionList)
                }, {
                    mView?.showQuestions(ArrayList())
                    sourceQuestionList.clear()
                    (materialList as? MutableList<MaterialsBean>)?.clear()
                    mView?.hideDialog()
                    it.printStackTrace()
                })
        disposable.let {
            addDispose(it)
        }
    }


    /**
     * Holds the converted questions from the last load, and each response replaces its contents.
     */
    private var sourceQuestionList = ArrayList<QuestionBean>()
    override fun clearQuestions(list: List<QuestionBean>) {
        mView?.showWaitDialog("")
        // Question ids are joined with commas, for example "a1,b2".
        val ids = list.joinToString(",") {
            it.question_id
        }
        val disposable = AllModelSingleton.getTiKuLineModel()
                .clearCutQuestions(chapterID, ids, tabKey, userID, appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.hideDialog()
                    // Broadcasts a plain string event on the default EventBus so that any
                    // subscriber can react to the clear.
                    EventBus.getDefault().post("CUT_OR_CLEAR_QUESTION")
                    mView?.clearSuccess(list)
                }, {
                    // On failure the view is told first, then the dialog is hidden, and the error
                    // text from WebManager is shown as a toast.
                    mView?.clearFail()
                    mView?.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        disposable.let {
            addDispose(it)
        }
    }
}
