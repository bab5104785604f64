package com.lorlezo.module_tiku_online.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.ExportQuestionFragment

class ExportQuestionActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed title; this screen reads no extras.
        setDefaultTitle("导出/打印")
    }
    override fun initFragment(): Fragment {
        // A new fragment is created on each call.
        return ExportQuestionFragment()
    }
}
