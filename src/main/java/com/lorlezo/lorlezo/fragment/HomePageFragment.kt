/*
 * Hosts the five-tab home screen: a ViewPager of five child fragments kept in step with a
 * CommonTabLayout, plus startup work for push, crash tagging, pending answer upload, WeChat
 * registration and the Aliyun VOD downloader. initView binds the activity-scoped HomePageViewModel
 * and the listeners, and initData then fills the pager, queues home tasks, sets up the downloader
 * and loads saved download records into VideoGlobal. Tab switches arrive as EventBus strings or
 * EventMessage objects and go through the view model's jump LiveData, whose observer sets
 * viewpager.currentItem. The isPostChangeViewMode flag, shared with the page-change listener,
 * stops one homeCurrentPosition post after such a jump.
 */
package com.lorlezo.lorlezo.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import com.aliyun.private_service.PrivateService
import com.blankj.utilcode.util.LogUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lorlezo.R
import com.lorlezo.lorlezo.contract.HomePageContract
import com.lorlezo.lorlezo.help.HomeUpdateTask
import com.lorlezo.lorlezo.help.HomeWebAdTask
import com.lorlezo.lorlezo.help.TiKuHomeGuideTask
import com.lorlezo.lorlezo.help.TiKuSearchGuideTask
import com.lorlezo.lorlezo.presenter.HomePagePresenter
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.adapter.HomePagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.download.AliyunDownloadListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.download.LoadDbDatasListener
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.HomeTaskManager
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_course.fragment.ReCommentFragment
import com.lorlezo.module_find.fragment.ShopHomeFragment
import com.lorlezo.module_forum.fragment.ForumNewHomeFragment
import com.lorlezo.module_my.fragment.MyHomePageFragment
import com.lorlezo.module_tiku_online.fragment.TiKuHomeOnlineFragment
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_home_page.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageFragment : BasePresenterFragment<String,HomePageContract.View, HomePageContract.Presenter>() , HomePageContract.View {

    companion object {
        /**
         * The push JSON is stored under "jpush_json_str" only when it is non-empty, so an empty
         * string reaches the presenter as a null argument on the first onResume.
         */
        fun getInstance(pushStr: String): HomePageFragment {
            val fragment = HomePageFragment()
            val bundle = Bundle()
            if (!TextUtils.isEmpty(pushStr))
            bundle.putString("jpush_json_str", pushStr)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays false until the first onResume hands the stored push JSON to the presenter;
     * handleOpenJPushMessage sets it back to false so that replaced arguments are handled on the
     * next resume.
     */
    private var isLoadPushMessage = false
    /**
     * Set once initData has built the pager; before that, incoming push intents are parked in
     * arguments instead of being handled.
     */
    private var isStartYes = false
    var mPresenter = HomePagePresenter()
    var viewModel: HomePageViewModel? = null
    /**
     * The order in which initData adds these five fragments fixes the tab indices 0 to 4 that
     * selectPage and the jump events use.
     */
    var mTiKuFragmentOnline = TiKuHomeOnlineFragment()
    var mCourseFragment = ReCommentFragment()
    var mForumFragment = ForumNewHomeFragment()
    var mShopHomeFragment = ShopHomeFragment()
    var mMyFragment = MyHomePageFragment()
    /**
     * Holds the pending answer upload started in onCreate; it is disposed in onDestroyView.
     */
    private var submitDisposable: CompositeDisposable? = null
    private var wxReceiver: BroadcastReceiver? = null
    /**
     * Assigned in initView; onDestroyView reads it, so initView must have run first.
     */
    lateinit var pageChangeListener: HomePagePageChangeListener
    var homeTaskManager : HomeTaskManager? = null

    override fun getPresenter(): IPresenter<HomePageContract.View>? {
        return mPresenter
    }

    /**
     * Sets the push alias, tags crash reports with the numeric user ID when one exists, starts
     * uploading stored answers and registers with WeChat. An upload failure is only printed, so
     * creation still goes on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initJPushAlias()
        if (!TextUtils.isEmpty(UserUtils.getBigUserID())) {
            CrashReport.setUserSceneTag(mActivity, UserUtils.getBigUserID().toInt())
        }

        try {
            submitDisposable = SubmitAnswerHelper.submitAllUserAnswer()
        } catch (e: Exception){
            e.printStackTrace()
        }

        // 初始化微信注册
        regToWx()
    }

    override fun initView() {
        super.initView()
        // Scoped to the activity, so anything else that asks the activity's provider for
        // HomePageViewModel gets this same instance and shares jump, homeCurrentPosition and
        // homeRefreshEvent.
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        homeTaskManager = HomeTaskManager(mActivity)
        bindVM()
        pageChangeListener = HomePagePageChangeListener(commonTabLayout, this)
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Returning true consumes every touch, so swipes never turn pages; only tab taps and code
        // change the page.
        viewpager?.setOnTouchListener { _, _ -> true }
        //指定标签选中
        viewpager?.addOnPageChangeListener(pageChangeListener)
    }

    /**
     * Queues the update task and runs the manager. The ad and guide tasks are added later by the
     * homeWebAdBean observer.
     */
    private fun initHomeTask(){
        LogUtils.d("devuser",this,"HomePageFragment.initHomeTask","initHomeTask")
        val wek = WeakReference(mActivity)
        homeTaskManager?.addTask(HomeUpdateTask.getInstance(wek.get()))
        homeTaskManager?.execute()
    }


    private fun bindVM() {
        viewModel?.apply {
            // Acts once: the observer removes itself on its first value, null or not. A null value
            // queues only the two guide tasks, while an ad queues HomeWebAdTask ahead of both
            // guides on the UI thread, and then the manager runs.
            homeWebAdBean.observe(this@HomePageFragment, object : Observer<ItemAdBean> {
                override fun onChanged(t: ItemAdBean?) {
                    //弱引用
                    val wek = WeakReference(mActivity)
                    LogUtils.d("devuser",this,"HomePageFragment.onChanged","")
                    if(t == null){
                        this@apply.homeWebAdBean.removeObserver(this)
                        homeTaskManager?.addTask(
                            TiKuHomeGuideTask.getInstance(
                                wek.get()
                            )
                        )
                        homeTaskManager?.addTask(
                            TiKuSearchGuideTask.getInstance(
                                wek.get()
                            )
                        )
                        homeTaskManager?.execute()
                    }
                    if (t != null) {
                        this@apply.homeWebAdBean.removeObserver(this)
                        uiThread {
                            homeTaskManager?.addTask(
                                HomeWebAdTask.getInstance(
                                    wek.get(),t
                                )
                            )
                            homeTaskManager?.addTask(
                                TiKuHomeGuideTask.getInstance(
                                    wek.get()
                                )
                            )
                            homeTaskManager?.addTask(
                                TiKuSearchGuideTask.getInstance(
                                    wek.get()
                                )
                            )
                            homeTaskManager?.execute()
                        }
                    }
                }
            })

            // Only parentPos is used here. Setting currentItem fires onPageSelected, which moves
            // the tab bar too; any exception is printed and ignored.
            jump.observe(this@HomePageFragment, object : Observer<HomeJumpBean> {
                override fun onChanged(bean: HomeJumpBean) {
                    try {
                        if (null != viewpager){
                            viewpager.currentItem = bean.parentPos
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * Runs after initView. offscreenPageLimit equals the adapter count (5), so all five pages are
     * kept alive once created.
     */
    override fun initData() {
        //初始化ViewPager
        val adapter = HomePagerAdapter(mActivity.supportFragmentManager)
        adapter.addFragment(mTiKuFragmentOnline)
        adapter.addFragment(mCourseFragment)
        adapter.addFragment(mForumFragment)
        adapter.addFragment(mShopHomeFragment)
        adapter.addFragment(mMyFragment)
        viewpager.adapter = adapter
        viewpager.setNoScroll(true)
        viewpager.offscreenPageLimit = adapter.count
        isStartYes = true
        // Started after isStartYes is set, so home tasks run against a ready pager.
        initHomeTask()
        //******************************************* 阿里云点播 *****************************************//
        //阿里云点播
        val downloader = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        // The listener keeps only a weak reference to this fragment, so the download manager
        // singleton does not pin it.
        downloader.addDownloadInfoListener(MyDownloadInfoListener(this@HomePageFragment))
        val config = DownloaderConfig()
        //设置连接超时，单位s
        config.mConnectTimeoutS = 20
        //设置网络超时，单位ms
        config.mNetworkTimeoutMs = 20000L
        downloader.setDownloaderConfig(config)
        try {
            // The whole asset is read into a buffer sized by available() and passed to
            // PrivateService.initService; an IOException is only printed and setup continues.
            val inputStream = mActivity.assets.open("encryptedApp.dat")
            val length = inputStream.available()
            val buffer = ByteArray(length)
            inputStream.read(buffer)
            inputStream.close()
            PrivateService.initService(mActivity, buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The global list is replaced before the asynchronous database load; records are appended
        // whenever onLoadSuccess fires.
        VideoGlobal.mDownloadMediaLists = ArrayList()
        downloader.findDatasByDb(object : LoadDbDatasListener {
            override fun onLoadSuccess(allRecordList: List<AliyunDownloadMediaInfo>) {
                VideoGlobal.mDownloadMediaLists.addAll(allRecordList)
            }
        })
        //******************************************* 阿里云点播 *****************************************//

        mPresenter.verificationUserToken()
    }


    override fun checkUpdate() {
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_home_page
    }

    /**
     * The tab entities come in through the contract view and are rebuilt by
     * mPresenter.updateTabData on a night-mode change.
     */
    override fun setTabData(tabData: ArrayList<CustomTabEntity>) {
        commonTabLayout.setTabData(tabData)
    }

    /**
     * Once the UI is ready, the push is handled at once. Otherwise the intent's JSON replaces the
     * arguments and the flag is cleared, so the next onResume handles it.
     */
    fun handleOpenJPushMessage(intent: Intent?) {
        if (isStartYes) {
            //如果UI已经初始化完毕
            mPresenter.handleOpenJPushMessage(intent?.getStringExtra("jpush_json_str"))
        } else {
            //如果UI还没有初始化完毕
            isLoadPushMessage= false
            val bundle = Bundle()
            bundle.putString("jpush_json_str", intent?.getStringExtra("jpush_json_str"))
            arguments = bundle
        }
    }

    /**
     * Detaches the page listener before the view goes away and cancels any answer upload still
     * running.
     */
    override fun onDestroyView() {
        viewpager?.removeOnPageChangeListener(pageChangeListener)
        submitDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Pairs with the registerReceiver call in regToWx, which runs in onCreate; the field is
     * cleared so it cannot be unregistered twice.
     */
    override fun onDestroy() {
        wxReceiver?.let { mActivity.unregisterReceiver(it) }
        wxReceiver = null
        super.onDestroy()
    }

    override fun pushJumpNavigate(andUrl: String, type: String) {
        ADJumpUtils.jumpActivityNew(andUrl, type, mActivity)
    }

    /**
     * postValue delivers the bean on the main thread later, so the page changes asynchronously
     * through the jump observer. childPos travels in the bean, but the observer here ignores it.
     */
    private fun selectPage(parentPos: Int, childPos: Int) {
        val bean = HomeJumpBean(parentPos, childPos)
        viewModel?.let {
            it.jump?.postValue(bean)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun homeEvent(event: String) {
        // Account events reset user preferences and reload download records. Register and login
        // also redo the push alias; logout and being knocked down do not.
        when (event) {
            "register_success" -> {
                SharePreferencesUserUtil.getInstance().reset()
                resetAliyunDownload()
                initJPushAlias()
            }
            "logout_success" -> {
                SharePreferencesUserUtil.getInstance().reset()
                resetAliyunDownload()
            }
            "be_knocked_down" -> {
                SharePreferencesUserUtil.getInstance().reset()
                resetAliyunDownload()
            }
            "login_success" -> {
                SharePreferencesUserUtil.getInstance().reset()
                resetAliyunDownload()
                initJPushAlias()
            }
            "jump_shop_list" -> {
                //跳转到商城tab
                isPostChangeViewMode = false
                // The flag was cleared just before, so the onPageSelected caused by this jump does
                // not post homeCurrentPosition.
                selectPage(3, 0)
            }
            "ONLINE_CHANGE_TK_TAB",
            "perfect_user_info_success" -> {
                //跳转到题库tab
                selectPage(0, 0)
            }
            "jump_tiku_home",
            "jump_tiku_home_loading",
            "jump_rand_loading" -> {
                //跳转到题库tab
                selectPage(0, 0)
                // Besides switching to tab 0, posts 0 on homeRefreshEvent for whatever observes
                // the shared view model.
                viewModel?.homeRefreshEvent?.postValue(0)
            }
            "jump_tiku_sheet" -> {
                //跳转到题库tab
                selectPage(0, 1)
            }
            "jump_course_list" -> {
                //跳转到课程tab
                selectPage(1, 0)
            }
            "jump_my_course" -> {
                //跳转到课程-我的课程
                if (UserUtils.isLogin()) {
                    // The activity is opened only for a logged-in user, but the course tab is
                    // selected in every case.
                    ARouter.getInstance().build("/course/MyCourse").navigation()
                }
                selectPage(1, 1)
            }
            "jump_course_live" -> {
                //跳转到课程-直播
                isCourseListJump = true
            }
            "jump_course_list_later" -> {
                //跳转到课程tab,要等到页面加载后再跳
                isCourseListJump = true
            }
            "jump_forum_circle" -> {
                //跳转到论坛tab
                selectPage(2, 0)
            }
            "jump_person_center" -> {
                //跳转到我的，个人中心
                selectPage(4, 1)
            }
            "night_mode_change" -> {
                //夜间模式处理
                mPresenter.updateTabData()
                // The status bar style follows the current night-mode state after the tabs are
                // rebuilt.
                if (NightModeUtil.isNightMode()) {
                    StatusBarUtil.setDarkMode(mActivity)
                } else {
                    StatusBarUtil.setLightMode(mActivity)
                }
            }
            "DETAIL_GO_STUDY" -> {
                //跳转到课程-选课
                isCourseListJump = true
            }
            "clear_rights_show" -> {
                //去掉我的小红点
                commonTabLayout.hideMsg(commonTabLayout.tabCount - 1)
            }
        }
    }

    /**
     * 重置阿里云点播
     */
    private fun resetAliyunDownload() {
        // Releases the downloader, swaps in an empty global list and reloads it from the database,
        // so the list matches the account now signed in.
        val downloader: AliyunDownloadManager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        downloader.release()
        VideoGlobal.mDownloadMediaLists = ArrayList()
        downloader.findDatasByDb(object : LoadDbDatasListener {
            override fun onLoadSuccess(allRecordList: List<AliyunDownloadMediaInfo>) {
                VideoGlobal.mDownloadMediaLists.addAll(allRecordList)
            }
        })
    }

    /**
     * True by default. Jump handlers set it to false; the page listener then consumes one
     * selection without posting and resets it. Example: a shop event sets false and posts page 3,
     * onPageSelected(3) sees false and sets true, and the next tab tap posts normally.
     */
    var isPostChangeViewMode = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shopTabEvent(msg: EventMessage) {
        // The extra values msg and msg1 are written to MMKV under fixed keys and also carried in
        // the jump bean.
        if (msg.type == EventMessageCode.SHOP_TAB) {
            isPostChangeViewMode = false
            MMKV.defaultMMKV().encode("jump_shop_list",msg.msg)
            MMKV.defaultMMKV().encode("jump_shop_cate_list",msg.msg1)
            //跳转到商城tab
            viewModel?.apply {
                jump?.postValue(HomeJumpBean(3, 0,msg.msg,msg.msg1))
            }
        }else if(msg.type == EventMessageCode.FORUM_TAB){
            isPostChangeViewMode = false
            MMKV.defaultMMKV().encode("jump_forum_tab_parent",msg.msg)
            MMKV.defaultMMKV().encode("jump_forum_tab_child",msg.msg1)
            //跳转到论坛tab
            viewModel?.apply {
                jump?.postValue(HomeJumpBean(2, 0,msg.msg,msg.msg1))
            }
        }
    }

    /**
     * 推送初始化
     */
    private fun initJPushAlias() {
        // Push is resumed or stopped to match the user's push setting, the presenter refreshes
        // tags, and the user ID is signed in for analytics.
        JPushUtils.setAlias(mActivity)
        if (Util.getIsAllowPush()) {
            JPushInterface.resumePush(mActivity)
        } else {
            JPushInterface.stopPush(mActivity)
        }
        mPresenter.serviceJPushTag()
        //友盟账户统计
        MobclickAgent.onProfileSignIn(UserUtils.getBigUserID())
    }


    /**
     * Mirrors every page selection onto the tab bar and, unless a programmatic jump has cleared
     * the flag, publishes the position to the shared view model.
     */
    class HomePagePageChangeListener(commonTabLayout: CommonTabLayout,homeFragment: HomePageFragment) : ViewPager.OnPageChangeListener {
        var mCommonTabLayout: CommonTabLayout = commonTabLayout
        var homeFragmentWeak: HomePageFragment? = WeakReference(homeFragment).get()
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Keeps the tab bar on the shown page, including when currentItem is set from code.
            mCommonTabLayout.currentTab = position
            homeFragmentWeak?.let {
                if (it.isPostChangeViewMode) {
                    //post selection to the shared view model
                    it.viewModel?.homeCurrentPosition?.postValue(position)
                } else {
                    it.isPostChangeViewMode = true
                }
            }
        }
    }

    /**
     * Set by events whose course-tab switch must wait for the next onResume.
     */
    private var isCourseListJump = false

    /**
     * A deferred course jump is taken first; then the stored push JSON is handled once per
     * arguments.
     */
    override fun onResume() {
        super.onResume()
        if (isCourseListJump) {
            isCourseListJump = false
            changePageCourseListMy()
        }
        if (!isLoadPushMessage) {
            isLoadPushMessage = true
            mPresenter.handleOpenJPushMessage(arguments?.getString("jpush_json_str"))
        }
    }

    /**
     * 跳转到我的课程
     */
    fun changePageCourseListMy() {
        viewpager.setCurrentItem(1, false)
    }

    /**
     * Results are forwarded only to the course, shop and forum fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        mCourseFragment.onActivityResult(requestCode,resultCode,data)
        mShopHomeFragment.onActivityResult(requestCode,resultCode,data)
        mForumFragment.onActivityResult(requestCode,resultCode,data)
    }

    /**阿里云点播**/
    private class MyDownloadInfoListener(fragment: HomePageFragment) : AliyunDownloadListener() {
        /**
         * A weak reference, so a pending download callback after the fragment is destroyed becomes
         * a no-op.
         */
        private var wek: WeakReference<HomePageFragment>? = null

        init {
            wek = WeakReference(fragment)
        }

        /**
         * Every error is passed on; onDownError decides whether to re-request authorization.
         */
        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {
            wek?.let{
                it.get()?.onDownError(info,code)
            }
        }

        override fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
            wek?.let{
                it.get()?.onRequestVidAuth(info)
            }
        }

        /**
         * The onDown callback takes the same path as onRequestVidAuth: it asks the presenter for
         * fresh authorization.
         */
        override fun onDown(info: AliyunDownloadMediaInfo?) {
            wek?.let{
                it.get()?.onRequestVidAuth(info)
            }
        }
    }

    /**
     * Called with fresh authorization from the contract; the auth is stored on the manager and
     * then the download is prepared with it.
     */
    override fun downVideoByVidAuth(vidAuth:VidAuth,info: AliyunDownloadMediaInfo){
        val downloader: AliyunDownloadManager = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        downloader?.apply {
            setmVidAuth(vidAuth)
        }
        downloader?.apply {
            prepareDownload(vidAuth, info)
        }
    }

    /**
     * A null info is dropped, so the presenter is called only with a concrete media record.
     */
    private fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
        if (info != null){
            mPresenter.getDownVidAuth(info)
        }
    }

    private fun onDownError(info: AliyunDownloadMediaInfo?, code: ErrorCode?) {
        // Only the two expiry codes, a token that has expired or an auth info expire time, trigger
        // a new auth request, and only with non-null info; other errors are ignored.
        if ((code != null && code.value == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value
                || code != null && code.value == ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value) && info != null) {
            mPresenter.getDownVidAuth(info)
        }
    }



    /**
     * 微信注册
     */
    private fun regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        val APP_ID = Util.getAppKey(mActivity, Util.APPKEYTYPE.WX_KEY)
        // Registers the app ID with WeChat now and again each time the refresh broadcast arrives.
        val iwxapi = WXAPIFactory.createWXAPI(mActivity, APP_ID, true)
        // 注册到微信
        iwxapi.registerApp(APP_ID)

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 将该app注册到微信
                iwxapi?.registerApp(APP_ID)
            }
        }
        // Kept so onDestroy can unregister exactly this receiver.
        wxReceiver = receiver
        mActivity.registerReceiver(receiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

}
