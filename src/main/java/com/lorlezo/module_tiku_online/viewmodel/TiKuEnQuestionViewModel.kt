/*
 * Holds the question list, exam and review flags, sheet and tab identifiers, cached exam answers
 * and LiveData signals for the question screen; questions are read by index through
 * getCurrentQuestion, and subscriptions are disposed on clear.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean

import io.reactivex.disposables.CompositeDisposable

class TiKuEnQuestionViewModel : ViewModel() {
    var isSee = MutableLiveData<Boolean>()
    var sheetTypeId: String  = ""
    var isExam: Boolean = false
    var isReview: Boolean = false
    var list: MutableList<EnQuestionBean> = arrayListOf()
    var change = MutableLiveData<Float>()
    var night = MutableLiveData<Boolean>()
    var currentPosition = MutableLiveData<Int>()
    var next = MutableLiveData<Boolean>()
    var haveAnswerModel = false
    /**
     * A LinkedHashMap keeps the cached answers in insertion order, keyed by a string.
     */
    var examAnswerList = LinkedHashMap<String, OnlineUserAnswerCacheBean>()
    var examCacheAnswerList: MutableList<String> = arrayListOf()
    var tabKey: String = ""
    var tabType: String = ""
    var wrongType: String = ""
    var sheetID: String = ""
    var appType: String = ""
    var appID: String = ""
    var title: String = ""
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Returns null rather than reading past the end, e.g. position 3 on a three-item list gives
     * null.
     */
    fun getCurrentQuestion(position: Int): EnQuestionBean? {
        if (list.size > position) {
            return list[position]
        } else {
            return null
        }
    }
    /**
     * Declared below onCleared but still set during construction, so onCleared never sees it
     * unset.
     */
    var compositeDisposable = CompositeDisposable()

}
