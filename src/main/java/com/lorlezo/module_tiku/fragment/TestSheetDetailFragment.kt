/*
 * Shows a test sheet's detail screen: a collapsing header with the title, header image and
 * animated learning progress, above a four-tab ViewPager2 of TestCenterItemFragment pages. The
 * presenter pushes data in through the contract's View callbacks, which update the views and store
 * the sheet name and details in an activity-scoped SheetDetailViewModel that other fragments of
 * the same activity can read. initView must run first, since it creates the view model and helpers
 * that the listeners and dialogs use. The selected tab, kept in currentState, decides which
 * question set the redo dialog clears. The page and app bar listeners added in initView are
 * removed in onDestroyView.
 */
package com.lorlezo.module_tiku.fragment

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusActionBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.SheetExportHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.listener.AppBarStateChangeListener.State
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TestSheetDetailContract
import com.lorlezo.module_tiku.presenter.TestSheetDetailPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_test_sheet_detail.*
import java.lang.ref.WeakReference

class TestSheetDetailFragment : BasePresenterFragment<String, TestSheetDetailContract.View, TestSheetDetailContract.Presenter>()
        , TestSheetDetailContract.View {
    private val mPresenter: TestSheetDetailPresenter = TestSheetDetailPresenter()


    override fun getPresenter() = mPresenter

    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Starts as STATE_ALL to match page 0, which is selected before any page change arrives.
     */
    private var currentState = ArouterParams.TestCenterFrom.STATE_ALL
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity rather than owned by this fragment alone.
     */
    lateinit var viewModel: SheetDetailViewModel
    private var progressAnimator: ValueAnimator? = null
    private var unlockHelper: UnlockHelper? = null
    var exportHelper: SheetExportHelper? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_sheet_detail
    }

    override fun initView() {
        toolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        iv_top_center.topNewMarginStatusActionBarHeight(SizeUtils.dp2px(10f))
        // The view model and helpers are created before addListener and initViewPager, because the
        // click handlers and dialogs they register read them.
        viewModel = ViewModelProvider(mActivity).get(SheetDetailViewModel::class.java)
        exportHelper = SheetExportHelper(mActivity)
        unlockHelper = UnlockHelper(mActivity)
        nightDayChange()
        addListener()
        initViewPager()
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            mActivity.finish()
        }
        rb_redo.clickWithTrigger {
            // When the user is not logged in, the tap does nothing and no dialog opens.
            if (UserUtils.isLogin()) {
                showDialog()
            }
        }
        tv_print_papers.clickWithTrigger {
            // Export opens only after the presenter holds sheet info; before that the tap does
            // nothing.
            mPresenter.sheetInfo?.let { item ->
                exportHelper?.showExport(item
                        , mPresenter.appId
                        , mPresenter.appType)
            }

        }
        app_bar?.addOnOffsetChangedListener(barStateChangeLis)
    }

    private val barStateChangeLis by lazy { AppBarStateChangeLis(this) }

    /**
     * Forwards app bar collapse and expand changes to the fragment's private onStateChanged. The
     * same lazy instance is added in addListener and removed in onDestroyView.
     */
    private class AppBarStateChangeLis(frag: TestSheetDetailFragment) : AppBarStateChangeListener() {
        val f = WeakReference(frag).get()
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            f?.onStateChanged(state)
        }
    }

    override fun updateView() {
        hideDialog()
    }

    override fun showTitle(title: String) {
        viewModel.sheetName = title
        tv_sheet_name.text = "【$title】"
        titleName.text = title
    }

    override fun showDesc(desc: String) {

    }

    override fun showExport(isShow: Boolean) {
        if (isShow) {
            tv_print_papers.visible()
        } else {
            tv_print_papers.gone()
        }
    }

    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity)
                .load(img)
                .apply(RequestOptions()
                        .placeholder(R.drawable.ic_tc_top_center)
                        .error(R.drawable.ic_tc_top_center))
                .into(iv_top_center)
        iv_top_center.applyNightMode()
    }

    /**
     * Runs only when the view model already holds sheet details, which showDetailData stores. The
     * bean's is_pay flag set to "1" is passed as the second init argument. Market success and
     * share success each send a different code to clearLock.
     */
    override fun unlockSheet() {
        viewModel.sheetInfoNewBean?.let {
            unlockHelper?.init(it as UnlockBean, it.is_pay == "1")
                    ?.listener(object : UnlockHelper.Callback {
                        override fun onMarketSuccess() {
                            mPresenter.clearLock("40")
                        }

                        override fun onShareSuccess() {
                            mPresenter.clearLock("1")
                        }
                    })?.showUnlock()
        }
    }

    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mViewPagerAdapter
        view_pager.registerOnPageChangeCallback(pageChangeLis)
        // Titles are in page order and must stay aligned with the four fragments added below.
        val titles = arrayListOf("全部考点", "收藏考点", "考点错题", "我的评论")
        val list = arrayListOf<Fragment>()
        list.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_ALL, mPresenter.appId, mPresenter.appType))
        list.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_NEED_REVIEW, mPresenter.appId, mPresenter.appType))
        list.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN, mPresenter.appId, mPresenter.appType))
        list.add(TestCenterItemFragment.getInstance(ArouterParams.TestCenterFrom.STATE_COMMENT, mPresenter.appId, mPresenter.appType))
        mViewPagerAdapter?.setData(list)
        // A limit of 4 keeps all four pages alive, so switching tabs does not rebuild their
        // fragments.
        view_pager.offscreenPageLimit = 4
        sl_tab.setViewPager(view_pager, titles.toTypedArray())
        sl_tab.visible()
    }

    private val pageChangeLis by lazy { PageChangeLis(this) }

    /**
     * Only page selection is acted on; scroll callbacks are left empty.
     */
    private class PageChangeLis(frag: TestSheetDetailFragment) : ViewPager2.OnPageChangeCallback() {
        val f = WeakReference(frag).get()
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            f?.pageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Maps a page index to the state the redo dialog uses. Only indexes 1 and 2 get their own
     * state; any other index, including 3, yields STATE_ALL. The tab style is then updated for the
     * new position.
     */
    private fun pageSelected(position: Int) {
        currentState = when (position) {
            1 -> ArouterParams.TestCenterFrom.STATE_NEED_REVIEW
            2 -> ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN
            else -> ArouterParams.TestCenterFrom.STATE_ALL
        }
        CommonUtils.setTCTabStyle(sl_tab, position)
    }

    private fun showDialog() {
        DialogHelper.showDialog(mActivity, StringUtils.getString(R.string.redo_tip),
                StringUtils.getString(R.string.cancel),
                StringUtils.getString(R.string.redo), true) { isRight ->
            if (isRight) {
                // Each state clears the answer record of its own question set from the view model;
                // when that set is null, nothing is cleared. currentState is never STATE_COMMENT,
                // so only these three branches can match.
                when (currentState) {
                    ArouterParams.TestCenterFrom.STATE_ALL -> viewModel.sheetQuestionBean1?.let {
                        mPresenter.clearAnswerRecord(it)
                    }
                    ArouterParams.TestCenterFrom.STATE_NEED_REVIEW -> viewModel.sheetQuestionBean2?.let {
                        mPresenter.clearAnswerRecord(it)
                    }
                    ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN -> viewModel.sheetQuestionBean3?.let {
                        mPresenter.clearAnswerRecord(it)
                    }
                }
            }
        }
    }

    override fun showDetailData(info: SheetInfoNewBean?) {
        // A null result posts false to the view model's refresh flag and leaves the stored details
        // unchanged.
        if (info == null) {
            viewModel.refresh.postValue(false)
            return
        }
        viewModel.sheetInfoNewBean = info
        viewModel.refresh.postValue(true)
        // The redo button shows only when is_level is "0" and is_unlock is "1"; any other
        // combination hides it.
        if (info.is_level == "0" && info.is_unlock == "1") {
            rb_redo.visible()
        } else {
            rb_redo.gone()
        }
    }

    fun changeProgress(progress: Int, max: Int) {
        tv_t_s_progress.text = "学习进度：${progress} /${max}"
        // The bar's scale is 100 times the step count, so the animator below passes through 100
        // values per step. For example, with max 10 the bar max is 1000, and progress 3 animates
        // to 300.
        pb_t_s_progress.max = max * 100
        val appScreenWidth = ScreenUtils.getAppScreenWidth()
        var downMoveToX = 0
        val downImageView = iv_t_s_progress
        if (downImageView != null) {
            // Places the marker icon's centre at the same fraction of the screen width as
            // progress/max. Math.max(max, 1) avoids division by zero when max is 0. Example: width
            // 1080, progress 3, max 10, icon width 40 gives 324 - 20 = 304.
            downMoveToX = appScreenWidth * progress / Math.max(max, 1) - downImageView.measuredWidth / 2
            // Clamps the marker between half of the progress circle's width minus half its own
            // width, and the screen width minus both half-widths. With a circle 60 wide and an
            // icon 40 wide, that range is 10 to 1030, so 304 stays unchanged.
            downMoveToX = Math.min(Math.max(civ_t_s_progress.measuredWidth / 2 - downImageView.measuredWidth / 2, downMoveToX),
                    appScreenWidth - downImageView.measuredWidth / 2 - civ_t_s_progress.measuredWidth / 2)
            ViewCompat.animate(downImageView).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(downMoveToX.toFloat()).start()
        }
        val progressImageView = civ_t_s_progress
        if (progressImageView != null) {
            var progressMoveToX = appScreenWidth * progress / Math.max(max, 1) - progressImageView.measuredWidth / 2
            // The circle uses the same centring, but is kept fully on screen between 0 and the
            // screen width minus its own width.
            progressMoveToX = Math.min(Math.max(0, progressMoveToX), appScreenWidth - progressImageView.measuredWidth)
            ViewCompat.animate(progressImageView).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(progressMoveToX.toFloat()).start()
        }
        val downLayout = xll_t_s_progress
        if (downLayout != null) {
            val view: View = downLayout
            val vto = view.viewTreeObserver
            if (vto.isAlive) {
                // Measured widths are only valid after layout, so the shift runs in a one-shot
                // global layout listener that removes itself on its first call. When the observer
                // is no longer alive, view.post does the same work instead.
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            var moveToX = 0
                            // Centres the layout on the marker position, clamped to the screen
                            // edges. Example: marker 304 with layout width 200 gives 304 - 100 =
                            // 204. At a marker of 100 or less it stays at 0, and past 880 it stops
                            // at 880.
                            if (downMoveToX > appScreenWidth - downLayout.measuredWidth) {
                                moveToX = appScreenWidth - downLayout.measuredWidth
                            } else if (downMoveToX > downLayout.measuredWidth / 2) {
                                moveToX = downMoveToX - downLayout.measuredWidth / 2
                            }
                            ViewCompat.animate(downLayout).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(moveToX.toFloat()).start()
                        }
                    }
                })
            } else {
                view.post {
                    uiThread {
                        var moveToX = 0
                        if (downMoveToX > appScreenWidth - downLayout.measuredWidth) {
                            moveToX = appScreenWidth - downLayout.measuredWidth
                        } else if (downMoveToX > downLayout.measuredWidth / 2) {
                            moveToX = downMoveToX - downLayout.measuredWidth / 2
                        }
                        ViewCompat.animate(downLayout).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(moveToX.toFloat()).start()
                    }
                }
            }
        }
        // Cancelling the previous animator keeps two animations from writing to the bar at once.
        // The new animation starts from the bar's current value, so a rapid second call continues
        // from wherever the first one stopped.
        if (progressAnimator != null) {
            progressAnimator?.cancel()
        }
        progressAnimator = ValueAnimator.ofInt(pb_t_s_progress.progress, progress * 100)
        progressAnimator?.duration = 500
        progressAnimator?.interpolator = DecelerateInterpolator()
        progressAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                pb_t_s_progress.progress = animation?.animatedValue as Int
            }
        })
        progressAnimator?.start()
    }

    override fun postRefresh() {
        mPresenter.refresh()
    }

    override fun onEventResume() {

    }

    /**
     * A night mode change re-applies skin colours. Either payment-success event reloads the data
     * through the presenter; any other event is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> nightDayChange()
            "pay_sucess", "wx_pay_success" -> mPresenter.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing both listeners here stops them calling into views that no longer exist, and a
        // running progress animation is cancelled for the same reason.
        view_pager?.unregisterOnPageChangeCallback(pageChangeLis)
        app_bar?.removeOnOffsetChangedListener(barStateChangeLis)
        if (progressAnimator?.isRunning == true) {
            progressAnimator?.cancel()
        }
    }

    /**
     * Expanded shows the right-side title group and hides the collapsed title; collapsed does the
     * reverse. Intermediate states keep whatever was shown last.
     */
    private fun onStateChanged(state: State) {
        when (state) {
            State.EXPANDED -> {
                //展开状态
                ll_title_right.visible()
                titleName.gone()
            }
            State.COLLAPSED -> {
                //折叠状态
                ll_title_right.gone()
                titleName.visible()
            }
            else -> {
            }
        }
    }

    /**
     * Reads colours and the progress drawable from SkinManager for the current skin. It runs once
     * in initView and again on every night_mode_change event.
     */
    private fun nightDayChange() {
        rb_redo.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        pb_t_s_progress.progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_t_s_bg)
        iv_t_s_progress.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_FFF7F6))
        toolbar_layout?.setContentScrimColor(SkinManager.get().getColor(R.color.color_c5e6fe))
        toolbar_layout?.setStatusBarScrimColor(SkinManager.get().getColor(R.color.color_c5e6fe))
    }

    fun onBackPressed(): Boolean {
        return true
    }
}
