/*
 * Holds one shop LiveData flag for observers, starting with no value.
 */
package com.lorlezo.lib_model.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 *描述：商城
 */
class ShopViewModel : ViewModel() {
    var mTryToSeePlay: MutableLiveData<Boolean> = MutableLiveData()
}
