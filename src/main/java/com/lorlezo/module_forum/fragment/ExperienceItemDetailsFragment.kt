/*
 * Shows one experience post: a list header holds a WebView that renders the post page, a
 * RecyclerView below lists its comments under pinned section headers, and a bottom bar handles
 * commenting, collecting, sharing and liking. The fragment is the View side of an MVP contract:
 * listeners call ExperienceItemDetailsPresenter, and the presenter answers through the show* and
 * *Success callbacks, which update the adapter, icons and counters. A LiveData holding 0 or 1
 * records whether the list is scrolled into the comments, and it drives the bottom button's icon
 * and label. EventBus messages bump the comment count, reload the page for night mode and open
 * image previews. imgResult carries a picked image path from onActivityResult back to whichever
 * comment dialog asked for it.
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.dialog.OfficialAccountDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.JavaScriptUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumComment
import com.lorlezo.module_forum.contract.ExperienceItemDetailsContract
import com.lorlezo.module_forum.presenter.ExperienceItemDetailsPresenter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_experience_item_details.*
import kotlinx.android.synthetic.main.header_experience_details.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the contract's View so the presenter can call back; getPresenter hands the base class
 * the same mPresenter instance that every listener below calls directly.
 */
class ExperienceItemDetailsFragment : BasePresenterFragment<String, ExperienceItemDetailsContract.View, ExperienceItemDetailsContract.Presenter>(), ExperienceItemDetailsContract.View {
    override fun getPresenter(): IPresenter<ExperienceItemDetailsContract.View> = mPresenter

    /**
     * Inflated on first use with the RecyclerView as parent for layout params but not attached;
     * initView adds it as the adapter header, and initWebView later puts the WebView inside its
     * web_ll, so the post body scrolls as list position 0.
     */
    private val mHeaderView: View by lazy {
        LayoutInflater.from(rv_e_d_comment.context).inflate(R.layout.header_experience_details, rv_e_d_comment, false)
    }
    var mPresenter: ExperienceItemDetailsPresenter = ExperienceItemDetailsPresenter()
    /**
     * Mirrors whether the post is collected: set from is_coll in showExperienceInfo and flipped in
     * showData on a 200 result, so it picks both the icon and the toast text.
     */
    private var isCollection = false

    override fun initLayoutId(): Int = R.layout.fragment_experience_item_details

