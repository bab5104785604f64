/*
 * Drives a course video screen. It sets up an embedded player view and wires the player's
 * callbacks to a presenter and to an activity-scoped CourseViewModel. It also builds a tab pager
 * and a slide-in right panel, both holding catalog, handout, quiz and screenshot pages. Player
 * callbacks reach the fragment through small listener classes that hold it by WeakReference, and
 * the fragment turns them into LiveData posts or presenter calls; LiveData posted by the other
 * pages comes back in as seeks, play or pause requests, note actions and picture actions. initView
 * must run first because it fetches the view model, creates the download manager and registers
 * every listener; showCourseInfo then fills the tabs, and rotation moves the player layout between
 * its saved parent and the window's decor view.
 */
package com.lorlezo.module_course.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.download.AliyunDownloadListener
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.addFragment
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.lib_model.widget.DiscountPriceWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.NetVideoPlayContract
import com.lorlezo.module_course.presenter.NetVideoPlayPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_net_video_play.*

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 网络视频播放fragment
 */

class NetVideoPlayFragment : BasePresenterFragment<String, NetVideoPlayContract.View, NetVideoPlayContract.Presenter>(), NetVideoPlayContract.View {

    /**
     * Runs when the fragment object is constructed, before any view exists. It sets a process-wide
     * player flag, not per-instance state.
     */
    init {
        PlayParameter.IS_ORIENTATION = true
    }

    /**
     * Returned from getPresenter and also called directly throughout the fragment.
     */
    var mPresenter = NetVideoPlayPresenter()
    /**
     * Obtained in initViewModel from the activity, so every fragment of the same activity that
     * asks for CourseViewModel sees the same LiveData.
     */
    private var viewModel: CourseViewModel? = null
    /**
     * Kept so that onDestroyView removes exactly the listener that initDownloadManager added.
     */
    private var myDownloadInfoListener: MyDownloadInfoListener? = null
    /**
     * Built on the first showLevelTopAd call and reused on later calls.
     */
    private var discountPriceWindow: DiscountPriceWindow? = null
    private var mDownloadManager: AliyunDownloadManager? = null
    private var vodRightTran: FragmentTransaction? = null
    /**
     * Tab titles. Index i matches mFragments[i], and showCourseInfo rebuilds both lists together.
     */
    private val mTitles by lazy { mutableListOf<String>() }
    /**
     * Pages for the lower ViewPager. MyPagerAdapter reads this list live, so it has to be filled
     * before the adapter is set.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * The slide-in animation of the right panel, kept so that onDestroyView can cancel it while it
     * runs.
     */
    private var moveXAni: ObjectAnimator? = null
    /**
     * Close button of the right panel, looked up again on each opening. The closeVodRight observer
     * clicks it to close the panel from elsewhere in the activity.
     */
    private var decorClose: ImageView? = null
    /**
     * A result for request 1202 reaches noteImgResult only while this flag is true.
     */
    private var isNoteSelectPhoto = false
    /**
     * One-shot callback for a picked note image, cleared after it fires once.
     */
    private var noteImgResult: ((String) -> Unit)? = null
    override fun getPresenter(): IPresenter<NetVideoPlayContract.View> {
        return mPresenter
    }

    /**
     * Catalog page for the lower tabs. mRightCatalogFragment is a second instance, built with
     * getInstance(true), for the right panel, and the notes, question and photo pages below are
     * paired the same way.
     */
    private val mCatalogFragment by lazy {
        CatalogVideoListFragment()
    }

    private val mRightCatalogFragment by lazy {
        CatalogVideoListFragment.getInstance(true)
    }

    private val mVideoTutorialNotes by lazy {
        VideoTutorialNotesFragment()
    }

    private val mRightTutorialNotes by lazy {
        VideoTutorialNotesFragment.getInstance(true)
    }

    private val mVideoQuestion by lazy { VideoChildQuestionFragment() }

    private val mRightVideoQuestion by lazy { VideoChildQuestionFragment.getInstance(true) }

    private val mVideoPhotos by lazy { VideoChildPhotosFragment() }

    private val mRightPhotos by lazy { VideoChildPhotosFragment.getInstance(true) }

    /**
     * Registered on vp_video in initListener and removed in onDestroyView.
     */
    private var pageChangeLis: PagerChangeListener = PagerChangeListener(this)

    override fun initLayoutId(): Int = R.layout.fragment_net_video_play

