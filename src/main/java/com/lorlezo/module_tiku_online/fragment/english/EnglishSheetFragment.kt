/*
 * Shows one English word sheet: its title, study progress, wrong-word, sentence and note counts,
 * plus a row of three study-mode tabs. The presenter loads the sheet and hands it to
 * showSheetBean, which fills the views, picks the selected tab and slides the progress marker and
 * its label along the bar. The tab choice lives in mPresenter.checkPosition, which the tab clicks,
 * showSheetBean and the study button all share. Each entry button passes the presenter's sheet,
 * app and chapter values as route extras, but only after checkIsUnlock allows it. Pull-to-refresh,
 * resume, login and data-change events all lead back to reloading the sheet.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

import androidx.core.view.ViewCompat
import androidx.core.view.marginStart

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.EnglishSheetContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishSheetPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_english_sheet.*

class EnglishSheetFragment : BasePresenterFragment<String, EnglishSheetContract.View, EnglishSheetContract.Presenter>(), EnglishSheetContract.View {

    // Created in initView from mActivity, so it is null until then; every use goes through a safe
    // call.
    private var unlockHelper: UnlockHelper? = null
    private val mPresenter = EnglishSheetPresenter()
    // Set after the first sheet load, so later reloads keep the tab the user picked.
    private var sheetLoaded = false

    override fun getPresenter(): IPresenter<EnglishSheetContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_sheet
    }

    // unlockHelper must exist before any click can reach checkIsUnlock, and changeNightLight runs
    // here so the skin colors are applied before the first sheet arrives.
    override fun initView() {
        rl_e_s_bar.topNewMarginStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)
        changeNightLight()
        iv_e_s_back.clickWithTrigger {
            finishActivity()
        }
        // The spinner stops when showSheetBean calls finishRefresh after the new sheet is shown.
        srl_e_s.setOnRefreshListener {
            mPresenter.getSheetDetails()
        }
        // Only this route also gets "position", the selected tab index 0, 1 or 2 from
        // checkPosition.
        rb_e_s_study.clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/EGActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .withInt("position", mPresenter.checkPosition)
                        .navigation()
            }
        }
        // The sentence, new-word and note routes carry the same four extras as the study route,
        // without the tab position.
        xll_e_sentence.clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ESentenceActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation()
            }
        }
        xll_e_new_word.clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ENWActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation()
            }
        }
        xll_e_note.clickWithTrigger {
            if (checkIsUnlock()) {
                ARouter.getInstance().build("/on/ENoteActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .withBoolean("chapter_level", mPresenter.haveChapter)
                        .navigation()
            }
        }
        // The three tabs map to indexes 0, 1 and 2, which changeChecked stores as the presenter's
        // checkPosition.
        ll_e_s_normal.clickWithTrigger {
            changeChecked(0)
        }
        ll_e_s_word.clickWithTrigger {
            changeChecked(1)
        }
        ll_e_s_rand.clickWithTrigger {
            changeChecked(2)
        }
        // The search route gets no chapter_level extra.
        xrl_e_s_search.clickWithTrigger {
            if (checkIsUnlock()){
                ARouter.getInstance().build("/on/ENSearchActivity")
                        .withString("sheet_id", mPresenter.sheetId)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            }

        }
    }

    // Called with each loaded sheet. It sets the unlock state, texts and progress bar, then the
    // tab choice, then animates the marker.
    override fun showSheetBean(bean: EnSheetBean) {
        // A market or share success both clear the same lock, keyed by the sheet's unlock_type.
        unlockHelper?.unlockEnglishSheet(bean)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
                mPresenter.clearLock(bean.unlock_type)
            }

            override fun onShareSuccess() {
                mPresenter.clearLock(bean.unlock_type)
            }
        })
        tv_e_s_name.text = bean.sheet_title
        tv_e_s_desc.text = bean.desc
        // Both counts go through checkNullOrEmptyReturn0 before toInt and are reused for the text,
        // the bar and moveUpView.
        val answer_num = checkNullOrEmptyReturn0(bean.answer_num).toInt()
        val question_num = checkNullOrEmptyReturn0(bean.question_num).toInt()
        tv_e_s_progress.text = "学习进度：$answer_num /${question_num}词"
        // The bar stores the counts as max and secondaryProgress, and onConfigurationChanged reads
        // them back to place the marker again.
        pb_e_s_progress.max = question_num
        pb_e_s_progress.secondaryProgress = answer_num
        // With chapters, tab 0 is shown and picked on the first load only. Without chapters, tab 0
        // is hidden, so position 0 becomes 1. For example, a reload with checkPosition 2 keeps 2,
        // while a first load always ends on 1.
        if (bean.isHaveChapter()) {
            if (!sheetLoaded) mPresenter.checkPosition = 0
            ll_e_s_normal.visible()
        } else {
            if (!sheetLoaded || mPresenter.checkPosition == 0) mPresenter.checkPosition = 1
            ll_e_s_normal.gone()
        }
        sheetLoaded = true
        ll_e_s_select_layout.visible()
        changeChecked(mPresenter.checkPosition)
        // A missing wrong block shows "0" for all three periods.
        tv_e_n_w_today.text = "${bean.wrong?.today_num ?: "0"}词"
        tv_e_n_w_week.text = "${bean.wrong?.week_num ?: "0"}词"
        tv_e_n_w_all.text = "${bean.wrong?.all_num ?: "0"}词"
        tv_e_s_all.text = "共 ${bean.examlpe?.all_num ?: "0"} 句"
        tv_e_n_all.text = "共 ${checkNullOrEmptyReturn0(bean.note_all_num)} 条"
        nsv_e_s_content.visible()
        // Always animated here. The rotation path in onConfigurationChanged uses the non-animated
        // branch.
        moveUpView(answer_num, question_num, true)
        finishRefresh()
    }

    // Stores the index and gives only the selected tab its highlighted drawable. Any index other
    // than 1 or 2 is treated like 0.
    private fun changeChecked(index: Int) {
        mPresenter.checkPosition = index
        when (index) {
            1 -> {
                iv_e_s_normal.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_1)
                iv_e_s_word.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_2)
                iv_e_s_rand.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_3)
            }
            2 -> {
                iv_e_s_normal.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_1)
                iv_e_s_word.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_2)
                iv_e_s_rand.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_3)
            }
            else -> {
                iv_e_s_normal.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_1)
                iv_e_s_word.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_2)
                iv_e_s_rand.background = SkinManager.get().getDrawable(R.drawable.ic_en_s_tab_un_3)
            }
        }
    }

    override fun finishRefresh() {
        srl_e_s.finishRefresh()
    }

    // A logged-out user is refused with no prompt. Only when is_unlock() returns "1" does the
    // action go ahead. Otherwise the unlock prompt is shown and false is returned. If unlockHelper
    // is still null, the comparison fails and no prompt appears.
    private fun checkIsUnlock(): Boolean {
        if (!UserUtils.isLogin()) {
            return false
        }
        if (unlockHelper?.is_unlock()=="1") {
            return true
        }
        unlockHelper?.showUnlock()
        return false
    }

    // Reloads the sheet through the presenter each time this hook fires.
    override fun onEventResume() {
        mPresenter.refresh()
    }

    // The track is the screen width minus 90dp. The marker goes to track * progress / max, or 0
    // when max is 0. For example, a 1080px screen at density 3 gives a 810px track, so 30 of 100
    // words puts the marker at 243px.
    private fun moveUpView(progress: Int, max: Int, anim: Boolean) {
        val progress_view_moveToX = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(90f)
        var downMoveToX = 0
        val progress_icon = iv_e_s_progress
        if (progress_icon != null) {
            downMoveToX = if (max==0){
                0
            }else{
                progress_view_moveToX * progress / max
            }
            if (anim) {
                ViewCompat.animate(progress_icon).setDuration(200)
                        .setInterpolator(DecelerateInterpolator())
                        .translationX(downMoveToX.toFloat())
                        .start()
            } else {
                // Without animation, the move waits for the next global layout, and the listener
                // removes itself so it runs once. If the observer is no longer alive, it falls
                // back to post.
                val vto = progress_icon.viewTreeObserver
                if (vto.isAlive) {
                    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val obs = progress_icon.viewTreeObserver
                            obs.removeOnGlobalLayoutListener(this)
                            uiThread {
                                progress_icon.translationX = downMoveToX.toFloat()
                            }
                        }
                    })
                } else {
                    progress_icon.post {
                        uiThread {
                            progress_icon.translationX = downMoveToX.toFloat()
                        }
                    }
                }
            }
        }
        // The label needs its measuredWidth, so its placement always waits for layout or a post,
        // even when anim is true.
        var topMoveToX = 0
        val layout_progress = xll_e_s_progress
        if (layout_progress != null) {
            val vto = layout_progress.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val obs = layout_progress.viewTreeObserver
                        obs.removeOnGlobalLayoutListener(this)
                        uiThread {
                            // The label is clamped to a right limit of track - labelWidth + 20dp
                            // and is centered over the marker, offset by the bar's marginStart,
                            // once the marker passes half the label width minus marginStart.
                            // Before that point it stays at 0. For example, with a track of 810, a
                            // label of 200, 20dp of 60 and a marginStart of 45, the limit is 670,
                            // so a marker at 243 gives 243 - 100 + 45 = 188.
                            val orientation = progress_view_moveToX - layout_progress.measuredWidth + SizeUtils.dp2px(20f)
                            if (downMoveToX > orientation) {
                                topMoveToX = progress_view_moveToX - layout_progress.measuredWidth + SizeUtils.dp2px(20f)
                            } else {
                                topMoveToX = if (downMoveToX > layout_progress.measuredWidth / 2 - pb_e_s_progress.marginStart) {
                                    downMoveToX - layout_progress.measuredWidth / 2 + pb_e_s_progress.marginStart
                                } else {
                                    0
                                }
                            }
                            if (anim) {
                                ViewCompat.animate(layout_progress).setDuration(200)
                                        .setInterpolator(DecelerateInterpolator())
                                        .translationX(topMoveToX.toFloat())
                                        .start()
                            } else {
                                layout_progress.translationX = topMoveToX.toFloat()
                            }

                        }
                    }
                })
            } else {
                // Same placement as the layout-listener branch above, run from a post when the
                // observer is not alive.
                layout_progress.post {
                    uiThread {
                        val orientation = progress_view_moveToX - layout_progress.measuredWidth + SizeUtils.dp2px(20f)
                        if (downMoveToX > orientation) {
                            topMoveToX = progress_view_moveToX - layout_progress.measuredWidth + SizeUtils.dp2px(20f)
                        } else {
                            topMoveToX = if (downMoveToX > layout_progress.measuredWidth / 2 - pb_e_s_progress.marginStart) {
                                downMoveToX - layout_progress.measuredWidth / 2 + pb_e_s_progress.marginStart
                            } else {
                                0
                            }
                        }
                        if (anim) {
                            ViewCompat.animate(layout_progress).setDuration(200)
                                    .setInterpolator(DecelerateInterpolator())
                                    .translationX(topMoveToX.toFloat())
                                    .start()
                        } else {
                            layout_progress.translationX = topMoveToX.toFloat()
                        }
                    }
                }
            }
        }
    }

    // Rotation changes the screen width and thus the track, so the status-bar margin is reapplied
    // and the marker is placed again from the counts stored in the bar, without animation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rl_e_s_bar.topNewMarginStatusBarHeight()
        moveUpView(pb_e_s_progress.secondaryProgress, pb_e_s_progress.max, false)
    }

    // A login reloads at once. Answer, collection, clear and note changes go through
    // postEventResume instead, and a night-mode switch reapplies the skin.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success" -> {
                mPresenter.refresh()
            }
            "ADD_EN_USER_ANSWER_SUCCESS", "ADD_EN_COLL_CHANGE", "EN_CLEAR_ANSWER_SUCCESS", "EN_NOTE_CHANGE" -> {
                postEventResume()
            }
            "night_mode_change" -> {
                changeNightLight()
            }

        }
    }

    // The drawable and colors are fetched again from SkinManager so they follow the current skin.
    // It runs at init and on each night_mode_change.
    private fun changeNightLight() {
        pb_e_s_progress.progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_en_bg)
        rb_e_s_study.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))//通过代码改变
        rb_en_s_1.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))//通过代码改变
        rb_en_s_2.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))//通过代码改变
        rb_en_s_3.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))//通过代码改变
        rb_en_s_6.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))//通过代码改变
        rb_en_s_7.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3b446a))//通过代码改变
    }
}
