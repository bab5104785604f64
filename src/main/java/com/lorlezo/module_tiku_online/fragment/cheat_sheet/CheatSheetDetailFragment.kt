/*
 * Builds a cheat sheet's detail screen: a title, a description, a header image, a three-page pager
 * with synced tabs, and an animated study-progress indicator. The presenter loads the data and
 * pushes it back through the contract's show callbacks. The fragment copies the presenter's
 * identifiers and the loaded sheet into an activity-scoped CheatSheetViewModel, whose refresh
 * LiveData signals each load result. Unlock state (is_unlock equal to "1") gates search, swiping
 * and the second and third tabs. When locked, unlockSheet shows UnlockHelper, whose success
 * callbacks ask the presenter to clear the lock.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.ExpandableTextEndView
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetDetailContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import java.lang.ref.WeakReference
import java.util.ArrayList

class CheatSheetDetailFragment : BasePresenterFragment<String, CheatSheetDetailContract.View, CheatSheetDetailContract.Presenter>(), CheatSheetDetailContract.View {

    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    private val mPresenter = CheatSheetDetailPresenter()
    /**
     * Scoped to the host activity rather than this fragment, so every fragment that fetches
     * CheatSheetViewModel from the same activity sees the same sheet state.
     */
    private val viewModel: CheatSheetViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(CheatSheetViewModel::class.java)
    }

    /**
     * Lazy, so the same callback instance is registered in initViewPager and later unregistered in
     * onDestroyView.
     */
    private val pageChangeLis by lazy {
        PageChangeLis(this)
    }

    override fun getPresenter(): CheatSheetDetailPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cheat_sheet_detail
    }

    private var unlockHelper: UnlockHelper? = null

    private var progressAnimator: ValueAnimator? = null

    /**
     * Order matters here: the helper must exist before any click can reach unlockSheet, and every
     * step calls requireView, so this can only run once the layout is inflated.
     */
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.layout_title).topNewMarginStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)
        nightDayChange()
        addListener()
        initViewPager()
    }

    /**
     * Copies whatever identifiers the presenter holds at this point into the shared view model, so
     * other screens can read them without the presenter.
     */
    override fun initData() {
        viewModel.appId = mPresenter.appId
        viewModel.appType = mPresenter.appType
        viewModel.sheetId = mPresenter.mSheetId
        viewModel.sheetTypeId = mPresenter.sheetTypeId
    }

    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            mActivity.finish()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_title_search).clickWithTrigger {
            // Search opens only for an unlocked sheet and passes along the sheet and app
            // identifiers. If the sheet info has not loaded, the comparison is false and the
            // unlock flow runs instead.
            if (viewModel.sheetInfoNewBean?.is_unlock == "1") {
                ARouter.getInstance()
                        .build("/online/CheatSheetSearchActivity")
                        .withString("sheet_id", mPresenter.mSheetId)
                        .withString("sheet_type", viewModel.sheetTypeId)
                        .withString("sheet_name", viewModel.sheetName)
                        .withString("sheet_img", viewModel.sheetInfoNewBean?.img_url)
                        .withString("share_url", viewModel.sheetInfoNewBean?.share_smallcopy_url)
                        .withString("real_tab_key", viewModel.sheetInfoNewBean?.tab_key)
                        .withString("real_tab_type", viewModel.sheetInfoNewBean?.tab_type)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            } else {
                unlockSheet()
            }
        }
    }

    override fun updateView() {
        hideDialog()
    }

    override fun showTitle(title: String) {
        viewModel.sheetName = title
        requireView().findViewById<TextView>(R.id.tv_sheet_name).text = title
    }

    override fun showDesc(desc: String) {
        // An empty description hides the expandable view entirely instead of showing a blank area.
        if (desc.isEmpty()) {
            requireView().findViewById<ExpandableTextEndView>(R.id.etv_des).gone()
        } else {
            requireView().findViewById<ExpandableTextEndView>(R.id.etv_des).visible()
            requireView().findViewById<ExpandableTextEndView>(R.id.etv_des).text = desc
        }
    }

    override fun showHeaderImg(img: String) {
        GlideApp.with(mActivity).load(img).apply(RequestOptions().placeholder(R.drawable.ico_default_img).error(R.drawable.ico_default_img)).into(requireView().findViewById<RoundedImageView>(R.id.iv_top_center))
        requireView().findViewById<RoundedImageView>(R.id.iv_top_center).applyNightMode()
    }

    override fun unlockSheet() {
        // Before showDetailData has stored sheet info, this returns silently. Each success
        // callback passes its own code to clearLock, and is_pay == "1" becomes the helper's
        // boolean flag.
        val sheetInfo = viewModel.sheetInfoNewBean ?: return
        unlockHelper?.init(sheetInfo, sheetInfo.is_pay == "1")
                ?.listener(object : UnlockHelper.Callback {
                    override fun onShareSuccess() {
                        mPresenter.clearLock("1")
                    }

                    override fun onMarketSuccess() {
                        mPresenter.clearLock("40")
                    }
                })?.showUnlock()
    }

    private fun initViewPager() {
        // The adapter is attached before setData so the pager is bound to it when the pages
        // arrive. Page order is chapter list, then CheatSheetNoteFragment with true, then with
        // false, matching the three titles.
        requireView().findViewById<ViewPager2>(R.id.view_pager).apply {
            mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
            adapter = mViewPagerAdapter
        }.registerOnPageChangeCallback(pageChangeLis)
        val titles = arrayListOf("全部章节", "我的划线", "我的想法")
        val fragments = ArrayList<Fragment>()
        fragments.add(CheatSheetChapterFragment())
        fragments.add(CheatSheetNoteFragment.getInstance(true))
        fragments.add(CheatSheetNoteFragment.getInstance(false))
        mViewPagerAdapter?.setData(fragments)
        // With three pages and a limit of 3, no page is ever destroyed while swiping between them.
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 3
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setViewPager(
            requireView().findViewById<ViewPager2>(R.id.view_pager),
            titles.toTypedArray()
        )
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).visible()
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Only the second and third tabs are gated. Selecting the first tab never triggers
                // unlocking.
                if (position == 1 || position == 2) {
                    if (viewModel.sheetInfoNewBean?.is_unlock != "1") {
                        unlockSheet()
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    override fun showDetailData(info: SheetInfoNewBean?) {
        // A null result still posts false so observers of refresh learn that the load ended.
        if (info == null) {
            viewModel.refresh.postValue(false)
            return
        }
        // A locked sheet disables swiping and tab switching, so the gated pages are reachable only
        // through the unlock flow.
        requireView().findViewById<ViewPager2>(R.id.view_pager).isUserInputEnabled = info.is_unlock == "1"
        requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab).setTagCanChange(info.is_unlock == "1")
        // Stored before posting true, so any observer that reacts to refresh reads the new bean.
        viewModel.sheetInfoNewBean = info
        viewModel.refresh.postValue(true)
    }

    /**
     * The bar's max is scaled by 100 so the animator can move in hundredths of a section. Example:
     * bar width w = 300, progress 3 of 10, marker width 20 gives tx = 90 - 10 = 80. With a circle
     * 30 wide, lx = 15 - 10 = 5 and rx = 300 - 10 - 15 = 275, so the marker stays at 80.
     * coerceAtLeast(1) keeps max = 0 from dividing by zero.
     */
    fun changeProgress(progress: Int, max: Int, anim: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_t_s_progress).text = "学习进度：$progress /$max 小节"
        requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).max = max * 100
        val w = requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).measuredWidth
        var iniTx = 0

        requireView().findViewById<ImageView>(R.id.iv_t_s_progress)?.run {
            val tx = w * progress / max.coerceAtLeast(1) - this.measuredWidth / 2
            val lx = requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress).measuredWidth / 2 - this.measuredWidth / 2
            val rx = w - this.measuredWidth / 2 - requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress).measuredWidth / 2
            iniTx = tx.coerceAtLeast(lx).coerceAtMost(rx)
            if (anim) {
                ViewCompat.animate(this).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(iniTx.toFloat()).start()
            } else {
//                保证布局有宽度和高度
                this.afterMeasured {
                    this.translationX = iniTx.toFloat()
                }
            }
        }

        requireView().findViewById<CircleImageView>(R.id.civ_t_s_progress)?.run {
            // The circle is clamped to the range 0 to w minus its own width, so it never extends
            // past either end of the bar.
            val tx = w * progress / max.coerceAtLeast(1) - this.measuredWidth / 2
            val max = w - this.measuredWidth
            val target = tx.coerceAtLeast(0).coerceAtMost(max)
            ViewCompat.animate(this).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(target.toFloat()).start()
        }

        var initXl = 0
        // The label centres on the marker position but is pinned to the edges. Example: w = 300
        // and label width 100. iniTx = 80 exceeds 50, giving 30. iniTx = 260 exceeds 250, pinning
        // it at 200. iniTx at or below 50 leaves it at 0.
        requireView().findViewById<XUIRelativeLayout>(R.id.xll_t_s_progress)?.afterMeasured {
            if (iniTx > w - this.measuredWidth / 2) {
                initXl = w - this.measuredWidth
            } else if (iniTx > this.measuredWidth / 2) {
                initXl = iniTx - this.measuredWidth / 2
            }
            if (anim) {
                ViewCompat.animate(this).setDuration(500).setInterpolator(DecelerateInterpolator()).translationX(initXl.toFloat()).start()
            } else {
                this.translationX = initXl.toFloat()
            }

        }

        // Any running animation is cancelled so two animators never write to the bar at once. The
        // new one starts from the bar's current value, so repeated calls continue smoothly.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progress, progress * 100)
        progressAnimator?.duration = 500
        progressAnimator?.interpolator = DecelerateInterpolator()
        progressAnimator?.addUpdateListener { updatedAnimation ->
            requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progress = updatedAnimation.animatedValue as Int
        }
        progressAnimator?.start()
    }

    override fun postRefresh() {
        mPresenter.refresh()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Night-mode events reapply skin resources. Both payment-success spellings trigger a
        // reload, which may change the unlock state.
        when (selectTagEvent) {
            "night_mode_change" -> {
                nightDayChange()
            }
            "pay_sucess", "wx_pay_success" -> {
                mPresenter.refresh()
            }
        }
    }

    /**
     * Unregisters the page callback and stops a running progress animation, whose listener would
     * otherwise keep setting the bar's progress.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ViewPager2>(R.id.view_pager)?.run {
            this.unregisterOnPageChangeCallback(pageChangeLis)
        }
        if (progressAnimator?.isRunning == true) {
            progressAnimator?.cancel()
        }
    }

    private fun pageSelected(position: Int) {
        CommonUtils.setTCTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab), position)
    }

    /**
     * Only page selection is acted on. It restyles the tab strip through pageSelected, so swiping
     * and tapping tabs keep the same styling.
     */
    private class PageChangeLis(frag: CheatSheetDetailFragment) : ViewPager2.OnPageChangeCallback() {
        val f: CheatSheetDetailFragment? = WeakReference<CheatSheetDetailFragment>(frag).get()
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            f?.pageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    private fun nightDayChange() {
        // Resources come from SkinManager rather than the static theme, so the bar and marker
        // follow the active skin. This runs at init and on every night_mode_change event.
        requireView().findViewById<ProgressBar>(R.id.pb_t_s_progress).progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_c_s_bg)
        requireView().findViewById<ImageView>(R.id.iv_t_s_progress).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_53bc8c))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results go only to the currently selected page, and only when that page is a
        // CheatSheetNoteFragment. The chapter page never receives them.
        mViewPagerAdapter?.run {
            val tab = requireView().findViewById<SlidingTabLayout2>(R.id.sl_tab)
            val f = this.getFragment(tab.currentTab)
            if (f != null && f is CheatSheetNoteFragment) {
                f.onActivityForResult(requestCode, resultCode, data)
            }
        }
    }

    fun onBackPressed(): Boolean {
        return true
    }
}

/**
 * 布局完成后在主线程执行，ViewTreeObserver 不可用时改为 post
 */
private inline fun <T : View> T.afterMeasured(crossinline block: T.() -> Unit) {
    // The listener removes itself on the first global layout, so the block runs at most once per
    // call, whichever branch is taken.
    val vto = viewTreeObserver
    if (vto.isAlive) {
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                this@afterMeasured.viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiThread {
                    this@afterMeasured.block()
                }
            }
        })
    } else {
        post {
            uiThread {
                this@afterMeasured.block()
            }
        }
    }
}