    /**
     * The keep-screen-on flag added here stays on the activity window until onDestroyView clears
     * it. The status bar style follows night mode.
     */
    override fun initView() {
        super.initView()
        UMEventUtils.onEvent("user_enter_video_page", hashMapOf())
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(mActivity)
        } else {
            StatusBarUtil.setLightMode(mActivity)
        }
        vodRightTran = mActivity.supportFragmentManager.beginTransaction()
        // Colors come from SkinManager at runtime, so they follow the active skin instead of the
        // static layout values.
        rb_video_j_c.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
        tl_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tl_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
        tl_tab.setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        initViewModel()
        initDownloadManager()
        initListener()
    }

    /**
     * Copies the launch arguments into the shared view model, then observes its LiveData. The
     * activity is the lifecycle owner, so these observers stay registered for the activity's life
     * rather than the fragment view's.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(mActivity).get(CourseViewModel::class.java)
        // A missing string argument becomes an empty string, so consumers never see null here.
        viewModel?.needPlayVideoId = arguments?.getString("vod_id") ?: ""
        viewModel?.needSeekPosition = arguments?.getString("vod_progress") ?: ""
        viewModel?.cateId = arguments?.getString("cate_id") ?: ""
        viewModel?.vodHistoryParentId = arguments?.getString("VOD_HISTORY_PARENT_ID") ?: ""
        // Bundle.getInt returns 0 for an absent key, so DETAILS is used only when arguments itself
        // is null.
        viewModel?.seeVideoType = arguments?.getInt("see_video_type") ?: ArouterParams.seeVideoType.DETAILS
        viewModel?.changeVideoProgress?.observe(mActivity, Observer {
            // Values arrive as seconds in text form, and seekTo takes milliseconds, so "90"
            // becomes 90000.
            seekToPosition(it.checkNullOrEmptyReturn0().toInt() * 1000)
        })
        viewModel?.deletePic?.observe(mActivity, Observer {
            mPresenter.deleteLocalShotPic(it)
        })
        viewModel?.videoPlayChange?.observe(mActivity, Observer {
            mPresenter.changePlayVideo(it)
        })

        // Lets other pages drive playback: true starts the player and false pauses it.
        viewModel?.changePlayState?.observe(mActivity, Observer { isPlay ->
            if (isPlay) {
                player?.start()
            } else {
                player?.pause()
            }
        })
        // Other pages request a note dialog by posting the adapter index that the new note should
        // be tied to.
        viewModel?.addVideoNote?.observe(mActivity, Observer { index ->
            showAddNoteDialog(index)
        })
        // Both note observers refresh the presenter's local copy. The flag is true for a delete
        // and false for an edit.
        viewModel?.deleteNoteSuccess?.observe(mActivity, Observer {
            mPresenter.refreshLocalNote(it, true)
        })
        viewModel?.editNoteSuccess?.observe(mActivity, Observer {
            mPresenter.refreshLocalNote(it, false)
        })
        viewModel?.closeVodRight?.observe(mActivity, Observer {
            decorClose?.performClick()
        })
        ll_video_service?.clickWithTrigger {
        }
        // Posts the buy event and then finishes the activity. trySeeOver reaches this same path
        // through performClick.
        tv_video_buy?.clickWithTrigger {
            EventBus.getDefault().post("VIDEO_BUY_CLICK")
            finishActivity()
        }
    }

    override fun showBuyLayout(isShow: Boolean) {
        if (isShow) {
            ll_buy_layout?.visible()
        } else {
            ll_buy_layout?.gone()
        }
    }

    /**
     * Rebuilds both page sets from the course info. The catalog and screenshot pages are always
     * added, and the handout and quiz pages are added only when is_handout or is_test equals "1",
     * so there are two to four tabs. Each page also gets its right-panel twin added to
     * fl_player_right, and the player's side buttons are switched to match.
     */
    override fun showCourseInfo(info: CourseClassBean) {
        // Clearing first keeps titles and fragments aligned when this is called more than once.
        mTitles.clear()
        mFragments.clear()
        viewModel?.exportGuideUrl = info.export_guide_url
        viewModel?.isHaveTest = info.is_test == "1"
        mTitles.add("目录")
        mFragments.add(mCatalogFragment)
        mActivity.addFragment(mRightCatalogFragment, R.id.fl_player_right, "mRightCatalogFragment")
        player?.setIsShowTeaching(info.is_handout == "1")
        player?.setIsShowVodTest(info.is_test == "1")
        player?.setIsShowVodMenu(true)
        if (info.is_handout == "1") {
            mTitles.add("讲义")
            mFragments.add(mVideoTutorialNotes)
            mActivity.addFragment(mRightTutorialNotes, R.id.fl_player_right, "mRightTutorialNotes")
        }
        if (info.is_test == "1") {
            mTitles.add("测验")
            mFragments.add(mVideoQuestion)
            mActivity.addFragment(mRightVideoQuestion, R.id.fl_player_right, "mRightVideoQuestion")
        }
        mTitles.add("截图册")
        mFragments.add(mVideoPhotos)
        mActivity.addFragment(mRightPhotos, R.id.fl_player_right, "mRightPhotos")
        vp_video.adapter = MyPagerAdapter(childFragmentManager)
        // With the limit equal to the tab count, every page stays alive while switching tabs; for
        // example, four tabs keep all four.
        vp_video.offscreenPageLimit = mTitles.size
        tl_tab.setViewPager(vp_video, mTitles.toTypedArray())
        // Resets the tab styling to the first tab, matching the new adapter's starting page.
        CommonUtils.setCoursePlayTabStyle(tl_tab, 0)
        player?.setKeepScreenOn(true)
        player?.setSmallNoBack(true)
    }

    /**
     * Registers the listener, then sets the download folder to base path, user id and course id.
     * An empty cate_id becomes "0", giving for example base/12/0.
     */
    private fun initDownloadManager() {
        val dm = AliyunDownloadManager.getInstance(mActivity.applicationContext)
        val dil = MyDownloadInfoListener(this)
        dm.addDownloadInfoListener(dil)
        this.myDownloadInfoListener = dil
        dm.setDownloadDir(AppTypeUtil.getVideoDownLoadPath()
                + "/" + UserUtils.getBigUserID() + "/" + mPresenter.cate_id.emptyWithDefault("0"))
        mDownloadManager = dm
    }

    /**
     * Wires the pager, the next-tab button and every player callback. It then schedules the
     * upgrade offer and, when the screen is already in landscape, lifts the player to full screen.
     */
    private fun initListener() {
        vp_video.addOnPageChangeListener(pageChangeLis)
        // Steps to the next tab and wraps after the last one; with four tabs, index 3 goes back to
        // 0. The tab style is updated by hand for the new index.
        rb_video_j_c.clickWithTrigger {
            if (vp_video.currentItem < mTitles.size - 1) {
                vp_video.currentItem = vp_video.currentItem + 1
                CommonUtils.setCoursePlayTabStyle(tl_tab, vp_video.currentItem)
            } else {
                vp_video.currentItem = 0
                CommonUtils.setCoursePlayTabStyle(tl_tab, vp_video.currentItem)
            }
        }
        // Each player callback goes through one of the weak-reference listener classes defined
        // further down.
        player?.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        player?.setOnCompletionListener(PlayerCompletionListener(this))
        player?.setOnPreparedListener(PlayerPreparedListener(this))
        player?.setOnSnapShotListener(PlayerSnapShotListener(this))
        player?.setOnStateChangedListener(OnStateChangedListener(this))
        player?.setOnPlayProgressChangeListener(PlayProgressChangeListener(this))
        player?.setOnTrySeeOverListener(TrySeeOverListener(this))
        // After the player's advertisement finishes, jumps to the saved history position using the
        // media duration, the same step onPlayerPrepared takes.
        player?.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                player?.mediaInfo?.duration?.let { mPresenter.seekToHistoryPosition(it) }
            }
        })
        player?.setOnVodCollClickListener(object : ControlView.OnVodCollClickListener {
            override fun onCollClick() {
                mPresenter.doCollect()
            }
        })
        player?.setOnVodDownClickListener(object : ControlView.OnVodDownClickListener {
            override fun onDownClick() {
                mPresenter.downVod()
            }
        })
        // Each side button opens the right panel on one page: 1 is catalog, 2 is handout, 3 is
        // quiz and 4 is screenshots.
        player?.setOnTeachingBtnClickListener(object : ControlView.OnTeachingBtnClickListener {
            override fun onTeachingBtnClick() {
                showVideoRightLayout(2)
            }

            override fun onShotPicBtnClick() {
                showVideoRightLayout(4)
            }

            override fun onVodTestBtnClick() {
                showVideoRightLayout(3)
            }

            override fun onVodMenuBtnClick() {
                showVideoRightLayout(1)
            }
        })
        // The stored value is the day the offer was last shown, in yyyyMMdd form. showLevelTopAd
        // writes today's date, so once the offer has appeared, later visits on the same day skip
        // this timer.
        if (SPUtils.getInstance().getString("course_top_ad_time") != TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))) {
            // Fires once after 300 seconds, on the main thread. The disposable is handed to
            // addDispose.
            Observable.timer(5 * 60, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        mPresenter.checkGoodsCanLevel()
                    }
                    .also { addDispose(it) }
        }
        // Covers a fragment that is created already in landscape, where no configuration change
        // will arrive to move the player.
        if (!ScreenUtils.isPortrait()) {
            player?.changedToLandForwardScape()
            setFullScreen(false)
        }
    }

    override fun showVideoTitle(title: String) {
        player?.setVideoTitle(title)
    }

    /**
     * Queues the download. When the queued item is the one now in the player, it switches the
     * player's download icon to done at once.
     */
    override fun startDownVod(itemVideo: ItemVideoBean) {
        mDownloadManager?.downVideo(itemVideo, mPresenter.cate_id, UserUtils.getBigUserID())
        if (viewModel?.videoPlayChange?.value?.id == itemVideo.id) {
            player?.setDownStatus(true)
        }
        ToastUtils.showShort("已添加至下载列表")
    }

    override fun setCollectState(isColl: Boolean) {
        player?.setVodCollState(isColl)
    }

    /**
     * Saves the current position as whole seconds (for example, 125400 ms gives "125") on the item
     * and through the presenter. It also drops the cached local note text.
     */
    override fun playNextPro(itemVideo: ItemVideoBean) {
        player?.let {
            SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
            itemVideo.vod_speed = (it.currentPosition / 1000).toString()
            mPresenter.commitPlaySpeed((it.currentPosition / 1000).toString())
        }
    }

    /**
     * Opens the note editor for the current video at the current second. On success, the new note
     * is posted to the view model and also put at the front of the presenter's data_list, which is
     * created if null, so the local copy lists the note first. The second callback hides the
     * system bars again when the player is in full screen.
     */
    override fun showAddNoteDialog(index: Int) {
        val itemVideo: ItemVideoBean? = mPresenter.videoDetails
        itemVideo?.let { itemVideoBean ->
            val id = itemVideoBean.id
            NoteDialogHelper.showAddCourseNoteDialog(mActivity, id, (player.currentPosition / 1000).toString(), "", index.toString(), null,
                    { isAdd, note ->
                        note.vod_adapter_index = index
                        // postValue hands the note to observers on the main thread, whatever
                        // thread the dialog callback runs on.
                        viewModel?.addNoteSuccess?.postValue(note)
                        //更新完之后主动更新一次本地缓存
                        val local = mPresenter.videoDetails
                        local?.apply {
                            val cuItem = CourseHelper.noteVideoItem(note)
                            if (data_list == null) {
                                data_list = arrayListOf()
                            }
                            data_list?.add(0, cuItem)
                        }
                        EventBus.getDefault().post("DELETE_ADD_VOD_NOTE")
                    }, {
                if (player?.currentScreenModel == AliyunScreenMode.Full) {
                    BarUtils.setNavBarVisibility(mActivity, false)
                    BarUtils.setStatusBarVisibility(mActivity, false)
                }
            })
        }
    }

    /**
     * Loads a network video by its auth data and sets the download icon from isAlreadyDown.
     */
    override fun playVideoByVidSts(vidAuth: VideoVidAuth, isAlreadyDown: Boolean) {
        player?.setVidAuth(vidAuth)
        player?.setDownStatus(isAlreadyDown)
    }

    /**
     * Stores the auth on the manager before preparing the download with it.
     */
    override fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo) {
        mDownloadManager?.setmVidAuth(vidAuth)
        mDownloadManager?.prepareDownload(vidAuth, info)
    }

    /**
     * Runs only after storage permission is granted. The file check then decides between playing
     * the downloaded copy and resetting the download icon, and a refusal shows the permission
     * dialog instead.
     */
    override fun playLocalVideo(mediaId: String, localPath: String) {
        PermissionManager.storage(mActivity, {
            if (FileUtils.isFileExists(localPath)) {
                val localSource = UrlSource()
                localSource.uri = localPath
                player?.setLocalSource(localSource, mediaId)
                player?.setDownStatus(true)
                ToastUtils.showShort("正在使用已下载的视频文件播放")
            } else {
                player?.setDownStatus(false)
                ToastUtils.showShort("本地视频已被删除")
            }
        }) {
            DialogHelper.showNeedPermissionDialog2(mActivity, resources.getString(R.string.permission_1)) {
                it.dismiss()
            }
        }
    }

    override fun setMarqueeText(text: String) {
        player?.setMarqueeText(text)
    }

    override fun seekToPosition(position: Int) {
        player?.seekTo(position)
    }

    /**
     * Opens the right panel at 48% of the app width, or only swaps its page if the panel is
     * already visible. With a 1080 px width, the panel is 518 px and slides from translationX 518
     * to 0 over 300 ms. Views are looked up through the window's decor view, which also finds them
     * after setFullScreen has moved ll_player there.
     */
    private fun showVideoRightLayout(type: Int) {
        val rlOther = mActivity.window.decorView.findViewById<RelativeLayout>(R.id.rl_other)
        if (rlOther.visibility == View.GONE) {
            val width = ScreenUtils.getAppScreenWidth() * 48 / 100
            val rlOtherTop = mActivity.window.decorView.findViewById<FrameLayout>(R.id.fl_player_right)
            val player = mActivity.window.decorView.findViewById<AliyunVodPlayerView>(R.id.player)
            // The width is recomputed on each opening. A height of -1 is MATCH_PARENT.
            rlOther.layoutParams = LinearLayout.LayoutParams(width, -1)
            rlOther.visible()
            rlOtherTop.visible()
            showRight(type)
            moveXAni = ObjectAnimator.ofFloat(rlOther, "translationX", width.toFloat(), 0f)
            moveXAni?.setDuration(300)?.start()
            moveXAni?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator?) {
                    // Once the slide ends, the player's system UI handling is run again with the
                    // immersive flag.
                    player.onSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_IMMERSIVE)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            // The close handler captures this opening's width, panel and player, so the closing
            // slide mirrors the opening one.
            decorClose = mActivity.window.decorView.findViewById(R.id.iv_video_right_close)
            decorClose?.clickWithTrigger {
                val closeAni = ObjectAnimator.ofFloat(rlOther, "translationX", 0f, width.toFloat())
                closeAni.setDuration(300).start()
                closeAni.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The panel and its content frame are hidden only after the closing slide
                        // has finished.
                        rlOther.gone()
                        rlOtherTop.gone()
                        player.onSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_IMMERSIVE)
                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
            }
        } else {
            showRight(type)
        }
    }

    /**
     * Shows one right-panel page and hides the other three. It checks isAdded first because the
     * handout and quiz pages exist only when the course has them. A type outside 1 to 4 commits
     * nothing.
     */
    private fun showRight(type: Int) {
        val tran = mActivity.supportFragmentManager.beginTransaction()
        when (type) {
            1 -> {
                if (mRightTutorialNotes.isAdded) {
                    tran.hide(mRightTutorialNotes)
                }
                if (mRightVideoQuestion.isAdded) {
                    tran.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    tran.hide(mRightPhotos)
                }
                tran.show(mRightCatalogFragment)
                tran.commit()
            }
            2 -> {
                if (mRightCatalogFragment.isAdded) {
                    tran.hide(mRightCatalogFragment)
                }
                if (mRightVideoQuestion.isAdded) {
                    tran.hide(mRightVideoQuestion)
                }
                if (mRightPhotos.isAdded) {
                    tran.hide(mRightPhotos)
                }
                tran.show(mRightTutorialNotes)
                tran.commit()
            }
            3 -> {
                if (mRightCatalogFragment.isAdded) {
                    tran.hide(mRightCatalogFragment)
                }
                if (mRightTutorialNotes.isAdded) {
                    tran.hide(mRightTutorialNotes)
                }
                if (mRightPhotos.isAdded) {
                    tran.hide(mRightPhotos)
                }
                tran.show(mRightVideoQuestion)
                tran.commit()
            }
            4 -> {
                if (mRightCatalogFragment.isAdded) {
                    tran.hide(mRightCatalogFragment)
                }
                if (mRightTutorialNotes.isAdded) {
                    tran.hide(mRightTutorialNotes)
                }
                if (mRightVideoQuestion.isAdded) {
                    tran.hide(mRightVideoQuestion)
                }
                tran.show(mRightPhotos)
                tran.commit()
            }
        }
    }

    override fun showJCLayout() {
        rb_video_j_c.visible()
    }

    /**
     * Portrait passes true, which puts the player back into its saved parent. Landscape passes
     * false, which lifts the player into the decor view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Forwards brightness changes from the player view. It holds the fragment weakly, so once the
     * fragment is collected the callback does nothing; the listener classes below follow the same
     * pattern.
     */
    class PlayerControlViewScreenBrightnessListener(netVideoPlayFragment: NetVideoPlayFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {

        private val weakReference: WeakReference<NetVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onScreenBrightness(brightness: Int) {
            val frg = weakReference.get()
            frg?.onScreenBrightness(brightness)
        }
    }

    /**
     * Applies the level to both the player view and the window.
     */
    private fun onScreenBrightness(brightness: Int) {
        val player = player
        if (player != null) {
            player.setScreenBrightness(brightness)
            setWindowBrightness(brightness)
        }
    }

    private fun setWindowBrightness(brightness: Int) {
        val window = mActivity.window
        val lp = window.attributes
        // Levels arrive on a 0 to 100 scale and the window expects 0 to 1, so 60 becomes 0.6.
        lp.screenBrightness = brightness / 100.0f
        window.attributes = lp
    }

    class PlayerCompletionListener(netVideoPlayFragment: NetVideoPlayFragment) : IPlayer.OnCompletionListener {

        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(netVideoPlayFragment)

        override fun onCompletion() {
            val frg = mWeakReference.get()
            frg?.onPlayerCompletion()
        }
    }

    /**
     * Signals the end of playback. Choosing the next video is left to whoever observes
     * playNextVideo.
     */
    private fun onPlayerCompletion() {
        viewModel?.playNextVideo?.postValue(true)
    }

    private class PlayerPreparedListener(frg: NetVideoPlayFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(frg)

        override fun onPrepared() {
            val frg = mWeakReference.get()
            frg?.onPlayerPrepared()
        }
    }

    /**
     * Starts playback and seeks to the history position only when PlayParameter.IS_VIDEO is false
     * and the player view exists.
     */
    private fun onPlayerPrepared() {
        if (!PlayParameter.IS_VIDEO && player != null) {
            player?.start()
            player?.mediaInfo?.duration?.let { mPresenter.seekToHistoryPosition(it) }
        }
    }

    private class PlayerSnapShotListener(frg: NetVideoPlayFragment) : OnSnapShotListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(frg)
        override fun onSnapShot(bitmap: Bitmap?, shotTime: String?) {
            val frg = mWeakReference.get()
            frg?.saveSnapShotImg(bitmap, shotTime)
        }

        override fun savePic(bm: Bitmap?) {
            val frg = mWeakReference.get()
            frg?.saveImg(bm)
        }
    }

    /**
     * Screenshots are uploaded only for logged-in users; everyone else gets a login prompt.
     */
    private fun saveSnapShotImg(bitmap: Bitmap?, shotTime: String?) {
        if (UserUtils.isOnlyLogin()) {
            mPresenter.commitShotPic(bitmap, shotTime)
        } else {
            ToastUtils.showShort("请先登录")
        }
    }

    /**
     * Writes the bitmap as a JPEG named Screenshot_ plus a 14-digit yyyyMMddHHmmss stamp in the
     * image download folder, then asks the media scanner to index it. The work runs only after
     * storage permission is granted, and a null bitmap does nothing.
     */
    private fun saveImg(bitmap: Bitmap?) {
        if (bitmap != null) {
            val run = {
                val tDate = Date()
                val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                val time2 = sdf.format(tDate)
                val path = AppTypeUtil.getImageDownloadPath() + File.separator + "Screenshot" + "_" + time2 + ".jpg"
                val result = FileUtils.createOrExistsFile(path)
                if (result) {
                    ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)
                    FileUtils.notifySystemToScan(path)
                    ToastUtils.showShort("保存成功！")
                } else {
                    ToastUtils.showShort("保存失败！")
                }
            }
            PermissionManager.storage(mActivity, run) {
                DialogHelper.showNeedPermissionDialog2(mActivity, mActivity.resources.getString(R.string.permission_4)) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Posts the new screenshot item to the view model and broadcasts a refresh event.
     */
    override fun commitShotPicSuccess(bean: ItemVideoBean) {
        viewModel?.shotPic?.postValue(bean)
        EventBus.getDefault().post("DELETE_ADD_SCREEN_SHOT")
    }

    private class OnStateChangedListener(frg: NetVideoPlayFragment) : IPlayer.OnStateChangedListener {

        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(frg)

        override fun onStateChanged(newState: Int) {
            val frg = mWeakReference.get()
            frg?.onStateChanged(newState)
        }
    }

    /**
     * Reports each player state change together with the position read at that moment.
     */
    private fun onStateChanged(newState: Int) {
        player?.let {
            val bean = VodSpeedAndStateBean()
            bean.state = newState
            bean.setProgress(it.currentPosition)
            viewModel?.videoStateChanged?.postValue(bean)
        }
    }

    private class PlayProgressChangeListener(f: NetVideoPlayFragment) : AliyunVodPlayerView.OnPlayProgressChangeListener {

        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(f)
        override fun progress(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
            val playF = mWeakReference.get()
            playF?.playProgressChange(mediaId, progress, state, isChangeProgress)
        }
    }

    /**
     * Turns a progress tick into a bean for videoPlaySpeed. mediaId and state are always copied.
     */
    private fun playProgressChange(mediaId: String, progress: Long, state: Int, isChangeProgress: Boolean) {
        val bean = VodSpeedAndStateBean()
        // The position (each play tick, or a user seek) is passed once past 0. Otherwise the bean
        // keeps its default and isChangeProgress is false.
        if (isChangeProgress && progress >= 1) {
            bean.setProgress(progress)
        }
        bean.mediaId = mediaId
        bean.state = state
        // Uses the same condition as the check above; for example, isChangeProgress true with
        // progress 0 gives false here.
        bean.setChangeProgress(isChangeProgress && progress >= 1)
        viewModel?.videoPlaySpeed?.postValue(bean)
    }

    private class TrySeeOverListener(f: NetVideoPlayFragment) : AliyunVodPlayerView.OnTrySeeOverListener {
        private val mWeakReference: WeakReference<NetVideoPlayFragment> = WeakReference(f)
        override fun trySeeOver() {
            val weakF = mWeakReference.get()
            weakF?.trySeeOver()
        }
    }

    /**
     * Shown when the trial ends. Confirming reuses tv_video_buy's click handler, and cancelling
     * finishes the activity.
     */
    private fun trySeeOver() {
        DialogHelper.showDialog(mActivity, "    试听已结束\n如需查看完整内容，请购买本课程", "取消", "去购买", false) {
            if (it) {
                tv_video_buy.performClick()
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Runs on the main thread for string events. Both payment success and share unlock close the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(action: String) {
        when (action) {
            "pay_sucess" -> {
                finishActivity()
            }
            "video_share_unlock_success" -> {
                finishActivity()
            }
        }
    }

    /**
     * Passes download events to the fragment through a weak reference. onPrepared is empty, so
     * only errors and additions are handled.
     */
    private class MyDownloadInfoListener(fragment: NetVideoPlayFragment) : AliyunDownloadListener() {

        private var wek: WeakReference<NetVideoPlayFragment>? = WeakReference(fragment)

        override fun onPrepared(infos: MutableList<AliyunDownloadMediaInfo>?) {

        }

        override fun onError(info: AliyunDownloadMediaInfo?, code: ErrorCode?, msg: String?, requestId: String?) {
            wek?.get()?.onDownError(info, code)
        }

        override fun onAdd(infos: MutableList<AliyunDownloadMediaInfo>?) {
            wek?.get()?.onDownAdd(infos)
        }

    }

    /**
     * Declared inner so it can read the fragment's two lists. showCourseInfo builds it with
     * childFragmentManager.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int = mFragments.size

        override fun getPageTitle(position: Int): CharSequence? = mTitles[position]

        override fun getItem(position: Int): Fragment = mFragments[position]
    }

    /**
     * Moves ll_player between its saved parent and the decor view. True takes the last saved
     * parent from CONTAINER_LIST, reattaches the layout there with MATCH_PARENT, pops the entry
     * and hides the right panel. False acts only when the list is empty: it detaches the layout,
     * saves its parent and adds the layout to the decor view to fill the window. The empty check
     * stops a second false call from saving the decor view as a parent.
     */
    private fun setFullScreen(fullScreen: Boolean) {
        if (player == null) {
            return
        }
        if (fullScreen) {
            // Nothing is restored when no parent was saved, for example after a portrait start.
            if (VideoPlayer.CONTAINER_LIST.size == 0) return
            if (ll_player != null) {
                mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                val contentView = mActivity.window.decorView as ViewGroup
                // Removing the layout from the decor view and then from any remaining parent
                // leaves it detached, which addView requires.
                contentView.removeView(ll_player)
                if (ll_player.parent != null) {
                    (ll_player.parent as ViewGroup).removeView(ll_player)
                }
                LogUtils.e("VideoPlayer.CONTAINER_LIST", VideoPlayer.CONTAINER_LIST.last.id)
                VideoPlayer.CONTAINER_LIST.last.addView(ll_player, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                VideoPlayer.CONTAINER_LIST.pop()
                val videoRight = rl_other
                videoRight?.gone()
            }
        } else {
            if (VideoPlayer.CONTAINER_LIST.isEmpty()) {
                val parent = ll_player.parent as ViewGroup
                parent.removeView(ll_player)
                VideoPlayer.CONTAINER_LIST.add(parent)
                val contentView = mActivity.window.decorView as ViewGroup
                // Focus moves to the player so it receives key and touch input in its new place.
                player.isFocusable = true
                player.isFocusableInTouchMode = true
                player.requestFocus()
                player.requestFocusFromTouch()
                contentView.addView(ll_player, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * Shows the upgrade offer with the given price and records today's date, so the five-minute
     * timer in initListener is skipped for the rest of the day. The window closes after 10 seconds
     * if it is still showing, and tapping it opens the upgrade page with this course's app id and
     * type.
     */
    override fun showLevelTopAd(money: String) {
        if (discountPriceWindow == null) {
            discountPriceWindow = DiscountPriceWindow(mActivity, money, {
                ARouter.getInstance().build("/find/CommodityUpgradeActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .withString("goods_level_type", ArouterParams.GoodsLevelType.COURSE)
                        .navigation()
            })
        }
        discountPriceWindow?.apply {
            SPUtils.getInstance().put("course_top_ad_time", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")))
            showPopupWindow()
            Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                    .also { addDispose(it) }
        }
    }

    /**
     * Takes the first prepared item and gives it the current video's title. It starts the download
     * unless an equal entry is already in the global list with an existing file, in which case the
     * user is told the video is downloaded. A new item is also added to the global list.
     */
    private fun onDownPrepared(infos: MutableList<AliyunDownloadMediaInfo>?) {
        if (infos != null && infos.size > 0) {
            val info = infos[0]
            mPresenter.videoDetails?.title?.let {
                info.title = it
            }
            if (VideoGlobal.mDownloadMediaLists.contains(info)) {
                val loaclInfo = VideoGlobal.mDownloadMediaLists[VideoGlobal.mDownloadMediaLists.indexOf(info)]
                if (File(loaclInfo.savePath ?: "").exists()) {
                    ToastUtils.showShort("此视频已经下载")
                } else {
                    mDownloadManager?.startDownload(info)
                }
            } else {
                mDownloadManager?.startDownload(info)
                if (!VideoGlobal.mDownloadMediaLists.contains(info)) {
                    VideoGlobal.mDownloadMediaLists.add(info)
                }
            }
        }
    }

    /**
     * Requests fresh download auth for a non-null item.
     */
    private fun onRequestVidAuth(info: AliyunDownloadMediaInfo?) {
        if (info != null) {
            mPresenter.getDownVidAuth(info)
        }
    }

    /**
     * Shows a failure toast unless the code is one of the two token-expiry codes; a null code
     * still shows the toast.
     */
    private fun onDownError(info: AliyunDownloadMediaInfo?, code: ErrorCode?) {
        if (code?.value != ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED.value &&
                code?.value != ErrorCode.ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME.value) {
            //如果是token过期，则不需要提示用户
            ToastUtils.showShort("下载失败")
        }
    }

    /**
     * Adds each newly queued item to the global download list, skipping items already present by
     * equality.
     */
    private fun onDownAdd(infos: MutableList<AliyunDownloadMediaInfo>?) {
        if (infos != null) {
            for (info in infos) {
                if (!VideoGlobal.mDownloadMediaLists.contains(info)) {
                    if (!VideoGlobal.mDownloadMediaLists.contains(info)) {
                        VideoGlobal.mDownloadMediaLists.add(info)
                    }
                }
            }
        }
    }

    /**
     * Relays page selection to onPageChange, so the tabs are restyled when the user swipes.
     */
    private class PagerChangeListener(f: NetVideoPlayFragment) : ViewPager.OnPageChangeListener {

        val playF: NetVideoPlayFragment? = WeakReference(f).get()
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(index: Int) {
            playF?.onPageChange(index)
        }
    }

    private fun onPageChange(index: Int) {
        CommonUtils.setCoursePlayTabStyle(tl_tab, index)
    }

    /**
     * Passes the resume on to the player view.
     */
    override fun onResume() {
        super.onResume()
        player?.onResume()
    }

    /**
     * Pauses playback and records the class visit for the video held in videoPlayChange.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
        viewModel?.videoPlayChange?.value?.let { mPresenter.addClassRecord(it) }
    }

    /**
     * Passes the stop on to the player view, then saves the position in whole seconds.
     */
    override fun onStop() {
        super.onStop()
        player?.let {
            it.onStop()
            mPresenter.commitPlaySpeed((it.currentPosition / 1000).toString())
        }
    }

    /**
     * Undoes the setup from initView before the base class tears down the view. It clears
     * keep-screen-on, records the viewing only when online, stops the panel animation and destroys
     * the player. It also unregisters the download and pager listeners, empties the saved
     * container list and drops the cached note text.
     */
    override fun onDestroyView() {
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel?.videoPlayChange?.value?.let {
            if (NetworkUtils.isConnected()) {
                mPresenter.addRecord(it)
            }
        }
        moveXAni?.apply {
            if (isRunning) {
                cancel()
            }
        }
        player?.onDestroy()
        mDownloadManager?.removeDownloadInfoListener(myDownloadInfoListener)
        vp_video.removeOnPageChangeListener(pageChangeLis)
        VideoPlayer.CONTAINER_LIST?.clear()
        SpMMKVUtil.getInstance().removeValueForKey("note_local_str")
        super.onDestroyView()
    }

    /**
     * Handles picker results for request 1202. The first chosen path goes to the pending note
     * callback, which is then cleared; an empty selection shows a failure toast, and a cancelled
     * pick does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val images = Matisse.obtainPathResult(data)
                    if (images.size > 0) {
                        if (isNoteSelectPhoto) {
                            noteImgResult?.invoke(images[0])
                            noteImgResult = null
                        }
                    } else {
                        ToastUtils.showShort("图片选择失败")
                    }
                }
            }
        }
    }

    /**
     * When isTakeView holds and the player is in full screen, the back press goes to the control
     * view's own back handling and the activity stays open. Otherwise the activity finishes.
     */
    fun onBackPressed() {
        if (isTakeView) {
            if (player.currentScreenModel == AliyunScreenMode.Full) {
                player.mControlView?.onBackClick()
                return
            }
        }
        finishActivity()
    }
}
