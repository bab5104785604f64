/*
 * Relays edit-mode, select-all, report visibility and click, random-check and report-submit events
 * through LiveData, with export data carried as an ExportIdsAndSelectBean; subscriptions in the
 * composite are disposed when cleared.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.linetiku.ExportIdsAndSelectBean

import io.reactivex.disposables.CompositeDisposable

class WrongQuestionViewModel : ViewModel() {
    var editChange = MutableLiveData<Boolean>()
    var checkAll = MutableLiveData<Boolean>()
    var compositeDisposable = CompositeDisposable()
    var isShowReport=MutableLiveData<Boolean>()
    var reportClick=MutableLiveData<Boolean>()
    var checkShowRandom=MutableLiveData<Boolean>()
    var submitReportClick=MutableLiveData<Int>()
    var submitExportIds=MutableLiveData<ExportIdsAndSelectBean>()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
