/*
 * Shows the user's word list as an expandable list, with a header holding sort tabs, a word count
 * and a toggle that reveals every translation; EnglishNewWordPresenter loads the data. initView
 * wires the adapter, header and listeners, and the presenter answers through showChapterList and
 * playEnTran. Audio goes through the shared BaseApplication.mp3MediaPlayer, which the fragment
 * stops or resets when given empty audio, in onStop and in onDestroyView. A tip banner slides
 * down, then slides back up three seconds later. It replays whenever an
 * "ADD_EN_USER_ANSWER_SUCCESS" event reloads the list.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.BarColorSegmentTabLayout
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNewWordAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNewWordContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishNewWordPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_english_new_word.*

import java.util.concurrent.TimeUnit

class EnglishNewWordFragment : BasePresenterFragment<String, EnglishNewWordContract.View, EnglishNewWordContract.Presenter>(), EnglishNewWordContract.View {

    /**
     * Slides the tip from 35dp above its resting place down to it over two seconds. It is built
     * lazily because tv_e_g_tips exists only after the view is created.
     */
    private val vValue: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(tv_e_g_tips, "translationY", -SizeUtils.dp2px(35f).toFloat(), 0f).setDuration(2000)
    }
    /**
     * Three-second timer that starts the slide-out. It is kept so a replay or onDestroyView can
     * dispose it before it fires.
     */
    private var animatorO: Disposable? = null
    /**
     * Reverse of vValue: moves the tip back up 35dp over 1.5 seconds.
     */
    private val eValue: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(tv_e_g_tips, "translationY", 0f, -SizeUtils.dp2px(35f).toFloat()).setDuration(1500)
    }

    override fun getPresenter(): IPresenter<EnglishNewWordContract.View> = mPresenter
    val mPresenter = EnglishNewWordPresenter()

    override fun initLayoutId() = R.layout.fragment_english_new_word

    override fun initView() {
        topNewMarginStatusBarHeight(rl_e_g_bar)
        clickWithTrigger(iv_e_g_back) {
            finishActivity()
        }
        // The tag stores the toggle state: 0 means translations are hidden and 1 means all are
        // shown through seeAllCN. It is reset to 0 each time the view is built.
        ll_e_g_re_learn.tag = 0
        clickWithTrigger(ll_e_g_re_learn) {
            if (ll_e_g_re_learn.tag == 0) {
                ll_e_g_re_learn.tag = 1
                iv_e_g_re_learn.background = SkinManager.get().getDrawable(R.drawable.ic_learn_on)
                chapterAdapter.seeAllCN(true)
            } else {
                ll_e_g_re_learn.tag = 0
                iv_e_g_re_learn.background = SkinManager.get().getDrawable(R.drawable.ic_learn_off)
                chapterAdapter.seeAllCN(false)
            }
        }
        rv_e_g_chapter.linear().adapter(chapterAdapter)
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        // Keeps the header, with its tabs and count, visible while the list shows the empty view.
        chapterAdapter.headerWithEmptyEnable = true
        var headerView: View? = LayoutInflater.from(mActivity).inflate(R.layout.header_english_glossary, null)
        headerView?.let { self ->
            val tvLine1 = self.findViewById<TextView>(R.id.tv_e_g_line1)
            val tvLine2 = self.findViewById<TextView>(R.id.tv_e_g_line2)
            tabLayout = self.findViewById<BarColorSegmentTabLayout>(R.id.ctl_e_g_tab)
            // When the "chapter_level" argument is true there are three tabs, with chapter order
            // first. Otherwise only the alphabetical and random tabs exist, and both header lines
            // start hidden.
            var tabName = if (arguments != null && arguments!!.getBoolean("chapter_level")) {
                inVisible(tvLine1)
                visible(tvLine2)
                arrayOf("章节顺序", "字母顺序", "随机")
            } else {
                inVisible(tvLine1)
                inVisible(tvLine2)
                arrayOf("字母顺序", "随机")
            }
            tabLayout?.setTabData(tabName)
            tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The presenter receives the raw tab index, so index 0 is chapter order with
                    // three tabs but alphabetical order with two.
                    mPresenter.changeTab(position)
                    // Line switching applies only to the three-tab layout. For example, position 2
                    // (random) shows tvLine1 and hides tvLine2. With two tabs, both lines stay
                    // hidden.
                    if (tabName.size > 2) {
                        when (position) {
                            0 -> {
                                inVisible(tvLine1)
                                visible(tvLine2)
                            }
                            1 -> {
                                inVisible(tvLine1)
                                inVisible(tvLine2)
                            }
                            else -> {
                                visible(tvLine1)
                                inVisible(tvLine2)
                            }
                        }
                    }
                }

                override fun onTabReselect(position: Int) {

                }
            })
            chapterAdapter.addHeaderView(self)
        }

        changeNightLight()
        // Starts with an empty list so the empty view shows until the presenter delivers
        // showChapterList.
        chapterAdapter.setList(ArrayList())
        chapterAdapter.setToQuestionClick {
            // Set before loading questions so that the next onStop leaves the shared player
            // running.
            mPresenter.isToQuestion = true
            mPresenter.getQuestions(it, chapterAdapter.data)
        }
        chapterAdapter.setPlayAudioListener {
            // An empty audio value stops and resets the player instead of requesting a
            // translation.
            if (checkNotEmpty(it)) {
                mPresenter.getEnTranslate(it)
            } else {
                BaseApplication.mp3MediaPlayer.stop()
                BaseApplication.mp3MediaPlayer.reset()
            }
        }
        showDeleteQuestionAnimator()
    }

    override fun showChapterList(list: MutableList<BaseExpandNode>, questionTotalNum: Int) {
        tv_e_g_child_title.text = "共 $questionTotalNum 词"
        chapterAdapter.setList(list)
    }

    private val chapterAdapter by lazy {
        EnglishNewWordAdapter(mutableListOf<BaseNode>())
    }
    private var tabLayout: BarColorSegmentTabLayout? = null

    /**
     * Loads the speak URL from the translation result into the shared player and prepares it.
     */
    override fun playEnTran(bean: EnTranslateBean) {
        BaseApplication.mp3MediaPlayer.setDataSource(UrlSource().apply {
            uri = bean.os_speakUrl
        })
        BaseApplication.mp3MediaPlayer.prepare()
    }

    private fun showDeleteQuestionAnimator() {
        // Disposes the pending timer and cancels any running slide, so a repeated call restarts
        // the banner from the top instead of overlapping two animations.
        animatorO?.dispose()
        if (vValue.isRunning) {
            vValue.cancel()
            gone(tv_e_g_tips)
        }
        if (eValue.isRunning) {
            eValue.cancel()
            gone(tv_e_g_tips)
        }

        vValue.start()
        tv_e_g_tips.text = "点击 \"认识\" 的词汇将自动移出生词本"
        visible(tv_e_g_tips)
        // The timer runs off the main thread, but the slide-out is observed on the main thread
        // because the animator changes a view.
        animatorO = Observable.timer(3, TimeUnit.SECONDS)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    eValue.start()
                }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the status-bar top margin after a configuration change.
        topNewMarginStatusBarHeight(rl_e_g_bar)
    }

    override fun onStop() {
        super.onStop()
        // The flag is one-shot: leaving for questions keeps audio playing once and clears the
        // flag, while any other stop halts the player.
        if (mPresenter.isToQuestion) {
            mPresenter.isToQuestion = false
        } else {
            BaseApplication.mp3MediaPlayer.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer and animators so none of them touch tv_e_g_tips after the view is gone.
        animatorO?.dispose()
        if (vValue.isRunning) {
            vValue.cancel()
        }
        if (eValue.isRunning) {
            eValue.cancel()
        }
        BaseApplication.mp3MediaPlayer.reset()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // After an answer is saved, reloads the list, selects the first tab and replays the tip
        // banner.
        if (selectTagEvent == "ADD_EN_USER_ANSWER_SUCCESS") {
            mPresenter.getChapterList()
            tabLayout?.currentTab = 0
            showDeleteQuestionAnimator()
        } else if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    private fun changeNightLight() {
        // Rereads each color from SkinManager so the tabs follow the current skin. This does
        // nothing while tabLayout is still null.
        tabLayout?.run {
            indicatorColor = SkinManager.get().getColor(R.color.blue_3982f7)
            barColor = SkinManager.get().getColor(R.color.color_f6f7fb)
            strokeColor = SkinManager.get().getColor(R.color.color_f6f7fb)
            textUnselectColor = SkinManager.get().getColor(R.color.gray_999999)
            textSelectColor = SkinManager.get().getColor(R.color.white_ffffff)
        }
    }

    /**
     * Inflates the null_new_word layout as the empty view.
     */
    override fun showNullDataView(iconResId: Int): View {
        return LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
    }

}
