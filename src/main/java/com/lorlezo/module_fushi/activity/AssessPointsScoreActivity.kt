/*
 * Routed activity that hosts AssessPointsScoreFragment with the title 查看成绩 and a share icon. Its
 * share handler matches AssessPointsQuestionActivity's: the title and url extras, defaulting to
 * 考后估分 and an empty string, go to a lazily built UnlockHelper.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.fragment.AssessPointsScoreFragment

import io.reactivex.functions.Consumer

@Route(path = "/module_fushi/AssessPointsScoreActivity")
class AssessPointsScoreActivity : BaseFragmentActivity() {
    private val unlockHelper by lazy { UnlockHelper(this) }

    override fun initFragment(): Fragment {
        // The title is set from initFragment here, while the sibling activities set theirs in
        // onCreate.
        setDefaultTitle("查看成绩")
        return AssessPointsScoreFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultRightIcon(R.drawable.share_icon, Consumer<Any> {
            var title = intent?.getStringExtra("title") ?: "考后估分"
            var url = intent?.getStringExtra("url") ?: ""
            unlockHelper
                .setHideTitle("分享至")
                .shareQQAndWx("", title,
                    "题目已更新，欢迎随时使用题海APP查看详情", "", url, "", false)
                .showUnlock()
        })
    }

}