    override fun initView() {
        super.initView()
        // Top padding equal to the status bar height keeps the title row clear of the status bar.
        rl_title_layout.setPadding(0,BarUtils.getStatusBarHeight(),0,0)
        unlockHelper = UnlockHelper(mActivity)
        tv_comment_e?.text = "评论区"
        // Installs the scroll-state observer and posts the starting state 0, so the bottom button
        // starts in its "comments" look.
        registerMutableLiveData()

        // Pins comment section headers while the list scrolls, and forwards clicks on the pinned
        // header's order toggle (tv_forum_comment_order) to the listener below.
        rv_e_d_comment.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
                .setClickIds(R.id.tv_forum_comment_order)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    override fun onHeaderClick(view: View?, id: Int, position: Int) {
                        if (id == R.id.tv_forum_comment_order) {
                            if (view != null && view is TextView) {
                                // position counts the list header, so position - 1 is the data
                                // index; with the header at 0 and the section header at 1, data
                                // index 0 is read.
                                val data = mAdapter.data.get(position - 1).data
                                // The label shows the order after the click: from "hot" the order
                                // becomes "ctime" and the text reads 按时间排序 (by time), and the
                                // reverse from any other value.
                                if (data.orderType == "hot") {
                                    //当前是按热度，点击后变成按时间排序
                                    data.orderType = "ctime"
                                    view.text = "按时间排序"
                                } else {
                                    //当前是按时间，点击后变成按热度排序
                                    data.orderType = "hot"
                                    view.text = "按热度排序"
                                }
                                // Jumps back to the section header before reloading so the new
                                // first page starts in view; currentCommentType is assigned before
                                // getComment so the new order is set when the fetch starts.
                                rv_e_d_comment.scrollToPosition(1)
                                mPresenter.currentCommentType = data.orderType
                                mPresenter.getComment()
                            }
                        }
                    }

                    override fun onHeaderLongClick(view: View?, id: Int, position: Int) {
                    }
                })
                .create())
        rv_e_d_comment.smoothScrollerLinear()
                .adapter(mAdapter)
        // Keeps the header shown together with the empty view, so the post body stays visible when
        // there are no comments.
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.addHeaderView(mHeaderView)
        mAdapter.emptyView =showNullDataView()
        // Load-more asks the presenter for the next page; showMoreCommentList then ends the
        // loading state on srl_experience.
        srl_experience.setOnLoadMoreListener {
            mPresenter.getMoreComment()
        }
    }

    /**
     * Listeners are wired before the post is requested, so the scroll listener and adapter
     * callbacks exist by the time the post info and comments arrive.
     */
    override fun initData() {
        super.initData()


        addListener()
        mPresenter.experienceInfo()

    }

    /**
     * 0 means the body is at the top and 1 means comments are in view; null is ignored. Only the
     * scroll listener and the initial post in registerMutableLiveData write it.
     */
    private val pageScrollState = MutableLiveData<Int>()

    private fun registerMutableLiveData() {
        // Bound to the fragment's lifecycle: state 0 shows the comment icon, the count badge and
        // 评论区 (comments); state 1 shows a go-to-top icon, hides the badge and reads 正文 (body).
        pageScrollState.observe(this@ExperienceItemDetailsFragment, Observer {
            when (it) {
                0 -> {
                    SkinManager.get().setViewBackground(iv_comment_e, R.drawable.ico_comment)
                    round_btn_comment_num?.visible()
                    tv_comment_e?.text = "评论区"
                }
                null -> {
                }
                else -> {
                    SkinManager.get().setViewBackground(iv_comment_e, R.drawable.icon_circle_go_top_black)
                    round_btn_comment_num?.gone()
                    tv_comment_e?.text = "正文"
                }
            }
        })
        // postValue delivers later on the main thread, so value stays null until then; the bottom
        // button treats that null like 0.
        pageScrollState.postValue(0)
    }

    private fun addListener() {
        tv_back?.clickWithTrigger {
            finishActivity()
        }
        // In state 1 the button scrolls up to the header at position 0; in any other state it
        // scrolls to position 1, the first comment section header.
        rl_comment_e?.clickWithTrigger {
            when (pageScrollState.value) {
                1 -> {
                    rv_e_d_comment.smoothScrollToPosition(0)
                }
                else -> {
                    rv_e_d_comment.smoothScrollToPosition(1)
                }
            }
        }
        iv_collection_e?.clickWithTrigger {
            mPresenter.experienceCollection()
        }
        // albumSelected stores the dialog's image callback in imgResult and opens the picker, and
        // onActivityResult later feeds the chosen path back; a top-level comment passes null
        // parent and child and false as the last argument.
        lt_comment_experience?.clickWithTrigger {
            mForumDialogHelper.showWriteCDialog(
                    albumSelected = { function ->
                        imgResult = function
                        ImageShowUtils.selectPhotos(mActivity, this, 1, false)

                    }, addCListener = { content, imgPath ->
                mPresenter.addComment(null, null, content, imgPath, false)
            })
        }
        // Does nothing until the presenter holds info; the share card's title, text, image and
        // link come from the post's unlock_* fields.
        iv_share_e?.clickWithTrigger {
            mPresenter.info?.let {
                unlockHelper
                        ?.shareQQAndWx(type = (it.unlock_top_img), title = (it.unlock_title),
                                des = (it.unlock_head), img = (it.unlock_img),
                                url = (it.unlock_share_url), path = "", isMini = true)
                        ?.listener(object : UnlockHelper.Callback {
                            override fun onShareSuccess() {
                                //分享成功
                                ToastUtils.showShort("分享成功")
                            }

                            override fun onMarketSuccess() {

                            }
                        })
                        ?.showUnlock()
            }

        }
        // This button is the like toggle: is_digg "0" sends a like, any other non-null value sends
        // an unlike, and a null is_digg sends nothing.
        iv_more_e?.clickWithTrigger {
            mPresenter.info?.let {
                if (it.is_digg != null) {
                    if (it.is_digg == "0") {
                        //点赞
                        mPresenter.diggExperience(mPresenter.experienceId, true)
                    } else {
                        //取消点赞
                        mPresenter.diggExperience(mPresenter.experienceId, false)
                    }
                }
            }
        }
        // Opens the commenter's home page through an ARouter path, passing the user, circle and
        // the presenter's app id and type.
        mAdapter.setToUserHomeListener {
            ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                    .withString("to_user_id", it.big_user_id)
                    .withString("circle_id", it.circle_id)
                    .withString("program_key", "circle")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withString("tab_key", "circle")
                    .navigation()
        }
        // Replies target the tapped child comment's author; the parent bean is passed too, and the
        // last argument is true here but false for top-level comments.
        mAdapter.setToReplyListener { parentBean, childBean ->
            mForumDialogHelper.showWriteCDialog(
                    toBigUserId = childBean.big_user_id ?: "", toUserName = childBean.nickname
                    ?: "", albumSelected = { function ->
                imgResult = function
                ImageShowUtils.selectPhotos(mActivity, this, 1, false)

            }, addCListener = { content, imgPath ->
                mPresenter.addComment(parentBean, childBean, content, imgPath, true)
            })
        }
        mAdapter.setDiggCommentListener {
            mPresenter.diggComment(it)
        }
        // Same reload path as the pinned header toggle, for the header drawn inside the list; a
        // null order becomes an empty string.
        mAdapter.setOrderListener {
            rv_e_d_comment.scrollToPosition(1)
            mPresenter.currentCommentType = it ?: ""
            mPresenter.getComment()
        }
        // The comment menu offers reply, report, edit, delete, delete with a gag period, and a
        // digg count change; isMyComment is true when the comment's big_user_id equals the
        // logged-in user's.
        mAdapter.setShowMenuListener { parentBean, childBean, pIndex, cIndex ->
            mForumDialogHelper.showForumCMenuDialog(
                    userName = childBean.nickname, content = childBean.content,
                    isOfficial = UserUtils.getBigIsOfficial(),
                    isMyComment = childBean.big_user_id == UserUtils.getBigUserID(),
                    answerClick = {
                        mForumDialogHelper.showWriteCDialog(
                                toBigUserId = childBean.big_user_id ?: "", toUserName = childBean.nickname
                                ?: "", albumSelected = { function ->
                            imgResult = function
                            ImageShowUtils.selectPhotos(mActivity, this, 1, false)

                        }, addCListener = { content, imgPath ->
                            mPresenter.addComment(parentBean, childBean, content, imgPath, true)
                        })
                    }, reportClick = {
                mForumDialogHelper.showReportDialog(
                        nickName = childBean.nickname, content = childBean.content, reportCommitLis = { data ->
                    mPresenter.report(childBean, data)
                })
            }, editClick = {
                mForumDialogHelper.showWriteCDialog(
                        etContent = childBean.content, commentImg = childBean.img_url
                        ?: "", cTime = childBean.ctime
                        ?: "", isOff = UserUtils.getBigIsOfficial(), albumSelected = { function ->
                    imgResult = function
                    ImageShowUtils.selectPhotos(mActivity, this, 1, false)

                }, editCListener = { content, imgPath ->
                    mPresenter.updateComment(childBean, content, imgPath, -1)
                })
            }, deleteClick = { isOfficial ->
                mPresenter.deleteComment(childBean, isOfficial, false, "", {
                    // The adapter position and reply index from the menu decide whether a whole
                    // entry or one reply leaves the list.
                    deleteCommentResult(childBean, pIndex, cIndex)
                })
            }, gagDelClick = { _, day ->
                mPresenter.deleteComment(childBean, true, true, day, {
                    deleteCommentResult(childBean, pIndex, cIndex)
                })
            }, editDiggCount = { jfnum ->
                //压分
                mPresenter.editDiggCount(childBean, jfnum.toString())
            })
        }

        // Derives the scroll state from the first visible position: any position of 1 or more
        // means the header has scrolled off and comments are in view. A value is posted only on a
        // change, so scrolling inside one region does not retrigger the observer.
        rv_e_d_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val findFirstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                if (findFirstVisibleItemPosition >= 1) {
                    if (pageScrollState.value != 1) {
                        //滚动到了评论区
                        pageScrollState.postValue(1)
                    }
                } else if (findFirstVisibleItemPosition < 1) {
                    //之前的状态是滑动到了评论区，现在要改成滑动到了正文
                    if (pageScrollState.value == 1) {
                        pageScrollState.postValue(0)
                    }
                }
            }
        })
    }

    /**
     * pIndex is an adapter position that includes headers, so headerLayoutCount is subtracted;
     * with one header, pIndex 3 refers to data item 2. cIndex -1 means a top-level comment and
     * removes the whole entry with its replies; otherwise only that reply leaves the parent's
     * reply_comment list.
     */
    private fun deleteCommentResult(childBean: ForumCommentBean, pIndex: Int, cIndex: Int) {
        if (cIndex == -1) {
            //是一级评论，需要全部删掉
            mAdapter.remove(pIndex - mAdapter.headerLayoutCount)
        } else {
            //是二级评论，删除这一个就行了
            val parent = mAdapter.getItem(pIndex - mAdapter.headerLayoutCount)
            parent?.let {
                val replyComment = it.data.reply_comment
                // The bounds check on cIndex guards against a reply list that has already shrunk;
                // the bean itself is removed by equality, not by index.
                if (replyComment != null && replyComment.size > cIndex) {
                    replyComment.remove(childBean)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    //记录分享需要的type
    private val share_type = "1"

    /**
     * Code "200" means success, so the new state is the opposite of isCollection and the icon and
     * toast flip; on any other code isCollection stays as it was and only the failure toast shows
     * which action was tried.
     */
    override fun showData(code: String) {
        if (code == "200") {
            //收藏或取消收藏成功
            if (!isCollection) {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h)
                isCollection = true
                ToastUtils.showShort("收藏成功")
            } else {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n)
                isCollection = false
                ToastUtils.showShort("取消收藏成功")
            }
        } else {
            //收藏失败
            if (!isCollection) {
                ToastUtils.showShort("收藏失败")
            } else {
                ToastUtils.showShort("取消收藏失败")
            }
        }
    }

    override fun showCommentData() {
        ToastUtils.showShort("发布成功")
        // The same string reaches getAddExperienceComment, which adds one to
        // tv_comment_num_details.
        EventBus.getDefault().post("comment_experience_add")
        // The comment header (data index 0) shows the new total and no longer the empty note.
        mPresenter.commentCount = "${mPresenter.commentCount.toInt() + 1}"
        mAdapter.data.firstOrNull()?.run { pinnedHeaderName = mPresenter.commentCount; data.isShowEmpty = false }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Fills the page from the loaded post: comment count text and badge, collection icon, WebView
     * content, like icon, then the unlock prompt if the post is locked.
     */
    override fun showExperienceInfo(mExperienceInfoBean: ExperienceInfoBean) {
        if (!mExperienceInfoBean.getComment_count().isNullOrEmpty()) {
            tv_comment_num_details?.text = mExperienceInfoBean.getComment_count()
        }
        // is_coll "1" means collected and any other value means not; a null is_coll leaves the
        // icon and the default false untouched.
        mExperienceInfoBean.is_coll?.let {
            if (mExperienceInfoBean.is_coll == "1") {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h)
                isCollection = true
            } else {
                SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n)
                isCollection = false
            }
        }
        mExperienceInfoBean.getComment_count()?.let {
            round_btn_comment_num?.visible()
            round_btn_comment_num?.text = FormatUtils.formatCommentNum(it)
        }
        // Adds the WebView to the header's web_ll and sets its client before the URL is loaded.
        initWebView()
        currentUrl = mExperienceInfoBean.getUrl()
        // In night mode "&is_night=1" is appended, so it joins an existing query string on the
        // post URL; a null URL loads an empty string.
        if (NightModeUtil.isNightMode() && mExperienceInfoBean.getUrl() != null) {
            mWebView.loadUrl("${mExperienceInfoBean.getUrl()}" + "&is_night=1")
        } else {
            mWebView.loadUrl(mExperienceInfoBean.getUrl() ?: "")
        }
        refreshDiggIcon()
        // is_unlock "0" means locked: the unlock prompt asks for a share, a successful share or
        // market action reports experienceShare with share_type, and cancelling closes the page.
        if (mExperienceInfoBean.is_unlock == "0") {
            unlockHelper?.init(mExperienceInfoBean,false)
                    ?.setHideTitle("分享可免费解锁此经验贴")
                    ?.listener(object : UnlockHelper.Callback{
                        override fun onShareSuccess() {
                            //上报分享事件
                            mPresenter.experienceShare(share_type)
                        }

                        override fun onShareCancel() {
                            //取消的时候退出本页
                            finishActivity()
                        }

                        override fun onMarketSuccess() {
                            //上报分享事件
                            mPresenter.experienceShare(share_type)
                        }
                    })
                    ?.showUnlock()
        }
    }

    /**
     * Created in code from the activity context rather than from the layout, added to the header
     * in initWebView and destroyed in onDestroyView.
     */
    private val mWebView: WebView by lazy {
        WebView(mActivity)
    }

    private fun initWebView() {
        // Exposes InJavaScript to page scripts as window.android; only its @JavascriptInterface
        // method get can be called.
        mWebView.addJavascriptInterface(InJavaScript(), "android") // 供js调用
        val webSettings: WebSettings = mWebView.settings
        webSettings.javaScriptEnabled = true //支持JavaScript
        webSettings.allowFileAccess = false
        webSettings.setSupportZoom(true) // 放大缩小
        webSettings.setBuiltInZoomControls(true) //设置内置的缩放控件，若为false，则该WebView不可缩放
        webSettings.displayZoomControls = false //隐藏原生的缩放控件
        // Wide viewport with overview mode lays the page out at its full width and scales it to
        // fit the WebView.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true //满屏
        // Mixed content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mHeaderView.web_ll?.addView(mWebView)
        // Scoped to this initWebView call, so the zero-height retry happens at most once for this
        // client.
        var reloaded = false
        mWebView.webViewClient = object : WebViewClient() {
            // After each load, images are shrunk first, then the WebView is sized to its content
            // so the RecyclerView scrolls the whole page instead of the WebView scrolling inside
            // itself.
            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                imgReset()
                try {
                    //重新调整webView的高度
                    if (mWebView.contentHeight == 0) {
                        //contentHeight为0时需要刷新一下
                        if (!reloaded) {
                            reloaded = true
                            mWebView.reload()
                        }
                    } else {
                        val layoutParams = mWebView.layoutParams
                        (layoutParams as LinearLayout.LayoutParams).height = SizeUtils.dp2px(mWebView.contentHeight.toFloat())
                        mWebView.layoutParams = layoutParams
                    }
                } catch (e: Exception) {

                }
            }
        }

    }

    /**
     * Runs a script that caps each img at the page width with auto height, keeping its aspect
     * ratio so wide images do not stretch the page before its height is measured.
     */
    private fun imgReset() {
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i]; " +
                " img.style.maxWidth = '100%';" +
                " img.style.height = 'auto'; " +
                "}" +
                "})()")
    }

    /**
     * Nested class without a reference to the fragment; page script calls get with a string that
     * JavaScriptUtils.imgGet handles, on a WebView background thread rather than the main thread.
     */
    class InJavaScript {
        @JavascriptInterface
        fun get(data: String) {
            JavaScriptUtils.imgGet(data)
        }
    }

    private val mForumDialogHelper by lazy {
        ForumDialogHelper(mActivity)
    }
    /**
     * The comment adapter is given an ExplosionField attached to the activity window.
     */
    private val mAdapter: AdapterForumComment by lazy {
        AdapterForumComment(ExplosionField.attach2Window(mActivity))
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    /**
     * Starts as "" so a night mode change reloads nothing until a post URL is set; it becomes null
     * if the post has no URL.
     */
    private var currentUrl: String? = ""
    private var unlockHelper : UnlockHelper?=null
    private val commentDialogHelper by lazy {
        CommentDialogHelper(mActivity)
    }
    /**
     * Opens the shared comment dialog for an experience post; a successful send runs
     * showCommentData, and the picked image path returns through imgResult.
     */
    private fun showPopWindow() {
        commentDialogHelper.showAddCommentDialog("experience",
                appId = mPresenter.appId, appType = mPresenter.appType, questionId = mPresenter.experienceId, result = { commentListPosition: Int, success ->
            //评论成功
            if (success) {
                showCommentData()
            }
        }, albumSelected = {
            imgResult = it
            ImageShowUtils.selectPhotos(mActivity, 1, false)
        }
        )
    }

    /**
     * Receives plain string events on the main thread; anything other than the two messages below
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAddExperienceComment(message: String?) {
        if (message == null) return
        if (message == "comment_experience_add") {
            showCommentNum()
        } else if (message == "night_mode_change") {
            // Reloads with or without the night flag only after a post URL has been set.
            if (currentUrl != "") {
                if (NightModeUtil.isNightMode() && currentUrl != null) {
                    mWebView.loadUrl("$currentUrl&is_night=1")
                } else {
                    mWebView.loadUrl(currentUrl ?: "")
                }
            }
        }
    }

    /**
     * Only request code 1202 with RESULT_OK is handled; the first picked path goes to the pending
     * imgResult, and an empty list shows 图片选择失败 (image selection failed).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val listPath = Matisse.obtainPathResult(data)
            if (listPath.size > 0) {
                imgResult?.invoke(listPath[0])
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    /**
     * Set just before the picker opens by whichever write dialog asked for an image, and replaced
     * by each later request.
     */
    internal var imgResult: ((result: String) -> Unit)? = null

    /**
     * Blanks the page and its history, detaches the WebView from web_ll, then destroys it;
     * WebView.destroy expects the view to be out of its parent first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView.clearHistory()

        val parent = mWebView.parent as? ViewGroup
        parent?.removeView(mWebView)
        mWebView.destroy()
    }

    /**
     * Adds one to the number on screen, so "12" becomes "13"; an empty label is left alone.
     */
    private fun showCommentNum() {
        val num = tv_comment_num_details?.text?.toString()
        if (!TextUtils.isEmpty(num)) {
            tv_comment_num_details?.text = "${tv_comment_num_details?.text.toString().toInt() + 1}"
        }
    }

    /**
     * Posts "share_success" on EventBus after the toast.
     */
    override fun showDataShare() {
        //分享成功
        ToastUtils.showShort("分享成功")
        //发送分享成功事件
        EventBus.getDefault().post("share_success")
    }

    /**
     * Switches stl_hot to the tab carried in the event's type when the message is
     * "commentCurrentTab".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tabChangeEvent(eventMessage: EventMessage) {
        if (eventMessage.msg == "commentCurrentTab") {
            stl_hot?.currentTab = eventMessage.type
        }
    }

    /**
     * Runs after the presenter reports a like result: digg_num is parsed (0 if null), moved by one
     * and written back, so "5" with isDigg true becomes "6" with is_digg "1"; refreshDiggIcon then
     * redraws.
     */
    override fun showDigg(isDigg: Boolean) {
        var num = 0
        mPresenter.info?.let {
            if (it.digg_num != null) {
                num = it.digg_num!!.toInt()
            }
            if (isDigg) {
                //点赞
                it.is_digg = "1"
                num++

            } else {
                //取消点赞
                it.is_digg = "0"
                num--
            }
            it.digg_num = "$num"
        }
        refreshDiggIcon()
    }

    /**
     * Replaces all comment data; without more pages load-more is closed for good, otherwise the
     * refresh state ends.
     */
    override fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
        mAdapter.setNewData(list)
        if (!isHaveMore) {
            srl_experience.finishLoadMoreWithNoMoreData()
        } else {
            srl_experience.finishRefresh()
        }
    }

    /**
     * Appends a page to the current data, then either closes load-more for good or ends this
     * load-more.
     */
    override fun showMoreCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if (!isHaveMore) {
            srl_experience.finishLoadMoreWithNoMoreData()
        } else {
            srl_experience.finishLoadMore()
        }
    }

    /**
     * Inserts the new comment at data index 1, right after the first entry, then scrolls to
     * adapter position 1, which with one list header is that first entry.
     */
    override fun sendCommentSuccess(parentBean: PinnedHeaderEntity<ForumCommentBean>) {
        mAdapter.addData(1, parentBean)
        rv_e_d_comment.smoothScrollToPosition(1)
    }

    override fun updateCommentSuccess() {
        mAdapter.notifyDataSetChanged()
    }

    override fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * is_digg "0" shows the gray icon and any other value, null included, shows red; the badge is
     * made visible even when digg_num is null and its text is not set.
     */
    private fun refreshDiggIcon() {
        mPresenter.info?.let {
            if ("0" == it.is_digg) {
                SkinManager.get().setViewBackground(iv_more_e, R.drawable.icon_zan_gray)
            } else {
                SkinManager.get().setViewBackground(iv_more_e, R.drawable.icon_zan_red)
            }
            round_btn_digg_num?.visibility = View.VISIBLE
            it.digg_num?.let {
                round_btn_digg_num?.text = FormatUtils.formatCommentNum(it)
            }
        }
    }

    private var gzhDialog: OfficialAccountDialog? = null
    /**
     * Re-applies the official account dialog's layout after a configuration change, only while it
     * is showing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (gzhDialog != null && gzhDialog?.isShowing == true) gzhDialog?.resetLayoutParams()
    }

    /**
     * 处理图片点击预览事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ee: EventEnum) {
        LogUtils.d("devtag", this, "ExperienceItemDetailsFragment.onEvent", "收到事件")
        when (ee) {
            EventEnum.EXPERIENCE_IMG_CLICK -> {
                // value must be a list of image URLs and value2 a string index, so value2 "2"
                // opens the preview at the third image; the view check skips events arriving once
                // the view is gone, where requireView would throw.
                if (ee.value != null && ee.value2 != null && ee.value is MutableList<*> && ee.value2 is String && view != null) {
                    try {
                        // The try catches an index string that does not parse as an integer and
                        // failures from the unchecked list cast inside the preview.
                        ImageShowUtils.showPreviewImg(mActivity, requireView(), ee.value as MutableList<String>, ee.value2.toString().toInt(), false, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }
}
