package com.lorlezo.module_my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A ViewModel that exposes two Int LiveData fields. Neither holds a value until something posts
 * one.
 */
class DeveloperViewModel: ViewModel() {

    var value:MutableLiveData<Int> = MutableLiveData()

    var share:MutableLiveData<Int> = MutableLiveData()

}
