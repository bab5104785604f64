/*
 * Shows one forum post: a header view with the author, text and either native images or an
 * embedded WebView, then a comment list with a pinned order header, and a bottom bar for like,
 * collect, share and comments. The fragment is the View side of ForumItemDetailsContract. Taps
 * call methods on mPresenter such as getComment, diggCircle, collCircle and addComment, and the
 * presenter answers through showDetailData, showCommentList, showDiggResult and similar callbacks.
 * Result callbacks change mPresenter.info in place and then call setIcon, which redraws the bar
 * from that bean. The list's scroll listener writes pageScrollState, and its observer switches the
 * comment button between "go to comments" and "back to top".
 */
package com.lorlezo.module_forum.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.adapter.CircleListImageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.changeCorrectFormat
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ForumDialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.BitMapUtil
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.JavaScriptUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.adapter.AdapterForumComment
import com.lorlezo.module_forum.contract.ForumItemDetailsContract
import com.lorlezo.module_forum.presenter.ForumItemDetailsPresenter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_forum_item_details.*
import kotlinx.android.synthetic.main.header_forum_details.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForumItemDetailsFragment : BasePresenterFragment<String, ForumItemDetailsContract.View, ForumItemDetailsContract.Presenter>(), ForumItemDetailsContract.View {

  /**
   * Callback from the write-comment dialog, kept while the photo picker is open; onActivityResult
   * calls it with the first picked path and then clears it, so each selection is delivered at most
   * once.
   */
  var imgResult: ((String) -> Unit)? = null

  var mPresenter = ForumItemDetailsPresenter()
  /**
   * The base class reaches the presenter through this getter, so mPresenter is the same instance
   * that the callbacks below read state from.
   */
  override fun getPresenter(): IPresenter<ForumItemDetailsContract.View> = mPresenter

  override fun initLayoutId(): Int = R.layout.fragment_forum_item_details

  /**
   * Inflated against rv_f_d_comment without attaching, so it gets that list's layout params; once
   * added as the adapter header it shifts every data item's adapter position by headerLayoutCount.
   */
  private val mHeaderView: View by lazy {
    LayoutInflater.from(rv_f_d_comment.context).inflate(
            R.layout.header_forum_details,
            rv_f_d_comment, false)
  }

  private val mAdapter: AdapterForumComment by lazy {
    // The ExplosionField is attached to the activity window on first access, so mActivity must
    // already be set when the adapter is first used.
    AdapterForumComment(ExplosionField.attach2Window(mActivity))
  }
  /**
   * Address of the H5 body, set by showDetailData just before initWebView loads it.
   */
  private var currentUrl: String? = null
  override fun initView() {
    super.initView()
    //沉浸式状态栏高度处理
    rl_title.topNewMarginStatusBarHeight()
    tv_setting_ic.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.black_333333))
    //圈子埋点处理
    UMEventUtils.onEvent("user_enter_circle_detail_page", HashMap())
    tv_comment_e.text = "评论区"
    // Registered before any scroll happens, so the bottom button starts in the "comments" state
    // posted inside this call.
    registerMutableLiveData()
    // The item type 1 passed to the builder is the pinned one, and only clicks on
    // tv_forum_comment_order inside the pinned copy reach the listener.
    rv_f_d_comment.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
            .setClickIds(R.id.tv_forum_comment_order)
            .setHeaderClickListener(object : OnHeaderClickListener {
              override fun onHeaderClick(view: View?, id: Int, position: Int) {
                if (id == R.id.tv_forum_comment_order && view != null && view is TextView) {
                  // position is an adapter position, so subtracting the one header view gives the
                  // data index; for example, a pinned header at adapter position 1 reads data[0].
                  // The order flips to "ctime" only from "hot", and any other value becomes "hot".
                  val info = mAdapter.data[position - 1].data
                  if (info.orderType == "hot") {
                    info.orderType = "ctime"
                    view.text = "按时间排序"
                  } else {
                    info.orderType = "hot"
                    view.text = "按热度排序"
                  }
                  // Position 1 is the first item after the header view, so the comment section
                  // sits at the top while the reordered list loads.
                  rv_f_d_comment.scrollToPosition(1)
                  //请求新列表刷新，请求完成刷新适配器
                  mPresenter.currentCommentType = info.orderType
                  mPresenter.getComment()
                }
              }

              override fun onHeaderLongClick(view: View?, id: Int, position: Int) {

              }

            }).create())
    // The scroll listener in addListener casts the layout manager to LinearLayoutManager, so this
    // setup has to supply one.
    rv_f_d_comment.smoothScrollerLinear().adapter(mAdapter)
    mAdapter.apply {
      // With this flag the post header stays visible next to the empty view when there are no
      // comments.
      setHeaderAndEmpty(true)
      addHeaderView(mHeaderView)
      emptyView = showNullDataView()
    }

    // Loads the next page; the presenter answers through showMoreCommentList.
    srl_forum.setOnLoadMoreListener { mPresenter.getMoreComment() }
  }

  override fun initData() {
    //设置监听事件
    addListener()
  }

  private fun addListener() {
    rl_f_d_back.clickWithTrigger {
      finishActivity()
    }
    ll_f_d_setting.clickWithTrigger {
      // The dialog receives the official flag, whether the current user wrote the post, and its
      // create time or an empty string before the detail has loaded. The three action objects get
      // this fragment so they can call back into it.
      mForumDialogHelper.showForumMenuDialog(UserUtils.getBigIsOfficial(), mPresenter.info?.big_user_id == UserUtils.getBigUserID(),
              mPresenter.info?.create_time ?: "", ForumEditAction(this), DeleteCircleAction(this), DeleteCircleConfirmAction(this))
    }
    rl_collection_e.clickWithTrigger {
      mPresenter.collCircle()
    }
    rl_share_e.clickWithTrigger {
      // Title and link come from the loaded detail and are null if the share button is tapped
      // before showDetailData.
      val title = mPresenter.info?.share_title
      val summary = "这么棒的帖子一定要给你看看！~"
      val iconUrl = ""
      val h5Url = mPresenter.info?.share_url
      val videoUrl = ""
      val isVideo = false
      UnlockHelper(mActivity).setHideTitle("分享至：").shareQQAndWx(
              "",
              title,
              summary,
              iconUrl,
              h5Url,
              videoUrl,
              isVideo
      ).showUnlock()
    }
    rl_digg_e.clickWithTrigger {
      mPresenter.diggCircle()
    }
    lt_comment_experience?.clickWithTrigger {
      // Choosing an image stores the dialog's callback in imgResult and opens the picker for a
      // single photo. Sending passes the text and image path to addComment with two null leading
      // arguments.
      mForumDialogHelper.showWriteCDialog(albumSelected = {
        imgResult = it
        ImageShowUtils.selectPhotos(mActivity, this, 1, false)
      }, addCListener = { content, imgPath -> mPresenter.addComment(null, null, content, imgPath, false) })
    }
    mHeaderView.ll_user_data.clickWithTrigger {
      // Taps on the author block do nothing for users who are not logged in; otherwise the
      // author's page opens with the post's ids.
      if (!UserUtils.isLogin())
        return@clickWithTrigger
      ARouter.getInstance()
              .build("/module_forum/PersonalHomePageActivity")
              .withString("to_user_id", mPresenter.info?.big_user_id)
              .withString("category_id", mPresenter.info?.category_parent_id)
              .withString("circle_id", mPresenter.circleId)
              .withString("program_key", "circle")
              .withString("app_id", mPresenter.appId)
              .withString("app_type", mPresenter.appType)
              .withString("tab_key", "circle")
              .navigation()
    }
    rl_comment_e.clickWithTrigger {
      // A value of 1 means the list is already scrolled into the comments, so the button scrolls
      // back to the header at 0; a null or 0 value scrolls down to position 1.
      val value = pageScrollState.value
      if (value == null || value != 1) {
        rv_f_d_comment.smoothScrollToPosition(1)
      } else {
        rv_f_d_comment.smoothScrollToPosition(0)
      }
    }
    mAdapter.setToUserHomeListener {
      // Uses the same route as the author block, but with the commenter's user id and the
      // comment's circle id.
      ARouter.getInstance()
              .build("/module_forum/PersonalHomePageActivity")
              .withString("to_user_id", it.big_user_id)
              .withString("category_id", mPresenter.info?.category_parent_id)
              .withString("circle_id", it.circle_id)
              .withString("program_key", "circle")
              .withString("app_id", mPresenter.appId)
              .withString("app_type", mPresenter.appType)
              .withString("tab_key", "circle")
              .navigation()
    }
    mAdapter.setToReplyListener(ReplyListener(this))
    mAdapter.setDiggCommentListener {
      mPresenter.diggComment(it)
    }
    mAdapter.setOrderListener {
      rv_f_d_comment.scrollToPosition(1)
      //请求新列表刷新，请求完成刷新适配器
      mPresenter.currentCommentType = it ?: ""
      mPresenter.getComment()
    }
    mAdapter.setShowMenuListener(CommentMenuListener(this))
    rv_f_d_comment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // pageScrollState turns to 1 once the header (position 0) has scrolled off and back to 0
        // when it returns. Posting only when the state changes keeps the observer from running on
        // every scroll frame.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem >= 1) {
          val value = pageScrollState.value
          if (value == null || value != 1) {
            pageScrollState.postValue(1)
            // Returning here skips the second check, which cannot apply once the first visible
            // item is 1 or more.
            return
          }
        }
        if (firstVisibleItem < 1) {
          val value = pageScrollState.value
          if (value != null && value == 1) {
            pageScrollState.postValue(0)
          }
        }
      }
    })
  }

  /**
   * parentIndex is an adapter position and is converted to a data index by subtracting
   * headerLayoutCount; with one header, parentIndex 3 is data index 2. childIndex -1 removes the
   * whole top-level comment. Otherwise bean is removed from that comment's reply list only if the
   * list holds more than childIndex entries.
   */
  fun deleteCommentResult(bean: ForumCommentBean?, parentIndex: Int, childIndex: Int) {
    if (childIndex == -1) {
      mAdapter.remove(parentIndex - mAdapter.headerLayoutCount)
    } else {
      val mainC = mAdapter.getItem(parentIndex - mAdapter.headerLayoutCount)
      if (mainC != null) {
        val subComments = mainC.data.reply_comment
        if (subComments != null && subComments.size > childIndex) {
          subComments.remove(bean)
          mAdapter.notifyDataSetChanged()
        }
      }
    }
  }

  override fun showDetailData(bean: ForumItemDetailBean) {
    mAdapter.setAuthorId(bean.big_user_id ?: "")
    // The settings menu is shown only to the author or to official users, and even then only when
    // UserUtils.isOnlyLogin() returns true.
    if (bean.big_user_id == UserUtils.getBigUserID() || UserUtils.getBigIsOfficial()){
      if (UserUtils.isOnlyLogin())
        ll_f_d_setting.visible()
      else
        ll_f_d_setting.gone()
    }else{
      ll_f_d_setting.gone()
    }
    mHeaderView.tv_forum_title.text = bean.title
    mHeaderView.ll_img_con_1?.visibility = View.GONE
    mHeaderView.ll_img_con_2?.visibility = View.GONE
    mHeaderView.tv_nick_name?.text = bean.nickname + "(楼主)"
    Glide.with(mActivity).load(changeCorrectFormat(bean.avatar)).apply(GlideHelp.userIconOptions()).into(mHeaderView.iv_photo)
    mHeaderView.iv_photo.applyNightMode()
    // The line under the nickname is built as spans: an official name or school name (or the
    // default name for ordinary users), then "发布于" and the creation time.
    val spanUtils = SpanUtils()
    if (UserUtils.getIsOfficialByType(bean.is_official)) {
      spanUtils.append(UserUtils.getOfficialName(bean.is_official) ?: "").append(" ")
      SkinManager.get().setTextViewColor(mHeaderView.tv_nick_name, R.color.color_ff7a57)

      if (!UserUtils.getIsOfficialLager(bean.is_official)) {
        //是官方，不是顶级用户
        if (bean.postgraduate_name.isNullOrEmpty()) {
          //默认不显示统计文字
        } else {
          spanUtils.append(bean.postgraduate_name ?: "").append(" ")
        }
      }
    } else {
      SkinManager.get().setTextViewColor(mHeaderView.tv_nick_name, R.color.color_2D549A)
      //不是官方，没有学校名时显示默认考生名
      if (bean.postgraduate_name.isNullOrEmpty()) {
        spanUtils.append("星河考生").append(" ")
      } else {
        spanUtils.append(bean.postgraduate_name ?: "").append(" ")
      }
    }
    //是否是顶级用户
    if (UserUtils.getIsOfficialLager(bean.is_official)) {
      Glide.with(mActivity).load(SkinManager.get().getDrawable(R.drawable.icon_official)).into(mHeaderView.iv_vip)
      mHeaderView.iv_official.visible()
      mHeaderView.iv_vip.visible()
    } else {
      mHeaderView.iv_official.gone()
      mHeaderView.iv_vip.gone()
    }
    spanUtils.append("发布于" + bean.ctime)
    mHeaderView.tv_school_name?.text = spanUtils.create()
    // The category row is hidden when the id is null, empty or "0".
    if (bean.category_id.isNullOrEmpty() || bean.category_id == "0") {
      mHeaderView.xll_category.gone()
    } else {
      mHeaderView.xll_category.visible()
      mHeaderView.tv_category_name.text = bean.category_title
    }
    mHeaderView.tv_title?.text = bean.content ?: ""
    // For H5 posts the native text and image areas are hidden and the web container is shown; if
    // url_view is null, no WebView is created and the container stays empty.
    if (bean.is_h5 == "1") {
      mHeaderView.rl_content_layout.gone()
      mHeaderView.ll_content_layout.gone()
      mHeaderView.web_ll.visible()

      bean.url_view?.let {
        currentUrl = it
        //初始化webview
        initWebView()
      }
    } else {
      mHeaderView.rl_content_layout.visible()
      mHeaderView.ll_content_layout.visible()
      mHeaderView.web_ll.gone()

      // At most nine images are shown. One image gets a large view sized to its bitmap, exactly
      // four use a 2-column grid, and any other count uses 3 columns.
      if (bean.img_url != null && bean.img_url?.size ?: 0 > 0) {
        var imgList: MutableList<String> = ArrayList()
        bean.img_url?.forEach {
          imgList.add(it)
        }
        if (imgList.size > 9) {
          imgList = imgList.subList(0, 9)
        }

        if (imgList.size == 1) {
          mHeaderView.ll_img_con_1!!.visibility = View.VISIBLE
          // A first square box is half the screen width minus 30dp of margins; on a 1080px screen
          // at density 3, (1080 - 90) / 2 = 495px a side.
          val heightWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15 + 15f)) / 2
          mHeaderView.rl_img_con!!.layoutParams = LinearLayout.LayoutParams(heightWidth, heightWidth)
          mHeaderView.tv_long_img!!.visibility = View.GONE
          Glide.with(mActivity).asBitmap()
                  .load(imgList[0]).listener(object :RequestListener<Bitmap>{
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                      return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                      resource?.let {
                        val resourceWidth = it.width
                        val resourceHeight = it.height
                        val screenWidth = ScreenUtils.getAppScreenWidth()
                        //去除左右边距和图片间距后的显示宽度，高度最多为宽度的两倍
                        val recyclerViewWidth = (screenWidth - SizeUtils.dp2px(15 + 15f) - SizeUtils.dp2px(10f)) / 2
                        var recyclerViewHeight = recyclerViewWidth * 2

                        // Height keeps the image's aspect ratio. With a width of 480, a 1000x3000
                        // image gives 1440, which is over the 960 cap, so the box is 480x960; a
                        // 1000x500 image gives a 480x240 box.
                        val height = recyclerViewWidth * resourceHeight / resourceWidth
                        if (height >= recyclerViewWidth && height > recyclerViewHeight) {
                          mHeaderView.rl_img_con.layoutParams = LinearLayout.LayoutParams(
                                  recyclerViewWidth, recyclerViewHeight)
                        } else {
                          mHeaderView.rl_img_con.layoutParams = LinearLayout.LayoutParams(recyclerViewWidth, height)
                          recyclerViewHeight = height
                        }
                        // fl is the usable screen height over the screen width. An image whose
                        // height/width ratio is larger is marked long: with 2340 - 80 over 1080
                        // (about 2.09), a 1000x3000 image (ratio 3) shows the label.
                        val fl = (ScreenUtils.getScreenHeight() * 1f - BarUtils.getStatusBarHeight()) / ScreenUtils.getScreenWidth()
                        val showImg = resourceHeight * 1f / resourceWidth > fl
                        if (showImg) {
                          mHeaderView.tv_long_img.visibility = View.VISIBLE
                        }
                        // The bitmap is fitted to the final box size by BitMapUtil.getImageFitTop;
                        // a null resource falls back to the default question image.
                        val bitmap = getBitmapByWidth(it, recyclerViewWidth, recyclerViewHeight)
                        Glide.with(context!!).load(bitmap)
                                .apply(GlideHelp.circleListOneImgOptions())
                                .into(mHeaderView.iv_img_1)
                      } ?: Glide.with(context!!).load(R.drawable.question_img_default)
                              .apply(GlideHelp.circleListOneImgOptions())
                              .into(mHeaderView.iv_img_1)
                      return true
                    }

                  }).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

          // The full list is captured so a tap previews all images, starting at index 0.
          val element = imgList
          mHeaderView.iv_img_1?.apply {
            setOnClickListener {
              ConvertImgUtils.showPreviewImg(mActivity, this, element, 0)
            }
          }
        } else {
          // For the four-image case the container's weightSum is set to 3f, and the grid spans 2
          // columns instead of 3.
          val columnNum = if (imgList.size == 4) 2 else 3
          if (columnNum == 2) {
            mHeaderView.ll_img_con_2!!.weightSum = 3f
          }
          mHeaderView.ll_img_con_2!!.visibility = View.VISIBLE
          mHeaderView.rv_img_list.layoutManager = GridLayoutManager(mActivity, columnNum, RecyclerView.VERTICAL, false)
          val adapter = CircleListImageAdapter(4f)
          mHeaderView.rv_img_list.adapter = adapter
          adapter.setNewData(imgList)
          // A tap on a grid cell opens the preview at that cell's index in the same list.
          adapter.setOnItemClickListener { _, view, position -> ConvertImgUtils.showPreviewImg(mActivity, view, imgList, position) }

        }

      }

    }

    //调用设置方法
    setIcon()
    // After ten seconds the share icon's background is changed on the main thread. The
    // subscription is handed to addDispose, and errors go to an empty handler.
    val disposable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe({
      SkinManager.get().setViewBackground(iv_share_e, R.drawable.icon_circle_weixin_1)
    }, {

    })
    addDispose(disposable)
  }

  /**
   * A first page replaces all data. If more pages exist, the no-more flag is reset so load-more
   * works again after an earlier page had ended the list.
   */
  override fun showCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
    mAdapter.setNewData(list)
    if (!isHaveMore) {
      srl_forum.finishLoadMoreWithNoMoreData()
    } else {
      srl_forum.finishRefresh()
      srl_forum.setNoMoreData(false)
    }
  }

  override fun showMoreCommentList(list: MutableList<PinnedHeaderEntity<ForumCommentBean>>, isHaveMore: Boolean) {
    // Later pages are appended, and the footer shows no-more-data once the presenter reports the
    // end.
    mAdapter.addData(list)
    if (!isHaveMore) {
      srl_forum.finishLoadMoreWithNoMoreData()
    } else {
      srl_forum.finishLoadMore()
    }
  }

  override fun sendCommentSuccess(bean: PinnedHeaderEntity<ForumCommentBean>) {
    // Data index 1 is just after the pinned header entry at data index 0, so the new comment
    // appears at the top of the comments.
    mAdapter.addData(1, bean)
    rv_f_d_comment.smoothScrollToPosition(1)
  }

  override fun updateCommentSuccess() {
    mAdapter.notifyDataSetChanged()
  }

  /**
   * 0 means the header is in view and 1 means the list is scrolled into the comments; readers
   * treat null as "not 1".
   */
  private val pageScrollState = MutableLiveData<Int>()

  private fun registerMutableLiveData() {
    // Observing with the fragment as owner stops updates after it is destroyed; null or any
    // non-zero value shows the back-to-top state and hides the count badge.
    pageScrollState.observe(this@ForumItemDetailsFragment, Observer<Int> {
      if (it == null || it != 0) {
        //显示回到顶部
        SkinManager.get().setViewBackground(iv_comment_e, R.drawable.icon_circle_go_top_black)
        round_btn_comment_num?.gone()
        tv_comment_e.text = "正文"
      } else {
        //显示评论
        SkinManager.get().setViewBackground(iv_comment_e, R.drawable.ico_comment)
        round_btn_comment_num?.visible()
        tv_comment_e.text = "评论区"
      }
    })
    pageScrollState.postValue(0)
  }

  private fun setIcon() {
    //点赞显示
    mPresenter.info?.is_digg?.let {
      if (it == "0") {
        //未点赞
        SkinManager.get().setViewBackground(iv_more_e, R.drawable.icon_zan_gray)
      } else {
        //已点赞
        SkinManager.get().setViewBackground(iv_more_e, R.drawable.icon_zan_red)
      }
    }
    //收藏显示
    mPresenter.info?.is_coll?.let {
      if (it == "0") {
        //未收藏
        SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_n_1)
      } else {
        //已收藏
        SkinManager.get().setViewBackground(iv_collection_e, R.drawable.ico_collect_h_1)
      }
    }
    //评论数量
    val num = checkNullOrEmptyReturn0(mPresenter.info?.comment_count)
    round_btn_comment_num?.visible()
    round_btn_comment_num?.text = FormatUtils.formatCommentNum(num)
    //点赞数量
    val digg = checkNullOrEmptyReturn0(mPresenter.info?.digg_count)
    round_btn_digg_num?.visible()
    round_btn_digg_num?.text = digg
  }

  /**
   * Called after the presenter reports success, so the like state is toggled only locally. The
   * count rises by one or falls by one, never below 0, and a non-numeric digg_count throws from
   * Integer.parseInt.
   */
  override fun showDiggResult() {
    mPresenter.info?.let {
      if (it.is_digg == "0") {
        it.is_digg = "1"
        it.digg_count = (Integer.parseInt(it.digg_count ?: "0") + 1).toString()
      } else {
        it.is_digg = "0"
        if (Integer.parseInt(it.digg_count ?: "0") > 0) {
          it.digg_count = (Integer.parseInt(it.digg_count ?: "0") - 1).toString()
        }
      }
    }
    setIcon()
  }

  override fun showCollResult() {
    mPresenter.info?.let {
      if (it.is_coll == "0") {
        it.is_coll = "1"
        // Increment uses toIntOrNull, so a missing or non-numeric count starts from 0; decrement
        // uses Integer.parseInt and stops at 0.
        it.collection_count = ((it.collection_count?.toIntOrNull() ?: 0) + 1).toString()
      } else {
        it.is_coll = "0"
        if (Integer.parseInt(it.collection_count ?: "0") > 0) {
          it.collection_count = (Integer.parseInt(it.collection_count ?: "0") - 1).toString()
        }
      }
    }
    setIcon()
  }

  /**
   * 评论数量处理
   * @param commentType String
   */
  private fun showCommentNum(commentType: String) {
    mPresenter.info?.also {
      // "comment_circle_add" adds one and any other type subtracts one while the count is above 0;
      // comment_count is dereferenced with !!, so it must be non-null here.
      if (commentType == "comment_circle_add") {
        mPresenter.info?.let {
          mPresenter.info!!.comment_count = (Integer.parseInt(it.comment_count!!) + 1).toString()
        }
      } else {
        if (Integer.parseInt(it.comment_count!!) > 0) {
          mPresenter.info!!.comment_count = (Integer.parseInt(
                  mPresenter.info!!.comment_count!!) - 1).toString()
        }
      }
    }
  }

  override fun showDataPushComment() {
    // The count in info is updated first, so the next line copies the new total into the presenter
    // and the header.
    showCommentNum("comment_circle_add")
    // The comment header (data index 0) shows the new total and no longer the empty note.
    mPresenter.commentCount = mPresenter.info?.comment_count ?: mPresenter.commentCount
    mAdapter.data.firstOrNull()?.run { pinnedHeaderName = mPresenter.commentCount; data.isShowEmpty = false }
    mAdapter.notifyDataSetChanged()
    setIcon()
  }

  override fun refreshAdapter() {
    mAdapter.notifyDataSetChanged()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 1202 with RESULT_OK is handled. An empty result shows a failure toast and
    // leaves imgResult in place.
    if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
      val result = Matisse.obtainPathResult(data)
      if (result.size > 0) {
        imgResult?.invoke(result[0])
        imgResult = null
      } else {
        ToastUtils.showShort("图片选择失败")
      }
    }

  }

  /**
   * Together with webViewReloaded, this lets onPageFinished reload an empty page once per
   * initWebView call.
   */
  private var mWebView: WebView? = null
  private var webViewReloaded = false
  private fun initWebView() {
    webViewReloaded = false
    mWebView = WebView(mActivity)
    // Exposes InJavaScript to page scripts as the object named android; only its
    // @JavascriptInterface methods can be called from the page.
    mWebView?.addJavascriptInterface(InJavaScript(), "android")
    mWebView!!.settings.apply {
      javaScriptEnabled = true
      allowFileAccess = false//不允许访问本地文件
      setSupportZoom(false)//不支持缩放
      builtInZoomControls = false//设置内置的缩放控件。若为false，则该WebView不可缩放
      displayZoomControls = false//隐藏原生的缩放控件
      useWideViewPort = true
      loadWithOverviewMode = true
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP subresources.
        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      }
    }
    mHeaderView.web_ll?.addView(mWebView)
    mWebView?.webViewClient = object : WebViewClient() {
    }
    // The night flag is appended with "&", so currentUrl is expected to carry a query string
    // already.
    if (NightModeUtil.isNightMode()) {
      mWebView?.loadUrl(currentUrl + "&is_night=1")
    } else {
      mWebView?.loadUrl(currentUrl.toString())
    }
    mWebView?.webViewClient = object : WebViewClient() {
      // Each finished load first constrains the page's images, then sizes the view from
      // contentHeight, treating it as dp. For example, 1200 at density 3 gives 3600px. Exceptions
      // here, such as a failed layout-params cast, are caught and ignored.
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        imgReset()
        try {
          // A content height of 0 means nothing was laid out, so the page is reloaded once instead
          // of collapsing the view to zero height.
          if (mWebView != null && mWebView!!.contentHeight == 0) {
            if (!webViewReloaded) {
              webViewReloaded = true
              mWebView?.reload();//刷新
            }
          } else {
            val lp = mWebView?.layoutParams as LinearLayout.LayoutParams
            lp.height = SizeUtils.dp2px((mWebView?.contentHeight ?: 0).toFloat())
            mWebView?.layoutParams = lp
          }
        } catch (e: Exception) {
        }
      }
    }

  }
  /**
   * Injected script that sets each img to a maximum width of 100% with automatic height, so wide
   * images fit the view and the measured content height reflects that.
   */
  private fun imgReset() {
    mWebView?.loadUrl("javascript:(function(){" +
            "var objs = document.getElementsByTagName('img'); " +
            "for(var i=0;i<objs.length;i++) " +
            "{" +
            "var img = objs[i]; " +
            " img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
            "}" +
            "})()")
  }

  /**
   * Bridge object: each method hands the string it receives to JavaScriptUtils. WebView calls
   * these methods on its own background thread, not the main thread.
   */
  class InJavaScript {
    /**
     * 必须添加此注解，否则JS不能调用
     *
     * @param data 解析到的HTML代码
     */
    @JavascriptInterface
    operator fun get(data: String?) {
      JavaScriptUtils.imgGet(data)
    }


    /**
     * 必须添加此注解，否则JS不能调用
     *
     * @param data 解析到的跳转页
     */
    @JavascriptInterface
    fun getJumpUrl(data: String?) {
      JavaScriptUtils.getJumpUrl(data)

    }
  }

  /**
   * Passes the bitmap and target box to BitMapUtil.getImageFitTop and returns its result.
   */
  private fun getBitmapByWidth(resource: Bitmap, width: Int, height: Int): Bitmap {
    return BitMapUtil.getImageFitTop(resource, width, height)
  }

  override fun showFollowSuccess() {
    mPresenter.info?.apply {
      // "1" becomes "0", and any other value, including null, becomes "1".
      this.is_follow = if (this.is_follow == "1") "0" else "1"
    }
    setIcon()
  }

  /**
   * EXPERIENCE_IMG_CLICK expects value to be a list of image addresses and value2 an index string,
   * and it needs the fragment's view. A bad index or a failed cast is caught and only printed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(ee: EventEnum) {
    when (ee) {
      EventEnum.EXPERIENCE_IMG_CLICK -> {
        if (ee.value != null && ee.value2 != null) {
          if (ee.value is MutableList<*>
                  && ee.value2 is String
                  && getView() != null) {
            try {
              ImageShowUtils.showPreviewImg(mActivity, getView(), ee.value as MutableList<String>, ee.value2.toString().toInt(), false, false, true)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }

        }
      }
      // JUMP_CIRCLE_CLICK passes the list's first element, cast to String, to ADJumpUtils with
      // "1"; an empty list or a missing view does nothing.
      EventEnum.JUMP_CIRCLE_CLICK -> {
        if (ee.value != null && ee.value2 != null) {
          if (ee.value is MutableList<*>
                  && getView() != null
                  && (ee.value as MutableList<*>).size > 0
          ) {
            try {
              ADJumpUtils.jumpActivityNew(
                      (ee.value as MutableList<*>)[0] as String,
                      "1",
                      mActivity
              )
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }
      else -> {
      }
    }
  }
  override fun receiveEvent(selectTagEvent: String) {
    // Any of these tags closes the hosting activity; all other tags are ignored.
    when (selectTagEvent) {
      "jump_forum_circle",
      "jump_course_list",
      "FORUM_EDIT",
      "jump_experience_list",
      "jump_person_center",
      "jump_shop_list",
      "jump_my_course",
      "perfect_user_info_success",
      "jump_tiku_home",
      "jump_tiku_sheet",
      "jump_find_recommend_list" -> {
        finishActivity()
      }
      else -> {
      }
    }
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun sendEvent(msg: EventMessage) {
    // Only REFRESH_CIRCLE_DETAIL_ADD closes the activity; other message types are ignored.
    if (msg.type == EventMessageCode.REFRESH_CIRCLE_DETAIL_ADD) {
      finishActivity()
    }
  }

  override fun loadFailed() {
    // A failed detail load closes the whole screen instead of showing an error state.
    finishActivity()
  }
  override fun onDestroyView() {
    // The WebView is blanked, cleared, removed from its parent and destroyed before the reference
    // is dropped, so the page no longer runs after the view is gone.
    super.onDestroyView()
    mWebView?.let {
      it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
      mWebView?.clearHistory()
      (mWebView?.parent as ViewGroup).removeView(mWebView)
      mWebView?.destroy()
      mWebView = null
    }
  }
  /**
   * Created on first use with the activity; the settings menu and the write-comment dialog share
   * this helper.
   */
  val mForumDialogHelper: ForumDialogHelper by lazy {
    ForumDialogHelper(mActivity)
  }
}
