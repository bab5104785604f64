/*
 * Presenter for the exam card screen; it only copies launch flags from the Bundle into fields,
 * with defaults, for the view to read.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku_online.contract.ExamCardContract

class ExamCardPresenter : BasePresenter<ExamCardContract.View>(), ExamCardContract.Presenter {
    var isTestModel = false
    var examType = ""
    var tabType = ""
    var examTips = ""

    override fun initData(bundle: Bundle?) {
        isTestModel = bundle?.getBoolean("test_model", false) ?: false
        // emptyWithDefault supplies the fallback "default", and the tab type falls back to the
        // chapter tab type; examTips falls back to an empty string.
        examType = bundle?.getString("exam_type").emptyWithDefault("default")
        tabType = bundle?.getString("tab_type").emptyWithDefault(ArouterParams.TabType.CHAPTER)
        examTips = bundle?.getString("exam_tips").orEmpty()
    }

    override fun refresh() {
    }

}
