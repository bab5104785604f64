/*
 * Shows a book's detail screen. The presenter loads the book when the fragment first becomes
 * visible, then calls the show/hide methods here to fill in the header, description, video area
 * and the unlock or purchased layouts. Taps on the feature tiles open other screens through
 * ARouter routes. Each route gets book_id, app_id and app_type from the fragment arguments, plus
 * fields read from the presenter's bookDetails. The video player is only built on the first play
 * tap, and the presenter later hands a VidAuth to setVidSts, which needs that player to exist
 * already.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.BookDetailsContract
import com.lorlezo.module_tiku_online.presenter.BookDetailsPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_book_details.*

class BookDetailsFragment : RealVisibleHintBaseFragment<String, BookDetailsContract.View, BookDetailsContract.Presenter>(), BookDetailsContract.View {

    // getPresenter returns this instance, and the click handlers also read its bookDetails
    // directly, so extras taken from it are null until the details have loaded.
    var mPresenter: BookDetailsPresenter = BookDetailsPresenter()

    override fun getPresenter(): IPresenter<BookDetailsContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_book_details
    }

    // The header's top padding is the status bar plus the action bar height so its content starts
    // below both; the back button is moved down by the status bar height only.
    override fun initView() {
        rl_header.setPadding(SizeUtils.dp2px(15f)
                , BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight()
                , SizeUtils.dp2px(15f)
                , SizeUtils.dp2px(15f))
        val params2 = rl_back.layoutParams as RelativeLayout.LayoutParams
        params2.topMargin = BarUtils.getStatusBarHeight()
        rl_back.layoutParams = params2
        addListener()
    }

    private fun addListener() {
        rl_back.clickWithTrigger {
            finishActivity()
        }
        tv_play.clickWithTrigger {
            // The player is built at most once, because later taps find the lateinit already set.
            // It also needs mController, which only exists after showVideoImage, so a tap before
            // that does nothing.
            if (!::mPlayer.isInitialized) {
                mController?.let {
                    mPlayer = VideoPlayer(mActivity)
                    mPlayer.setController(it)
                    it.showLoadingTipView()
                    rl_player.addView(mPlayer)
                    // Asks the presenter for playback auth; the result comes back through
                    // setVidSts and goes to the player created just above.
                    mPresenter.getVidSts()
                    // Hides the static cover, its overlay and the play button so the newly added
                    // player is what shows.
                    iv_video.visibility = View.GONE
                    iv_video_temp.visibility = View.GONE
                    tv_play.visibility = View.GONE
                }
            }
        }
        // tab_type is derived from tab_key and falls back to "chapter" when the details or the key
        // are null, while the tab_key extra itself is passed through even if it is null.
        xll_enter_answer.clickWithTrigger {
            ARouter.getInstance().build("/lib_model/ScanQrCodeActivity")
                    .withInt("form_type", 1002)
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("title", mPresenter.bookDetails?.title)
                    .withString("wrong_type", "default")
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.bookDetails?.tab_key
                            ?: "chapter"))
                    .withString("tab_key", mPresenter.bookDetails?.tab_key)
                    .withString("book_short_name", mPresenter.bookDetails?.short_title)
                    .navigation()
        }
        // Sends the same book extras as the scan route, without form_type; wrong_type "default"
        // selects the normal chapter list.
        xll_chapters.clickWithTrigger {
            ARouter.getInstance().build("/online/BookChaptersActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("title", mPresenter.bookDetails?.title)
                    .withString("wrong_type", "default")
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.bookDetails?.tab_key
                            ?: "chapter"))
                    .withString("tab_key", mPresenter.bookDetails?.tab_key)
                    .withString("book_short_name", mPresenter.bookDetails?.short_title)
                    .navigation()
        }
        xll_random.clickWithTrigger {
            ARouter.getInstance().build("/online/RandomActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .navigation()
        }
        // Reuses the chapter list route with wrong_type "wrong" and adds the export flag, tips and
        // guide URL. book_short_name is put twice with the same value, so the second put changes
        // nothing.
        xll_wrong.clickWithTrigger {
            ARouter.getInstance().build("/online/BookChaptersActivity")
                    .withString("book_id", arguments?.getString("book_id"))
                    .withString("book_name", mPresenter.bookDetails?.title)
                    .withString("book_short_name", mPresenter.bookDetails?.short_title)
                    .withString("app_id", arguments?.getString("app_id"))
                    .withString("app_type", arguments?.getString("app_type"))
                    .withString("wrong_type", "wrong")
                    .withString("is_show_export", mPresenter.bookDetails?.is_export)
                    .withString("error_tips", mPresenter.bookDetails?.error_tips)
                    .withString("export_des", mPresenter.bookDetails?.export_guide_url)
                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(mPresenter.bookDetails?.tab_key
                            ?: "chapter"))
                    .withString("tab_key", mPresenter.bookDetails?.tab_key)
                    .withString("book_short_name", mPresenter.bookDetails?.short_title)
                    .navigation()
        }
        xrl_to_activate.clickWithTrigger {
            ARouter.getInstance().build("/my/ConvertCenterActivity")
                    .withInt("form_type", 1002)
                    .navigation()
        }
        tv_activate_back.clickWithTrigger {
            finishActivity()
        }
        // Tapping the not-bought layout closes the activity, the same as the back buttons.
        ll_no_buy.clickWithTrigger {
            finishActivity()
        }
    }

    // Starts the detail load; onEventResume calls this again to reload after a payment event.
    override fun onFragmentFirstVisible() {
        mPresenter.getBookDetails()
    }

    // The cover goes straight into riv_book_1, but the background has to wait until rl_header has
    // a measured height, because it is sized to match the header.
    override fun showBookImage(imgUrl: String?, bgImg: String?, isUnlock: Boolean) {
        GlideApp.with(mActivity).load(imgUrl).apply(GlideHelp.defaultFixOptions()).into(riv_book_1)
        // Size the top background to the header once it has been measured
        rl_header.let{
            val viewTreeObserver = it.viewTreeObserver
            // If the observer is alive, the background waits for the next layout pass; otherwise
            // it is posted to the view's queue. Both paths run the same sizing code once.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed first so later relayouts neither resize the
                        // background again nor reload the image.
                        it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            val params = iv_top_bg.layoutParams as RelativeLayout.LayoutParams
                            params.height = rl_header.measuredHeight
                            // -1 is MATCH_PARENT, so the background fills the header's width and
                            // matches its measured height.
                            params.width = -1
                            iv_top_bg.layoutParams = params
                            GlideApp.with(mActivity).load(bgImg).apply(GlideHelp.defaultFixOptions()).into(iv_top_bg)
                        }
                    }
                })
            } else {
                it.post {
                    uiThread {
                        val params = iv_top_bg.layoutParams as RelativeLayout.LayoutParams
                        params.height = rl_header.measuredHeight
                        params.width = -1
                        iv_top_bg.layoutParams = params
                        GlideApp.with(mActivity).load(bgImg).apply(GlideHelp.defaultFixOptions()).into(iv_top_bg)
                    }
                }
            }
        }
        // In night mode the whole header, background included, is drawn at half opacity.
        if (NightModeUtil.isNightMode()) {
            rl_header.alpha = 0.5f
        } else {
            rl_header.alpha = 1f
        }
    }

    // The same name fills both title views.
    override fun showBookName(name: String?) {
        tv_title.text = name
        tv_title_1.text = name
    }

    override fun showBookDes(des: String?) {
        tv_des.text = des
    }

    override fun showChildTitle(title: String?) {
        // The container has to be shown again here, because showAlreadyUnlockLayout hides it.
        ll_child_title.visible()
        tv_child_title.text = title
    }

    override fun showChildDes(des: String?) {
        tv_child_des.text = des
    }

    // Each call creates a new controller. A player that was already built keeps the controller it
    // was given when the play button was tapped.
    override fun showVideoImage(imgUrl: String?) {
        tv_video_title.visible()
        rl_player.visible()
        GlideApp.with(mActivity).load(imgUrl).apply(GlideHelp.caseVideoDefault()).into(iv_video)
        mController = VideoPlayerController(mActivity)
        mController?.setImage(imgUrl)
        // Tapping play on the controller's cover requests auth again through the same presenter
        // call as the play button.
        mController?.setOnPlayListener(object : CoverPictureView.OnPlayListener {
            override fun startPlay() {
                mPresenter.getVidSts()
            }
        })
        mController?.setOrientationChangeListener(object : VideoPlayerController.OnOrientationChangeListener {
            override fun orientationChange(isLandscape: Boolean, aliyunScreenMode: AliyunScreenMode?) {
                val params = rl_player.layoutParams as LinearLayout.LayoutParams
                // Gives a 1280:720 player area from the screen width minus 30dp; multiplying
                // before dividing keeps integer precision. For example, width 1080px with 30dp =
                // 90px gives 990 * 720 / 1280 = 556px.
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 720 / 1280
                rl_player.layoutParams = params
            }
        })
    }

    override fun hideVideoLayout() {
        tv_video_title.gone()
        rl_player.gone()
    }

    // mPlayer is only assigned in the play tap handler; setVidSts dereferences it, so auth must
    // only arrive after that tap.
    lateinit var mPlayer: VideoPlayer
    var mController: VideoPlayerController? = null

    // Passing the auth to the player starts its setup for the requested video.
    override fun setVidSts(vidAuth: VidAuth) {
        mPlayer.setUp(vidAuth)
    }

    // Shows the not-bought layout. SpanUtils applies setForegroundColor to the segment appended
    // just before it, so only the middle phrase is coloured, using the current skin's red.
    override fun showUnlockLayout() {
        ll_no_buy.visible()
        val spanUtils = SpanUtils()
                .append("激活码通常会在")
                .append("星河正版")
                .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                .append("图书扉页（翻开后第一页）的防伪涂层处。一书一码，只能激活一次。激活后自动和当前账号绑定，无需重复激活。")
        tv_activate_des.text = spanUtils.create()
    }

    override fun hideUnlockLayout() {
        ll_no_buy.gone()
    }

    // The click span attaches to the last appended segment. When videoId is empty, that segment is
    // an empty string, so nothing is clickable, and onClick checks again before navigating.
    override fun showBuyVideoJump(videoId: String?, videoImg: String?) {
        val spanUtils = SpanUtils()
                .append("感谢您购买星河正版图书，欢迎您使用以下功能，祝您学习愉快。")
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_333333))
                .append(if (checkNotEmpty(videoId)) "点击查看使用指南" else "")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        if (checkNotEmpty(videoId)) {
                            ARouter.getInstance().build("/course/VideoPlayActivity")
                                    .withString("video_vid_sts_url", videoId)
                                    .withString("video_img_url", videoImg)
                                    .navigation()
                        }
                    }

                    // Draws the link grey without an underline instead of the default link style.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = SkinManager.get().getColor(R.color.color_999999)
                        ds.isUnderlineText = false
                    }
                })
        tv_buy_des.setText(spanUtils.create())
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tv_buy_des.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun toShop(url: String) {
        ADJumpUtils.jumpActivityNew(url?:"", "1", mActivity)
    }

    // Switches to the purchased layout. The four tiles get bottom-left to top-right gradients
    // whose colours come from SkinManager, so they follow the active skin, and the detail-only
    // views are hidden while the buy sections are shown.
    override fun showAlreadyUnlockLayout() {
        var colors = intArrayOf(SkinManager.get().getColor(R.color.color_FCFAF8), SkinManager.get().getColor(R.color.color_F9EDEB))//分别为开始颜色，结束颜色

        var drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)//创建drawable
        xll_chapters?.background = drawable

        colors = intArrayOf(SkinManager.get().getColor(R.color.color_F5FDFF), SkinManager.get().getColor(R.color.color_E2FAFF))
        drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)//创建drawable
        xll_random?.background = drawable

        colors = intArrayOf(SkinManager.get().getColor(R.color.color_FAF9FE), SkinManager.get().getColor(R.color.color_EEEEFD))
        drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)//创建drawable
        xll_enter_answer?.background = drawable

        colors = intArrayOf(SkinManager.get().getColor(R.color.color_F8FBFF), SkinManager.get().getColor(R.color.color_E1ECFC))
        drawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors)//创建drawable
        xll_wrong?.background = drawable

        ll_child_title.gone()
        rl_player.gone()
        tv_video_title.gone()
        xrl_top_detail_layout.gone()
        tv_child_des.gone()
        xrl_top_buy_layout.visible()
        ll_bottom_buy_layout.visible()
    }

    // Reloads the book details by rerunning the first-visible load.
    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact event string triggers postEventResume; every other value is ignored.
        if (selectTagEvent == "pay_sucess") {
            postEventResume()
        }
    }

    // Rotation changes the screen width, so the player height is recalculated with the same
    // 1280:720 formula as the orientation listener; for example, a landscape width of 2340px with
    // 90px margins gives 2250 * 720 / 1280 = 1265px.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val params = rl_player.layoutParams as LinearLayout.LayoutParams
        params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 720 / 1280
        rl_player.layoutParams = params
    }
}
