/*
 * Runs a paged English review screen, one question per pager page, where the user marks each
 * question as known or unknown or moves on with a next button. Shared state sits in an
 * activity-scoped view model: the question list, the current position, a reveal flag and a next
 * trigger. The pager listener, the buttons and the LiveData observers all read and write that
 * state. Posting true to next moves one page forward, or past the last page may submit answers
 * through the presenter. The presenter's callbacks show tips, swap the buttons and finish the
 * activity after submitting.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.ViewTreeObserver

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishQFAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishQuestionContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuEnQuestionViewModel
import com.lorlezo.module_tiku_online.widget.ViewPagerCompat
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_english_question.*

import org.greenrobot.eventbus.EventBus

class EnglishQuestionFragment :BasePresenterFragment<String, EnglishQuestionContract.View, EnglishQuestionContract.Presenter>(),
    EnglishQuestionContract.View {

    /**
     * Taken from the activity's ViewModelStore, so every fragment of the same activity that asks
     * for this class gets this same instance.
     */
    private var viewModel: TiKuEnQuestionViewModel? = null
    private var mAdapter: EnglishQFAdapter? = null
    var mPresenter: EnglishQuestionPresenter = EnglishQuestionPresenter()
    /**
     * Tip-banner animator, built on the first showTips call and reused on later calls.
     */
    private var vValue: ObjectAnimator? = null

    override fun getPresenter(): IPresenter<EnglishQuestionContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_english_question

    override fun initView() {
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuEnQuestionViewModel::class.java)
        initTitleBar()
        tv_en_username.text = UserUtils.getUserName()
        viewPager.setCanLeftRightMove(false)
        // The bottom answer bar is shown only when the presenter's isAnswer flag is set.
        if (mPresenter.isAnswer) {
            ll_bottom_all.visible()
        } else {
            ll_bottom_all.gone()
        }
        // Observers are bound before the list and position are filled, and the list is set before
        // the adapter is built from it, so page lookups see the loaded questions.
        viewModel?.let {
            bindData(it)
            it.list = QuestionConstants.getEnQuestionList()
            it.currentPosition.value = mPresenter.position
            it.sheetID = mPresenter.sheet_id
            it.appType = mPresenter.app_type
            it.appID = mPresenter.app_id
            mAdapter = EnglishQFAdapter(it.list, childFragmentManager)
            viewPager.adapter = mAdapter
            // Page 0 is already the pager's default, so only a non-zero start position needs a
            // jump.
            if (mPresenter.position != 0) {
                gotoPage(mPresenter.position, true)
            }
            setBottomState(mPresenter.position)
        }
        addListener()
        arguments?.let {
            // postValue applies the reveal flag later on the main thread, which triggers the isSee
            // observer and refreshes the bottom bar.
            if (it.getBoolean("is_en_see")) {
                viewModel?.isSee?.postValue(true)
            }
        }
    }

    private fun initTitleBar() {
        rl_e_q_title_bar.topMarginStatusBarHeight()
    }

    private fun bindData(vm: TiKuEnQuestionViewModel) {
        // Any change of the reveal flag redraws the title and reveal icon for the current page.
        vm.isSee.observe(this, Observer<Boolean> {
            var position = 0
            viewModel?.let {
                position = it.currentPosition.value ?: 0
            }
            setBottomState(position)
        })
        // With a list of 10, a current position of 4 moves to page 5 and restores the mark
        // buttons. A current position of 9 gives 10, which equals the size and counts as the end.
        vm.next.observe(this, Observer<Boolean> {
            if (it) {
                var position = vm.currentPosition.value ?: 0
                position++
                if (position < vm.list.size) {
                    rb_answer_right.visible()
                    rb_answer_wrong.visible()
                    rb_next.gone()
                    gotoPage(position, true)
                } else if (position == vm.list.size) {
                    //说明答题完毕
                    val isNotDoQuestion = viewModel?.list?.filter { it.user_answer.isEmpty() }?.size ?: 0
                    // Answers are submitted for a restart only in restart mode with every question
                    // answered; every other case just shows a toast.
                    if (mPresenter.isRestart && isNotDoQuestion <= 0) {
                        mPresenter.addUserAnswer(true)
                    } else {
                        ToastUtils.showShort("后面没有了~")
                    }
                }
            }
        })
    }

    /**
     * Positions at or beyond the adapter count are ignored, and nothing happens if the pager or
     * adapter is null.
     */
    private fun gotoPage(position: Int, smooth: Boolean) {
        viewPager?.let {
            if (it.adapter != null && it.adapter!!.count > position) {
                it.setCurrentItem(position, smooth)
            }
        }
    }

    private fun addListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the model position in sync with the visible page and stops the shared MP3
            // player, so audio from the previous question does not keep playing.
            override fun onPageSelected(position: Int) {
                viewModel?.currentPosition?.postValue(position)
                setBottomState(position)
                BaseApplication.mp3MediaPlayer.stop()
            }
        })
        iv_e_q_back.clickWithTrigger {
            onBack()
        }
        ll_e_q_show.clickWithTrigger {
            giveACue()
        }
        rb_answer_wrong.clickWithTrigger {
            ToastUtils.showShort("已加入生词本")
            // Marking wrong shows a toast first, then stores false for the current question.
            saveCurrentQuestionAnswer(false)
        }
        rb_answer_right.clickWithTrigger {
            saveCurrentQuestionAnswer(true)
        }
        rb_next.clickWithTrigger {
            checkNext()
        }
        // Button colours come from SkinManager, so they follow the active skin.
        rb_answer_right.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
        rb_answer_wrong.setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85f5a))
        rb_next.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
        ClickUtils.applyPressedViewScale(rb_answer_right, -0.7f);
        ClickUtils.applyPressedViewScale(rb_answer_wrong, -0.7f);
        ClickUtils.applyPressedViewScale(rb_next, -0.7f);
    }

    override fun refreshCollectState(questionId: String, isCollect: Boolean) {
        viewModel?.let {
            // The bar is redrawn only if the question belongs to this list. It is redrawn for the
            // current position, and isCollect is not used.
            if (it.list.find { it.question_id == questionId } != null) {
                val position = viewModel?.currentPosition?.value ?: 0
                setBottomState(position)
            }
        }
    }

    fun setBottomState(position: Int) {
        // The title comes from the current question's chapter_title and is cleared when
        // getCurrentQuestion returns null.
        viewModel?.getCurrentQuestion(position)?.let { question ->
            tv_e_q_title.text = question.chapter_title
        } ?: let {
            tv_e_q_title.text = ""
        }
        // A null reveal flag counts as off.
        if (viewModel?.isSee?.value == true) {
            iv_e_q_show.background = SkinManager.get().getDrawable(R.drawable.ic_learn_on)
        } else {
            iv_e_q_show.background = SkinManager.get().getDrawable(R.drawable.ic_learn_off)
        }
    }

    private fun saveCurrentQuestionAnswer(isRight: Boolean) {
        viewModel?.let {
            val position = it.currentPosition.value ?: 0
            // Bounds check: a position past lastIndex stores nothing. The current reveal flag is
            // passed along with the answer.
            if (it.list.lastIndex >= position) {
                val bean = it.list[position]
                this.mPresenter.saveUserAnswer(bean, isRight, viewModel?.isSee?.value == true)
            }
        }
    }

    override fun showTips() {
        ll_en_tips.visible()
        // Waits for the next layout pass so ll_en_tips has a real width before the animation range
        // is computed. The listener removes itself after one call.
        ll_en_tips.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll_en_tips.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (vValue == null) {
                    // Slides the banner from the right screen edge to its own width off the left
                    // edge over 10 seconds.
                    vValue = ObjectAnimator.ofFloat(
                        ll_en_tips,
                        "translationX",
                        ScreenUtils.getAppScreenWidth().toFloat(),
                        -ll_en_tips.width.toFloat()
                    )
                    vValue?.duration = 10000
                } else {
                    // Later calls cancel the existing animator and reverse it, then start is
                    // called on it.
                    vValue?.cancel()
                    vValue?.reverse()
                }
                vValue?.start() //启动动画
            }
        })
    }

    override fun checkNext() {
        // Posts next after a 50 ms delay. The wait is registered through addDispose.
        addDispose(waitMillsUI(50) {
            uiThread {
                viewModel?.next?.postValue(true)
            }
        })
    }

    override fun showNextBtn() {
        viewModel?.let {
            // Re-posts the current reveal flag so the isSee observer runs again and redraws the
            // bar.
            it.isSee.postValue(viewModel?.isSee?.value == true)
        }
        rb_answer_right.gone()
        rb_answer_wrong.gone()
        rb_next.visible()
    }

    override fun onStop() {
        super.onStop()
        BaseApplication.mp3MediaPlayer.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only a running banner animation and resets the shared MP3 player as the view
        // goes away.
        if (vValue != null && vValue!!.isRunning) {
            vValue?.cancel()
        }
        BaseApplication.mp3MediaPlayer.reset()
    }

    override fun addUserAnswerSuccess(isToRestart: Boolean) {
        // For a restart, broadcasts en_to_restart and opens ERSActivity with the same sheet, app
        // and chapter values. The success event and finishing happen in both cases.
        if (isToRestart) {
            EventBus.getDefault().post("en_to_restart")
            ARouter.getInstance().build("/on/ERSActivity")
                .withString("sheet_id", mPresenter.sheet_id)
                .withString("app_id", mPresenter.app_id)
                .withString("app_type", mPresenter.app_type)
                .withBoolean("chapter_level", mPresenter.haveChapter)
                .navigation()
        }
        EventBus.getDefault().post("ADD_EN_USER_ANSWER_SUCCESS")
        finishActivity()
    }

    override fun addUserAnswerFailed(isToRestart: Boolean) {
        // No dialog appears if the activity is already finishing. Retry resubmits with the same
        // restart flag, and exit closes the screen.
        if (!mActivity!!.isFinishing) {
            DialogHelper.showDialog(
                mActivity, "提交答题记录失败，是否重试？", "退出", "重试"
            ) {
                if (it) {
                    mPresenter.addUserAnswer(isToRestart)
                } else {
                    finishActivity()
                }
            }
        }
    }

    private fun giveACue() {
        viewModel?.let {
            // Toggles the reveal flag, treating null as off.
            it.isSee.postValue(!(it.isSee.value ?: false))
        }
    }

    fun onBackPressed() {
        // When isTakeView is set, back submits answers first. Otherwise the activity is closed
        // directly.
        if (isTakeView) {
            onBack()
        } else {
            finishActivity()
        }
    }

    override fun onEventResume() {
        if (selectIndex != -1) {
            gotoPage(selectIndex, false)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                val position = viewModel?.currentPosition?.value ?: 0
                setBottomState(position)
            }
        }
    }

    private var selectIndex = -1
    private fun onBack() {
        // Submits without the restart flag, so on success only the success event is posted before
        // the activity closes.
        mPresenter.addUserAnswer(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the status-bar top margin after a configuration change.
        rl_e_q_title_bar.topNewMarginStatusBarHeight()
    }

}
