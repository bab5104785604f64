/*
 * Shows the final MMT result: a name row, the session title, and a score with any all-zero decimal
 * part trimmed. Its three actions work as follows. The back action closes the page. The again
 * action posts the string MMT_NEXT_PAPER on the default EventBus and closes. The wrong action
 * opens the sheet answer card in review mode, carrying the extras this screen received. The
 * presenter is referenced only by getPresenter, which hands it to the base class.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.activity.BasePresenterActivity
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTOneResultNextContract
import com.lorlezo.module_tiku_online.presenter.MMTOneResultNextPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.activity_mmtone_result_next.*

import org.greenrobot.eventbus.EventBus

@Route(path = ARouterLineTiKu.MMTOneResultNextActivity)
class MMTOneResultNextActivity : BasePresenterActivity<String, MMTOneResultNextContract.View,
        MMTOneResultNextContract.Presenter>(), MMTOneResultNextContract.View {
    val mPresenter = MMTOneResultNextPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarVisibility(this, false)
        iv_bg.applyNightMode()
        // Both button fills come from SkinManager, so they track the active skin.
        rb_again.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        rb_wrong.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))

        // transparent filler text keeps the label as wide as the other rows
        tv_name.text = SpanUtils().append("昵")
            .append("考场")
            .setForegroundColor(resources.getColor(R.color.transparent))
            .append("称：")
            .append(UserUtils.getUserName().toString()).create()
        tv_location.text = "模考场次：${intent.getStringExtra("title")}"
        // A missing extra falls back to 0.0, which the trimming below turns into 0.
        var examScore = intent.getStringExtra("exam_score") ?: "0.0"
        // drop a zero decimal part, e.g. "90.0" -> "90"
        try {
            if (examScore.contains(".")) {
                val split = examScore.split(".")
                if (split.size > 1) {
                    // The fraction is parsed as an Int, so 90.00 also trims to 90 while 90.5
                    // stays. A fraction that is not digits throws, the catch swallows it, and the
                    // score is shown as received.
                    if (split[1].toInt() == 0){
                        examScore = split[0]
                    }
                }
            }
        }catch (e:Exception){

        }
        // Built like the name row, with the trimmed score followed by the unit character.
        tv_score.text = SpanUtils().append("成")
            .append("考场")
            .setForegroundColor(resources.getColor(R.color.transparent))
            .append("绩：").append("$examScore" + "分").create()

        rl_back.clickWithTrigger {
            finish()
        }
        rb_again.clickWithTrigger {
            // Subscribers receive a plain String event, so they must compare against this exact
            // text.
            EventBus.getDefault().post("MMT_NEXT_PAPER")
            finish()
        }
        rb_wrong.clickWithTrigger {
            // Resets the shared chapter list to empty before opening the answer card, so chapters
            // left by an earlier flow do not carry over.
            QuestionConstants.nextChapters = arrayListOf()
            // wrong_type and exam_type are fixed here, and the rest come from this intent. This
            // screen stays open, so pressing back returns to it.
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", intent.getStringExtra("sheet_id"))
                .withString("title", intent.getStringExtra("title"))
                .withString("sheet_type", intent.getStringExtra("sheet_type"))
                .withString("wrong_type", "review")
                .withString("exam_type", "default")
                .withString("app_id", intent.getStringExtra("app_id"))
                .withString("app_type", intent.getStringExtra("app_type"))
                .withString("tab_type", intent.getStringExtra("tab_type"))
                .withString("tab_key", intent.getStringExtra("tab_key"))
                .navigation()
        }
    }

    override fun initLayout(): Int {
        return R.layout.activity_mmtone_result_next
    }

    /**
     * Returns the same presenter instance on every call.
     */
    override fun getPresenter(): IPresenter<MMTOneResultNextContract.View> {
        return mPresenter
    }
}
