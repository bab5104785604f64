/*
 * Relays edit-mode, select-all and cut-click events through LiveData, and disposes every RxJava
 * subscription added to its composite when the ViewModel is cleared.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

class CutQuestionViewModel : ViewModel() {
    var editChange = MutableLiveData<Boolean>()
    var checkAll = MutableLiveData<Boolean>()
    var cutClick = MutableLiveData<Int>()
    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
