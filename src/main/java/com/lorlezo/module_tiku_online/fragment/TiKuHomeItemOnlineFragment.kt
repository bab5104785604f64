/*
 * Builds one question-bank home page: a search, scan and service bar, a banner, a menu and a
 * floating right-side ad above a ViewPager2 of tab fragments. The set and order of those fragments
 * come from the HomeTabResult passed to showHomeTabList. The presenter is started from
 * onFragmentFirstVisible, pull-to-refresh and the error retry, and it answers through the contract
 * View overrides below. An activity-scoped HomePageViewModel carries signals between pages: tab
 * selection requests, random-button visibility and scroll direction, pop-up ads and the first
 * click on the more-tab icon. Two flag-guarded animations scale the right ad on app-bar scroll and
 * the random button on list scroll.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.TiKuHomeBannerImageLoader
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.QHomeSearchLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTHomeFragment
import com.lorlezo.module_tiku_online.fragment.test_center.TestHomeFragment
import com.lorlezo.module_tiku_online.presenter.TiKuHomeItemOnlinePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_ti_ku_item_online.*
import kotlin.math.abs

/**
 * The fragment acts as its own contract View, so presenter results arrive through the show, hide
 * and pass overrides, and each of them writes straight into the synthetic view references.
 */
class TiKuHomeItemOnlineFragment: LazyBaseFragmentForVp2<String, TiKuHomeItemOnlineContract.View, TiKuHomeItemOnlineContract.Presenter>(), TiKuHomeItemOnlineContract.View{

