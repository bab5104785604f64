/*
 * Routed activity that hosts AssessPointsQuestionFragment, sets the default title 考后估分 and adds a
 * share icon. Tapping the icon reads the title and url extras from the launching intent and passes
 * them to UnlockHelper, which shows a share panel headed 分享至.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.fragment.AssessPointsQuestionFragment

import io.reactivex.functions.Consumer

@Route(path = "/module_fushi/AssessPointsQuestionActivity")
class AssessPointsQuestionActivity : BaseFragmentActivity() {
    /**
     * Built lazily, so it is constructed on the first share tap and reused for later taps.
     */
    private val unlockHelper by lazy { UnlockHelper(this) }

    override fun initFragment(): Fragment {
        return AssessPointsQuestionFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("考后估分")
        setDefaultRightIcon(R.drawable.share_icon, Consumer<Any> {
            // The safe call and elvis give defaults when the intent or extra is absent, so a
            // missing url is shared as an empty string.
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
