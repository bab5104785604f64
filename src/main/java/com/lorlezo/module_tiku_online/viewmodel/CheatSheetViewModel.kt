/*
 * Keeps one sheet's bean and its name and id strings, all empty until set, plus a refresh LiveData
 * for observers; subscriptions added to the composite are disposed once the ViewModel is cleared.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean

import io.reactivex.disposables.CompositeDisposable

class CheatSheetViewModel : ViewModel() {
    var sheetInfoNewBean: SheetInfoNewBean? = null

    var sheetName: String = ""
    var appId: String = ""
    var appType: String = ""
    var sheetId: String = ""
    var sheetTypeId: String = ""
    var refresh=MutableLiveData<Boolean>()

    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