    /**
     * Returns the same instance created in the mPresenter field initializer, so the base class and
     * this fragment drive one presenter.
     */
    override fun getPresenter(): IPresenter<TiKuHomeItemOnlineContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_ti_ku_item_online
    }

    /**
     * Set to true when any shown tab has type "5"; resetViewPager does not clear it.
     */
    private var haveYearTab = false
    /**
     * Its app_id, app_type, user_id and title are read throughout this file for routing extras and
     * child-fragment arguments.
     */
    var mPresenter = TiKuHomeItemOnlinePresenter()

    /**
     * Obtained from the activity's ViewModelProvider, so every page hosted by the same activity
     * shares it; it stays null until initView runs.
     */
    var viewModel: HomePageViewModel? = null

    /**
     * Created in initViewPager; before that, the safe calls on it do nothing.
     */
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null

    companion object {
        /**
         * Packs the five values into the fragment arguments. Note that the bank id is stored under
         * the key "tk_id", not "tiku_id".
         */
        fun getInstance(
            tiku_id: String?,
            app_id: String?,
            app_type: String?,
            title: String?,
            user_id: String?
        ): TiKuHomeItemOnlineFragment {
            return TiKuHomeItemOnlineFragment().apply {
                arguments = Bundle().apply {
                    putString("tk_id", tiku_id)
                    putString("app_id", app_id)
                    putString("app_type", app_type)
                    putString("title", title)
                    putString("user_id", user_id)
                }
            }
        }
    }

    override fun initView() {
        // The view model must exist before the init helpers and the observers below use it.
        viewModel = ViewModelProvider(mActivity).get(
            HomePageViewModel::class.java
        )
        initRefresh()
        initViewPager()
        initTips()
        initAppBarLayout()
        // The more-tab icon shows icon_more_2 until the more tab has been clicked once under the
        // current app version. The observer switches it to icon_more_1 when the click handler in
        // showHomeTabList posts tabMoreFirstClick.
        if (SpMMKVUtil.getInstance().getString("TK_HOME_TAB_MORE_CLICK_VERSION", "") != AppUtils.getAppVersionName()){
            viewModel?.tabMoreFirstClick?.observe(this, Observer {
                iv_tab_last.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_more_1))
            })
            iv_tab_last.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_more_2))
        }
        nightChange()
        // Observed with the activity as owner, so it keeps firing while the activity is started;
        // the safe calls tolerate a missing view. Showing the button also resets its scale to 1,
        // undoing any half-finished shrink.
        viewModel?.homeRandomShow?.observe(mActivity, Observer {
            if (it) {
                home_random?.isEnabled = true
                home_random?.scaleX = 1f
                home_random?.scaleY = 1f
                home_random?.visible()
            } else {
                home_random?.gone()
            }
        })
        // The resumed bank page turns to the tab that showHomeTabList or handleIsNeedJump asks for.
        viewModel?.tabChoosePosition?.observe(this, Observer {
            if (isResumed && it != null) tab_tiku_item.setCurrentTabForce(it, false)
        })
        // A negative scroll value grows the random button and a positive one shrinks it; zero
        // changes nothing. Non-resumed pages ignore it, so only the visible bank reacts to the
        // shared signal.
        viewModel?.randomListScroll?.observe(mActivity, Observer {
            if (isResumed) {
                if (it < 0) {
                    scaleBigAnimation()
                }
                if (it > 0) {
                    scaleSmallAnimation()
                }
            }
        })
        // The route opens only for logged-in users; otherwise the click is ignored.
        home_random.clickWithTrigger{
            if (UserUtils.isLogin()){
                ARouter.getInstance()
                    .build("/online/RandomActivity")
                    .withString("app_id",mPresenter.app_id)
                    .withString("app_type",mPresenter.app_type)
                    .navigation()
            }
        }

    }

    private fun initAppBarLayout() {
        // offsetY records the app-bar offset seen first after a reset, and later offsets are
        // compared to it with a 5 px dead zone. For example, if the first event gives i = -20,
        // offsetY becomes 20. A later i = -26 gives 26 - 20 = 6 > 5 while the ad is big, so the ad
        // shrinks and offsetY resets to 0 for the next baseline. The listener only acts while the
        // ad is shown (tag 1) and no ad animation is running.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            if (home_right_layout.tag == 1 && !isRightAdAnimatorPlaying){
                if (offsetY == 0){
                    offsetY = abs(i)
                }
                if (abs(i) - offsetY > 5 && adCurrentIsBig){
                    rightAdAnimator(false)
                    offsetY = 0
                }else if (abs(i) - offsetY < -5 && !adCurrentIsBig){
                    rightAdAnimator(true)
                    offsetY = 0
                }
            }
        })
    }

    /**
     * A value of 0 means no baseline yet. A real offset of 0 also leaves it at 0, so the next
     * non-zero offset becomes the baseline.
     */
    var offsetY = 0

    /**
     * The titles of the shown tabs, index-aligned with currentQuestionTabList and with the
     * fragments handed to the adapter.
     */
    var titleList = arrayListOf<String>()

    var currentQuestionTabList = mutableListOf<QuestionTab>()

    /**
     * Updated on every page selection. onConfigurationChanged and onEventResume reselect it,
     * because the tab strip can lose its selection after a layout change.
     */
    var currentPage = 0

    private fun initRefresh() {
        // A pull reloads the ad and the messages every time. Tabs are fetched again only if none
        // were built yet; otherwise only the visible child fragment is refreshed, so the other
        // pages keep their state.
        tiKuRefreshLayout.setOnRefreshListener {
            mPresenter.getAdList()
            mPresenter.getHomeMessageList()
            if (currentQuestionTabList.isNullOrEmpty()){
                mPresenter.getHomeTabList()
            }else {
                val currentItem = view_pager_item.currentItem
                mViewPagerAdapter?.refreshFragment(currentItem)
            }
        }
    }

    private fun initTips() {
        layout_search_scan.setQHomeClickListener(object : QHomeSearchLayout.QHomeClickListener{
            override fun search() {
                ARouter.getInstance()
                    .build("/online/HomeSearchActivity")
                    .withString("app_id",mPresenter.app_id)
                    .withString("app_type",mPresenter.app_type)
                    .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                    .navigation(mActivity)

            }

            override fun scan() {
                if (UserUtils.isLogin()){
                    ARouter.getInstance()
                        .build("/lib_model/ScanQrCodeActivity")
                        .withInt("form_type", 1004)
                        .navigation()
                }
            }

            override fun service() {
                if (UserUtils.isLogin()){
                    ARouter.getInstance()
                        .build("/my/CustomCenterActivity")
                        .withString("app_id",mPresenter.app_id)
                        .withString("app_type",mPresenter.app_type)
                        .navigation()
                }
            }
        })
    }

    override fun showBannerLayout(bannerBean: BannerAdBean) {
        // Each presenter callback ends the refresh spinner, because a pull starts several requests
        // and any one of them may answer first.
        tiKuRefreshLayout.finishRefresh()
        layout_ad.init(bannerBean)
        layout_ad.visible()
        layout_ad.setCloseClickListener {
            // Closing hides the banner only until the next showBannerLayout call makes it visible
            // again.
            layout_ad.visibility = View.GONE
        }
    }

    override fun hideBannerLayout() {
        tiKuRefreshLayout.finishRefresh()
        layout_ad.gone()
    }

    override fun showHomeTabList(homeTabResult: HomeTabResult?) {
        tiKuRefreshLayout.finishRefresh()
        showLoadDataNetSuccess()
        // The title and tab lists are cleared before rebuilding so that their indexes restart at
        // 0. When homeTabResult is null, the adapter keeps its old fragments while both lists stay
        // empty.
        resetViewPager()
        if (homeTabResult != null) {
            TiKuOnLineHelper.saveQuestionTab(mPresenter.app_type, homeTabResult)
            // When the result turns the year feature off, the stored year choice for this app type
            // is cleared.
            if (checkNullOrEmptyReturn0(homeTabResult.is_year()) == "0") {
                TiKuOnLineHelper.setHomeSelectYear("", detailAppType(mPresenter.app_type))
            }

            // A stored selection of "0", "1" or "2" is reset when the matching result flag
            // (is_real_question, is_case_vod or is_high) reads "0", so a selection for a feature
            // the bank no longer offers is not kept.
            val homeSelectVod = TiKuOnLineHelper.getHomeSelectVod(detailAppType(mPresenter.app_type))
            if (checkNotEmpty(homeSelectVod)) {
                when (homeSelectVod) {
                    "0" -> {
                        if (homeSelectVod == "0") {
                            if (checkNullOrEmptyReturn0(homeTabResult.is_real_question()) == "0") {
                                TiKuOnLineHelper.resetHomeSelectVod(detailAppType(mPresenter.app_type))
                            }
                        }
                    }
                    "1" -> {
                        if (homeSelectVod == "1") {
                            if (checkNullOrEmptyReturn0(homeTabResult.is_case_vod()) == "0") {
                                TiKuOnLineHelper.resetHomeSelectVod(
                                    detailAppType(mPresenter.app_type))
                            }
                        }
                    }
                    "2" ->{
                        if (homeSelectVod == "2") {
                            if (checkNullOrEmptyReturn0(homeTabResult.is_high()) == "0") {
                                TiKuOnLineHelper.resetHomeSelectVod(
                                    detailAppType(mPresenter.app_type))
                            }
                        }

                    }
                }
            }

            // mPotion holds the position of the tab whose key matches the saved current-tab key,
            // or -1 if none matches.
            var mPotion = -1
            homeTabResult.getQuestion_tab()?.let {
                val questionTabList = it
                if (!questionTabList.isNullOrEmpty()) {
                    var index = 0
                    val mCurrentQuestionTabList = mutableListOf<Fragment>()
                    questionTabList.forEach {
                        // Only tabs with is_show "1" get a title, a list entry and a fragment, so
                        // index counts shown tabs only. This matches how receiveEvent and
                        // showSearchIcon count positions.
                        if ("1" == it.getIs_show()) {
                            if ("5" == it.getType()){
                                haveYearTab = true
                            }
                            titleList.add(it.getValue())
                            currentQuestionTabList.add(it)
                            //添加fragment
                            if ("1" == it.getType()) {//随机刷题
                                mCurrentQuestionTabList.add(
                                    RandomQuestionFragment.newInstance(
                                        it.getType(), it.getKey(), mPresenter.app_id,mPresenter.app_type
                                    )
                                )
                            } else if ("8" == it.getType()) {
                                mCurrentQuestionTabList.add(MMTHomeFragment.newInstance(mPresenter.app_id, mPresenter.app_type))
                            } else if("2" == it.getType()){
                                mCurrentQuestionTabList.add(
                                    TestHomeFragment.newInstance(
                                        mPresenter.app_id,mPresenter.app_type,it.getKey(),it.getType(),it.getAnd_url()
                                    )
                                )
                            }else {
                                mCurrentQuestionTabList.add(
                                    SubjectFragment.newInstance(
                                        position = index,
                                        appId = mPresenter.app_id,
                                        appType = mPresenter.app_type,
                                        userId = mPresenter.user_id,
                                        wrongType = "default",
                                        title = it.getValue(),
                                        tabType = it.getType(),
                                        tabKey = it.getKey(),
                                        school_is_search = "1" == it.getSchool_is_search(),
                                        support_select = (("1" == homeTabResult.is_year() || "1" == homeTabResult.is_real_question() || "1" == homeTabResult.is_case_vod() || "1" == homeTabResult.is_high())&& TiKuOnLineHelper.getHomeShowSelect(
                                            it
                                        )),
                                        homeSearch = "1" == homeTabResult.is_search_icon()
                                    )
                                )
                            }
                            // The saved key is cleared on its first match, so it redirects only
                            // one rebuild.
                            if (it.getKey() == TiKuOnLineHelper.getCurrentTabTabKey()){
                                mPotion = index
                                TiKuOnLineHelper.setCurrentTabTabKey("")
                            }
                            index++
                        }
                    }
                    mViewPagerAdapter?.setData(mCurrentQuestionTabList)
                    // Up to four pages on each side of the current one are kept alive, so swiping
                    // between nearby tabs does not recreate them.
                    view_pager_item.offscreenPageLimit = 4
                    tab_tiku_item.setViewPager(view_pager_item, titleList.toTypedArray())
                    // The shown tabs are filtered again so that forEachIndexed positions line up
                    // with the strip. An image is drawn only when its url is non-empty and passes
                    // RegexUtils.isURL, on the left side only when position is "left".
                    homeTabResult.getQuestion_tab()?.filter {
                        "1" == it.getIs_show()
                    }?.forEachIndexed { index, tab ->
                        if (checkNotEmpty(tab.getImg_url()) && RegexUtils.isURL(tab.getImg_url())) {
                            tab_tiku_item.showRightImg(index, tab.getImg_url(), "left" == tab.getPosition())
                        }
                    }
                    if (mPotion != -1 && viewModel != null) {
                        // Waiting 100 ms lets the strip and pager attach first. The selection then
                        // travels through tabChoosePosition, whose observer applies it only on the
                        // resumed page.
                        addDispose(waitMillsUI(100) {
                            viewModel?.tabChoosePosition?.value = mPotion
                        })
                    }
                    // Runs after the tab list is built, so position 1 exists if the bank has at
                    // least two shown tabs.
                    handleIsNeedJump()
                }
            }
            //加载更多
            rl_tab_last.clickWithTrigger {
                // Nothing opens when more_tab is null. This listener is reassigned on every
                // showHomeTabList call, so it always captures the latest result.
                homeTabResult.more_tab?.let {
                    ARouter.getInstance()
                        .build("/online/TiKuOnlineMoreActivity")
                        .withString("app_id",mPresenter.app_id)
                        .withString("app_type",mPresenter.app_type)
                        .withSerializable("data", it)
                        .navigation()
                }
                if (SpMMKVUtil.getInstance().getString("TK_HOME_TAB_MORE_CLICK_VERSION", "") != AppUtils.getAppVersionName()){
                    // postValue delivers on a later main-loop pass, so the observer's icon_more_1
                    // replaces the icon_more_2 set two lines below. After the version is saved,
                    // neither initView nor nightChange restores icon_more_2.
                    viewModel?.tabMoreFirstClick?.postValue(true)
                    SpMMKVUtil.getInstance().putString("TK_HOME_TAB_MORE_CLICK_VERSION", AppUtils.getAppVersionName())
                    iv_tab_last?.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_more_2))
                }

            }
            tab_tiku_item?.let {
                // Posting waits until the strip has laid out its new titles before measuring
                // whether they overflow.
                it.post { changeTabToEndLayout() }
            }
        }
    }

    private fun handleIsNeedJump(){
        // A non-empty jumpRandName makes the page switch to position 1 after 100 ms and publishes
        // the name through currentRandName. The name is not cleared here.
        val name = TiKuOnLineHelper.jumpRandName
        if (checkNotEmpty(name)){
            addDispose(waitMillsUI(100){
                viewModel?.tabChoosePosition?.value = 1
                viewModel?.currentRandName?.value = name
            })
        }

    }

    /**
     * Clears only the two local lists; the adapter's fragments are replaced later by setData.
     */
    private fun resetViewPager() {
        currentQuestionTabList.clear()
        titleList.clear()
    }

    private fun initViewPager() {
        // Uses childFragmentManager and this fragment's lifecycle, so the tab pages live and die
        // with this page.
        mViewPagerAdapter =
            ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager_item.adapter = mViewPagerAdapter
        view_pager_item.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Also updates the search icon, and through showSearchIcon it hides the random button
            // on tabs of any type other than "1".
            override fun onPageSelected(position: Int) {
                currentPage = position
                showSearchIcon(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

    }

    override fun receiveEvent(selectTagEvent: String) {
        // Refresh events reload only the visible child now and flag the others. The two GOTO
        // events count shown tabs up to the target type and only act when this page's app_type is
        // the current one.
        when (selectTagEvent) {
            "pay_sucess",
            "ADD_USER_ANSWER_SUCCESS",
            "CARD_SELECT_CHANGED",
            "HOME_SELECT_CHANGED",
            "COURSE_BUY_REFRESH",
            "CLEAR_TK_MORE_CHAPTER" -> {
                // refreshOtherChildTabState then marks the paused pages, so each one refreshes
                // when it is next shown instead of all at once.
                refreshCurrentChildTab()
                refreshOtherChildTabState()
            }
            "GOTO_HOME_YEAR_TAB"->{
                // index counts shown tabs before the first tab of type "5" or "7". For shown types
                // [1, 4, 5, 6] it stops at 2. With no match, index equals the shown count, so the
                // size check leaves the tab unchanged when both lists describe the same result.
                if (mPresenter.app_type == TiKuOnLineHelper.getCurrentAppType()){
                    var index = 0
                    TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.question_tab?.let {
                        for (tab in it) {
                            if ("1" == tab.getIs_show()) {
                                if (tab.getType() == "5" || tab.getType() == "7"){
                                    break
                                }
                                index++
                            }
                        }
                    }
                    if (currentQuestionTabList.size>index){
                        tab_tiku_item.setCurrentTabForce(index, false)
                    }
                }
            }
            "GOTO_HOME_CHAPTER_TAB"->{
                // Same walk as the year case, but it stops at the first shown tab of type "4".
                if (mPresenter.app_type == TiKuOnLineHelper.getCurrentAppType()){
                    var index = 0
                    TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType())?.question_tab?.let {
                        for (tab in it) {
                            if ("1" == tab.getIs_show()) {
                                if ("4" == tab.getType()){
                                    break
                                }
                                index++
                            }
                        }
                    }
                    if (currentQuestionTabList.size>index) {
                        tab_tiku_item.setCurrentTabForce(index, false)
                    }
                }
            }
            "night_mode_change"->{
                // Reloads the banner and menu and recolors the tab strip with the new skin.
                layout_ad.reload()
                home_menu.notifity()
                nightChange()
            }
            else ->{}
        }
    }

    /**
     * 当前显示的fragment
     */
    private fun refreshCurrentChildTab() {
        mViewPagerAdapter?.let {
            // Only the page at view_pager_item.currentItem is refreshed.
            it.refreshFragment(view_pager_item.currentItem)
        }
    }

    /**
     * 其他未显示fragment
     */
    private fun refreshOtherChildTabState() {
        mViewPagerAdapter?.let {
            // Does not reload anything now; it only resets the refresh state of fragments the
            // adapter holds as paused.
            it.resetAllPauseFragmentRefreshState()
        }
    }

    override fun onFragmentFirstVisible() {
        LogUtils.d("devuser", "TiKuHomeItemOnlineFragment.onFragmentFirstVisible", "")
        super.onFragmentFirstVisible()
        // The first load is delayed 100 ms. The task is handed to addDispose, like every other
        // delayed task in this file.
        addDispose(waitMillsUI(100) {
            loadData()
        })
    }

    fun loadData() {
        LogUtils.d("devuser", this, "TiKuHomeItemOnlineFragment.loadData")
        // The tab list is requested at once, while the ad and message requests follow 100 ms
        // later.
        addDispose(waitMillsUI(100) {
            mPresenter.getAdList()
            mPresenter.getHomeMessageList()
        })
        mPresenter.getHomeTabList()
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes this bank the helper's current one. That is what receiveEvent compares
        // against when it handles the GOTO events.
        TiKuOnLineHelper.changeTiKu(mPresenter.app_type,mPresenter.app_id)
        mPresenter.startUpZipForService()
        LogUtils.d("devuser", this, "TiKuHomeItemOnlineFragment.onResume", "app_type", mPresenter.app_type, mPresenter.title)
        // Tells other observers of the shared view model that the active bank may have changed.
        viewModel?.appTypeChange?.postValue(true)
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun showHomeMenu(list: MutableList<ItemAdBean>) {
        // The menu is shown here and never hidden again in this file.
        home_menu.visible()
        home_menu.setData(list)
    }

    override fun showHomeMessage(messageList: ArrayList<HomeMessageItemBean>) {
        layout_search_scan.setData(messageList)
    }

    override fun showRightAd(list: List<ItemAdBean>) {
        // The close button sets tag 0, which stops the app-bar listener from animating the ad
        // again until showRightAd shows it anew.
        if (list.isNotEmpty()) {
            home_right_close_img.clickWithTrigger {
                home_right_layout.visibility = View.GONE
                home_right_layout.tag = 0
            }
            val arrayListImg = ArrayList<String>().apply {
                list.forEach {
                    this.add(it.getAnd_img_url())
                }
            }
            banner_bottom.setImageLoader(TiKuHomeBannerImageLoader())
            // Autoplay runs only with more than one image, with a 3000 ms delay between slides.
            banner_bottom.isAutoPlay(list.size > 1)
            banner_bottom.setDelayTime(3000)
            banner_bottom.setBannerStyle(0)
            banner_bottom.setOnBannerListener {
                // The size check keeps a stale or out-of-range position from indexing past the
                // list.
                if (list.size > it) {
                    ADJumpUtils.jumpActivityNew(
                        list[it].getAnd_url(),
                        list[it].getType(),
                        mActivity
                    )

                }
            }
            banner_bottom.setImages(arrayListImg)
            banner_bottom.start()

            // Scale and both flags are reset so that an earlier shrink or an unfinished animation
            // does not carry over to the new ad.
            home_right_layout.scaleX = 1f
            home_right_layout.scaleY = 1f
            adCurrentIsBig = true
            isRightAdAnimatorPlaying = false
            home_right_layout.visible()
            // Tag 1 enables the scroll-driven animation in initAppBarLayout; tag 0 disables it.
            home_right_layout.tag = 1
        }else{
            home_right_layout.visibility = View.GONE
            home_right_layout.tag = 0
        }
    }

    //当前右侧广告是否是大的
    private var adCurrentIsBig = true

    //广告是否正在动画中
    private var isRightAdAnimatorPlaying = false

    /**
     * Holds the last right-ad animator so that onDestroyView can cancel it.
     */
    private var vValue: ValueAnimator ? = null

    /**
     * The target size is recorded at once, so the app-bar listener's next comparison already uses
     * the new state.
     */
    private fun rightAdAnimator(isToBig : Boolean){
        adCurrentIsBig = isToBig
        isRightAdAnimatorPlaying = true
        // Runs from 0 to 1 when growing and from 1 to 0 when shrinking, over 500 ms with a linear
        // interpolator.
        vValue = ValueAnimator.ofFloat(if (isToBig) 0f else 1f,if (isToBig) 1f else 0f)
        vValue?.duration = 500
        vValue?.addUpdateListener {
            val valueFloat = it.animatedValue as Float
            home_right_layout.scaleX = valueFloat
            home_right_layout.scaleY = valueFloat
            home_right_layout.visible()
            // The playing flag is cleared only when the value reaches exactly 1 or 0. This relies
            // on the final animation frame reporting the end value.
            if (isToBig){
                //如果是放大动画，且动画值已经到1了，要设置动画结束
                if (valueFloat == 1f){
                    isRightAdAnimatorPlaying = false
                }
            }else{
                //如果是缩小动画，且动画值已经到0了，要设置动画结束
                if (valueFloat == 0f){
                    isRightAdAnimatorPlaying = false
                    home_right_layout.gone()
                }
            }

        }
        vValue?.interpolator = LinearInterpolator()
        vValue?.start()
    }

    override fun loadDataFailed() {
        // The error view's retry repeats the whole first load.
        showLoadDataNetError {
            loadData()
        }
    }

    override fun showPopAd(bean: ItemAdBean) {
        // Only the page visible to the user publishes a pop-up ad to the shared view model.
        // passPopAd posts null in the same way.
        if (isUserVisible()){
            viewModel?.homeWebAdBean?.postValue(bean)
        }
    }

    override fun showSearchAd(list: List<ItemAdBean>) {
    }

    override fun passPopAd() {
        if (isUserVisible()){
            viewModel?.homeWebAdBean?.postValue(null)
        }
    }


    /**
     * 根据当前tab显示或隐藏搜索按钮
     */
    fun showSearchIcon(index: Int) {
        // Filters the shown tabs again so the index matches pager positions. An index past the
        // list, or no tab result at all, gives false.
        val mShowSearch = mPresenter.homeTabResult?.question_tab?.filter { "1" == it.getIs_show() }?.let {
            if (it.isNotEmpty() && it.size > index) {
                val mTab = it[index]
                // Search shows only when the result's is_search_icon is "1" and the tab type is
                // none of "1", "2", "3" or "8". For example, a type "4" tab with is_search_icon
                // "1" shows it.
                val show = "1" == mPresenter.homeTabResult?.is_search_icon() && "2" != it[index].getType() && "1" != mTab.getType() && "3" != mTab.getType() && "8" != mTab.getType()
                if ("1" != mTab.getType()){
                    viewModel?.homeRandomShow?.postValue(false)
                }
                show
            } else {
                false
            }
        } ?: false
        if (mShowSearch) {
            layout_search_scan.showSearch()
        } else {
            layout_search_scan.hideSearch()
        }
    }

    fun changeTabToEndLayout(){
        // The "more" button is shown only when isShowToEnd is true, which is checked after layout.
        // The null checks cover calls that arrive after the view is gone.
        if (tab_tiku_item != null){
            if (tab_tiku_item.isShowToEnd()){
                rl_tab_last?.visible()
            }else{
                rl_tab_last?.gone()
            }
        }

    }

    /**
     * These flags make repeated scroll signals in the same direction a no-op while that
     * direction's animation runs; only a change of direction restarts.
     */
    private var isToBigLoading = false
    private var isToSmallLoading = false

    private var aniX: ObjectAnimator? = null
    private var aniY: ObjectAnimator? = null

    /**
     * Only aniX carries a listener, and its end callback clears both flags.
     */
    private val bigLis = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            isToSmallLoading = false
            isToBigLoading = false
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    private val smallLis = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        // After a shrink ends, the button is also removed from layout.
        override fun onAnimationEnd(animation: Animator?) {
            isToSmallLoading = false
            isToBigLoading = false
            home_random.gone()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    private fun scaleBigAnimation() {
        if (!isToBigLoading) {
            isToBigLoading = true
            isToSmallLoading = false
            home_random.isEnabled = true
            home_random.visible()
            // The shrink listener is removed before cancelling, because cancel still ends the
            // animator. Otherwise smallLis would hide the button that is about to grow.
            aniX?.removeListener(smallLis)
            aniX?.cancel()
            aniY?.cancel()
            // Each animation starts from the current scale, so reversing halfway continues from
            // the size reached instead of jumping.
            aniX = ObjectAnimator.ofFloat(home_random, "scaleX", home_random.scaleX, 1f)
            aniY = ObjectAnimator.ofFloat(home_random, "scaleY", home_random.scaleY, 1f)
            aniX?.duration = 500
            aniY?.duration = 500
            aniX?.addListener(bigLis)
            aniX?.start()
            aniY?.start()
        }
    }

    private fun scaleSmallAnimation() {
        if (!isToSmallLoading) {
            isToSmallLoading = true
            isToBigLoading = false
            // Clicks are disabled as soon as the shrink begins.
            home_random.isEnabled = false
            // Removing bigLis first keeps the cancelled grow from clearing isToSmallLoading, which
            // was just set.
            aniX?.removeListener(bigLis)
            aniX?.cancel()
            aniY?.cancel()
            aniX = ObjectAnimator.ofFloat(home_random, "scaleX", home_random.scaleX, 0f)
            aniY = ObjectAnimator.ofFloat(home_random, "scaleY", home_random.scaleY, 0f)
            aniX?.duration = 500
            aniY?.duration = 500
            aniX?.addListener(smallLis)
            aniX?.start()
            aniY?.start()
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A visible page reselects its tab now. A hidden one calls postEventResume, and
        // onEventResume performs the same reselect.
        if (isUserVisible()){
            tab_tiku_item.setCurrentTabForce(currentPage, false)
        }else{
            postEventResume()
        }
        // 等待tab布局完成后再判断是否显示"更多"按钮
        val view: View = tab_tiku_item
        val vto = view.viewTreeObserver
        if (vto.isAlive) {
            // The listener removes itself, so changeTabToEndLayout runs once after the next layout
            // pass rather than on every layout.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.post {
                        changeTabToEndLayout()
                    }
                }
            })
        } else {
            view.post {
                changeTabToEndLayout()
            }
        }
    }

    /**
     * Safe call, because the view may be gone when this runs.
     */
    override fun onEventResume() {
        tab_tiku_item?.setCurrentTabForce(currentPage, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the animators ends their update listeners, which would otherwise keep writing
        // to views.
        vValue?.cancel()
        aniX?.cancel()
        aniY?.cancel()
    }

    /**
     * Colors come from SkinManager on every call, so this method doubles as the night-mode refresh
     * for the tab strip and the more-tab icon.
     */
    private fun nightChange() {
        tab_tiku_item.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tab_tiku_item.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        tab_tiku_item.setTextUnselectColor(SkinManager.get().getColor(R.color.black_666666))
        if (SpMMKVUtil.getInstance().getString("TK_HOME_TAB_MORE_CLICK_VERSION", "") != AppUtils.getAppVersionName()){
            iv_tab_last.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_more_2))
        }
    }


}
