/*
 * Keeps a list of school-year beans in a ViewModel, starting empty.
 */
package com.lorlezo.module_fushi.viewmodel

import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

class FuShiViewModel : ViewModel(){

    var yearList: MutableList<ChiShiSchoolYearBean> = mutableListOf()

}
