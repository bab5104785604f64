/*
 * Holds the question list with LiveData signals for a float change value, night mode, current
 * position and next/previous navigation; RxJava subscriptions added to the composite are disposed
 * when the ViewModel is cleared.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.tiku.QuestionBean

import io.reactivex.disposables.CompositeDisposable

class MMTQuestionViewModel : ViewModel() {
    var list: MutableList<QuestionBean> = arrayListOf()
    var change = MutableLiveData<Float>()
    var night = MutableLiveData<Boolean>()
    var currentPosition = MutableLiveData<Int>()
    var next = MutableLiveData<Boolean>()
    var previous = MutableLiveData<Boolean>()
    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
