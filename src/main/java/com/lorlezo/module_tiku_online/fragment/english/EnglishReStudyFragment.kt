/*
 * Shows a screen with two choices for an English sheet: start again, which asks the presenter to
 * clear the sheet's answers after a confirmation dialog, or open the screen at the
 * "/on/ENWActivity" router path with the presenter's sheet, app and chapter values as extras.
 * initView wires both buttons and applies the skin colors. The same coloring runs again when a
 * "night_mode_change" event arrives. The top bar's status-bar margin is reapplied on configuration
 * changes.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.EnglishReStudyContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishReStudyPresenter
import com.wind.me.xskinloader.SkinManager

class EnglishReStudyFragment : BasePresenterFragment<String, EnglishReStudyContract.View, EnglishReStudyContract.Presenter>(),EnglishReStudyContract.View {

    /**
     * Created as a field so the click handlers below read sheetId, appId, appType and haveChapter
     * from the same instance that getPresenter returns.
     */
    val mPresenter = EnglishReStudyPresenter()

    override fun getPresenter(): IPresenter<EnglishReStudyContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_re_study

    override fun initView() {
        // Pushes the top bar below the status bar; onConfigurationChanged repeats this after
        // configuration changes.
        requireView().findViewById<RelativeLayout>(R.id.rl_r_s_bar).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_r_s_back).clickWithTrigger {
            finishActivity()
        }
        //重新学习
        requireView().findViewById<RoundButton>(R.id.rb_r_s_again).clickWithTrigger {
            // The card color comes from SkinManager so the dialog matches the current skin.
            // Confirm dismisses the dialog first and then clears the answers, while cancel only
            // dismisses.
            val customDialog = CustomDialog.show(mActivity, R.layout.dialog_english_re_study, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val card = v.findViewById<CardView>(R.id.cv_dialog)
                    card.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                    val confirm = v.findViewById<TextView>(R.id.dialog_delete_address_confrim)
                    confirm.applyClickAlpha()
                    confirm.clickWithTrigger {
                        dialog.doDismiss()
                        mPresenter.clearSheetAnswer()
                    }
                    val cancel = v.findViewById<TextView>(R.id.dialog_delete_address_cancel)
                    cancel.applyClickAlpha()
                    cancel.clickWithTrigger {
                        dialog.doDismiss()
                    }
                }
            })
            // The dialog can also be closed without pressing either button, and then no answers
            // are cleared.
            customDialog.setCancelable(true)
        }

        requireView().findViewById<RoundButton>(R.id.rb_r_s_to_sentence).clickWithTrigger {
            // The extras are read from the presenter when the button is clicked, so they carry the
            // values it holds at that moment.
            ARouter.getInstance().build("/on/ENWActivity")
                    .withString("sheet_id",mPresenter.sheetId)
                    .withString("app_id",mPresenter.appId)
                    .withString("app_type",mPresenter.appType)
                    .withBoolean("chapter_level",mPresenter.haveChapter)
                    .navigation()
        }
        // Runs once at setup so the buttons start out in skin colors.
        changeNightLight()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact event string recolors the buttons; any other event is ignored.
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }
    /**
     * Looks up both colors from SkinManager on every call, so a later call picks up the active
     * skin's values.
     */
    private fun changeNightLight(){
        requireView().findViewById<RoundButton>(R.id.rb_r_s_again).setBtnSolidColor(SkinManager.get().getColor(R.color.color_14204E))
        requireView().findViewById<RoundButton>(R.id.rb_r_s_to_sentence).setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85f5a))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_r_s_bar).topNewMarginStatusBarHeight()
    }
}
