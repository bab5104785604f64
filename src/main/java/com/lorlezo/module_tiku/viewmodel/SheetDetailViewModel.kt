/*
 * Holds the state of a sheet detail screen: sheet info, up to three question beans, a name and a
 * refresh LiveData flag. Its CompositeDisposable collects Rx subscriptions and is disposed when
 * the ViewModel is cleared.
 */
package com.lorlezo.module_tiku.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import io.reactivex.disposables.CompositeDisposable

class SheetDetailViewModel : ViewModel(){

    var sheetInfoNewBean : SheetInfoNewBean? = null
    var sheetQuestionBean1 : SheetQuestionBean? = null
    var sheetQuestionBean2 : SheetQuestionBean? = null
    var sheetQuestionBean3 : SheetQuestionBean? = null
    var sheetName = ""
    var refresh = MutableLiveData<Boolean>()
    var compositeDisposable : CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * Clears only the three question beans; sheetInfoNewBean, sheetName and refresh keep their
     * values.
     */
    fun resetData(){
        sheetQuestionBean1 = null
        sheetQuestionBean2 = null
        sheetQuestionBean3 = null
    }
}
