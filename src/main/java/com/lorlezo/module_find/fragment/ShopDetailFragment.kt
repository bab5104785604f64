/*
 * Renders a goods detail page as one vertical list whose header holds the banner, price,
 * group-buy, comment, try-see, live and course sections, and whose footer holds common questions.
 * initView builds the list, header and footer and binds listeners; the presenter then calls
 * updateGoodsInfo and the other contract methods to fill sections and pick the bottom bar.
 * onScrollChange keeps scrollTotalY as the list's scroll offset, highlights the title tab for the
 * visible section and fades the title bar in, while tab clicks use the same offset to scroll to a
 * section. Purchases start in buyNow or the buy dialog, and buyType records which path started so
 * buy can continue it once the presenter reports any earlier purchase through
 * showAlreadyButResult.
 */
package com.lorlezo.module_find.fragment

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.adapter.ShopDetailContentAdapter
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.ShopViewModel
import com.lorlezo.lib_model.widget.ClickLinearLayout
import com.lorlezo.lib_model.widget.PopShopBuyListBuilder
import com.lorlezo.lib_model.widget.group_buy.CommonBuyBottomLayout
import com.lorlezo.lib_model.widget.group_buy.CommonBuyStatusLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopLiveListAdapter
import com.lorlezo.module_find.adapter.ShopTrySeeMenuAdapter
import com.lorlezo.module_find.adapter.ShopVideoListAdapter
import com.lorlezo.module_find.contract.ShopDetailContract
import com.lorlezo.module_find.presenter.ShopDetailPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.fragment_shop_detail.*
import kotlinx.android.synthetic.main.header_shop_detail.view.*
import kotlinx.android.synthetic.main.item_shop_detail_already_buy.view.*
import kotlinx.android.synthetic.main.pop_shop_buy_full_des.view.*
import java.lang.ref.WeakReference

/**
 * Acts as the presenter's view and as the listener for the buy dialog, the bottom buy bar and the
 * bottom status bar, so presenter results and button clicks all come back to this class.
 */
class ShopDetailFragment : BasePresenterFragment<String,
        ShopDetailContract.View, ShopDetailContract.Presenter>(),
        ShopDetailContract.View,
        CourseShopDetailBuyDialog.CheckAlreadyBuy,
        CommonBuyBottomLayout.OnBottomButtonClickListener,
        CommonBuyStatusLayout.OnBottomClickListener {

    /**
     * Set to true for the whole of onScrollChange; onTabSelect returns early while it is true, so
     * a tab change made by scrolling cannot start a tab-driven scroll.
     */
    var isSlide: Boolean = false
    /**
     * Held so that onDestroyView can remove this same instance from the list.
     */
    private var scollLis: RecyclerScrollLis? = null
    /**
     * Running sum of every vertical dy the list reports, used as the current scroll offset from
     * the top. Every scroll-to-section call subtracts it, and the to-top handler resets it to 0
     * after scrolling back to the banner.
     */
    private var scrollTotalY: Int = 0
    /**
     * 0 when the purchase check came from buyNow's single-good path, 1 when it came from the buy
     * dialog through checkBuy; buy reads it to decide how to continue.
     */
    var buyType: Int = 0
    /**
     * Created only in buyNow's multi-property path; it stays null until then, so every use goes
     * through a safe call.
     */
    var buyDialog: CourseShopDetailBuyDialog? = null
    private var unlockHelper: UnlockHelper? = null
    private var viewModel:ShopViewModel? =null
    /**
     * Forwards each scroll callback of the goods list to onScrollChange on the fragment passed in.
     */
    class RecyclerScrollLis(f: ShopDetailFragment) : RecyclerView.OnScrollListener() {
        var mFragment: ShopDetailFragment? = null

        init {
            mFragment = WeakReference(f).get()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            mFragment?.onScrollChange(recyclerView, dx, dy)
        }
    }

    init {
        // Runs at construction, so the flag in PlayParameter is cleared before any banner player
        // fragment is created.
        PlayParameter.IS_ORIENTATION = false
    }

    /**
     * Created at construction and returned by getPresenter, so the base class and this fragment
     * use the same presenter instance.
     */
    var mPresenter = ShopDetailPresenter()

    override fun getPresenter(): ShopDetailPresenter = mPresenter

    override fun initLayoutId() = R.layout.fragment_shop_detail

    /*是否是tab点击切换*/
    var isTabClick: Boolean = false

    /**
     * Order matters here: initRecycleView must run before the header lookups and before
     * addListener, because mHeaderView stays null until it runs and every header binding below
     * goes through mHeaderView?.
     */
    override fun initView() {
        // Scoped to the activity, so the observer at the end of this method gets try-see requests
        // posted by other screens of the same activity.
        viewModel = ViewModelProvider(mActivity).get(ShopViewModel::class.java)
        // Makes the tab bar as tall as the status bar plus the action bar, but only when its
        // parent is a RelativeLayout.
        shop_tab_layout.layoutParams?.apply {
            if (this is  RelativeLayout.LayoutParams) {
                height = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight()
            }
        }

        shop_detail_title_layout.topMarginStatusBarHeight()
        // The tab bar starts fully transparent; onScrollChange raises alpha as the list scrolls
        // down.
        shop_tab_layout.alpha = 0f
        initRecycleView()
        mHeaderView?.findViewById<ImageView>(R.id.iv_s_expend)?.apply {
            backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
        }
        mHeaderView?.findViewById<ImageView>(R.id.iv_c_expend)?.apply {
            backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))
        }
        unlockHelper = UnlockHelper(mActivity)

        val tabEntities = ArrayList<CustomTabEntity>()
        titleList.forEach {
            tabEntities.add(TabEntity(it, 0, 0))
        }
        // Header click listeners are bound here, so this call must follow initRecycleView, or
        // those listeners are skipped silently.
        addListener()
        scollLis = RecyclerScrollLis(this)
        shop_detail_goods_detail_recycle?.addOnScrollListener(scollLis!!)
        shop_detail_title_tab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Ignores selections that happen while onScrollChange is running.
                if (isSlide) return
                isTabClick = true
                mHeaderView?.let {
                    val trySee = it.findViewById<RecyclerView>(R.id.rv_s_try_see)
                    val live = it.findViewById<LinearLayout>(R.id.ll_m_l_layout)
                    val course = it.findViewById<LinearLayout>(R.id.ll_m_c_layout)
                    val comment = it.findViewById<ClickLinearLayout>(R.id.shop_detail_comment_layout)
                    val content = it.findViewById<LinearLayout>(R.id.shop_detail_content_layout)
                    // Stops any fling first so no further dy is added to scrollTotalY after the
                    // jump below.
                    shop_detail_goods_detail_recycle.stopScroll()
                    when (position) {
                        //商品
                        0 -> {
                            // Tab 0 reuses the to-top button's handler, which also resets
                            // scrollTotalY and the title bar state.
                            tv_to_top.performClick()
                        }
                        //评价
                        1 -> {
                            // The offset turns the section's top into a relative move that stops
                            // just under the title bar. Example: comment.top 1200, title height
                            // 150, scrollTotalY 300 gives scrollBy(0, 750), leaving the list at
                            // offset 1050.
                            shop_detail_goods_detail_recycle?.scrollBy(0, comment.top - rl_title_con.height - scrollTotalY)
                        }
                        //目录（无目录时为详情）
                        2 -> {
                            val tabCount = shop_detail_title_tab.tabCount
                            // With three tabs there is no catalogue, so tab 2 is the details tab
                            // and scrolls to the content layout.
                            if (tabCount <= 3) {
                                shop_detail_goods_detail_recycle?.scrollBy(0, content.top - rl_title_con.height - scrollTotalY)
                            } else {
                                // Checks try-see, then live, then course, the same order
                                // onScrollChange uses to find menuTop, so a click lands on the
                                // section that scrolling would highlight.
                                if (trySee.visibility == View.VISIBLE) {
                                    shop_detail_goods_detail_recycle?.scrollBy(0, trySee.top - rl_title_con.height - scrollTotalY)
                                } else if (live.visibility == View.VISIBLE) {
                                    shop_detail_goods_detail_recycle?.scrollBy(0, live.top - rl_title_con.height - scrollTotalY)
                                } else {
                                    shop_detail_goods_detail_recycle?.scrollBy(0, course.top - rl_title_con.height - scrollTotalY)
                                }
                            }
                        }
                        //详情
                        3 -> {
                            shop_detail_goods_detail_recycle?.scrollBy(0, content.top - rl_title_con.height - scrollTotalY)
                        }
                        else -> {
                        }
                    }
                }
                isTabClick = false
            }
        })

        // Both bottom bars report clicks back to this fragment through the listener interfaces it
        // implements.
        shop_detail_bottom_layout.init(this)
        layout_bottom_status.init(this)

        //试看
        viewModel?.mTryToSeePlay?.observe(mActivity, androidx.lifecycle.Observer {
            goToTrySee(0)
        })
    }

    /**
     * Fills the header, footer and bottom bars from one detail response. It can run again on the
     * same views, so lists that add child views clear them first.
     */
    override fun updateGoodsInfo(info: NewGoodsDetailBean) {
        val tabEntities = ArrayList<CustomTabEntity>()
        // Any of the three catalogue lists being non-empty switches the title tabs to four, with a
        // catalogue tab at index 2. Once titleList is replaced it stays at four entries.
        if (info.try_see.isNotEmpty() || info.course.isNotEmpty() || info.live.isNotEmpty()) {
            titleList = arrayOf("商品", "评价", "目录", "详情")
        }
        titleList.forEach {
            tabEntities.add(TabEntity(it, 0, 0))
        }
        shop_detail_title_tab.setTabData(tabEntities)
        // Only the four-tab layout gets the catalogue icon, which is appended after the title text
        // of tab 2.
        if (shop_detail_title_tab.tabCount > 3) {
            shop_detail_title_tab.getTitleView(2)?.let {
                val spanStr = SpanUtils().append("目录").appendSpace(5).appendImage(R.drawable.ico_course_buy_video, SpanUtils.ALIGN_CENTER).create()
                it.text = spanStr
            }
        }
        info.good_info?.let {
            // is_pay "0" puts the bottom bar in mode 0 and any other value in mode 2; both modes
            // show the discount price range.
            if (it.is_pay == "0") {
                shop_detail_bottom_layout.setData(0, it.price_discount_range)
            } else {
                shop_detail_bottom_layout.setData(2, it.price_discount_range)
            }
            //解析banner图
            getBannerImgList(info)
            // The live-intro strip at the top is shown only when there is an explain_aliyun_id;
            // the top-live click handler in addListener passes that id on.
            if (it.explain_aliyun_id.isNullOrEmpty()) {
                mHeaderView?.ll_top_live?.gone()
            } else {
                mHeaderView?.iv_shop_live?.let { live ->
                    GlideApp.with(mActivity).asGif().load(R.drawable.gif_live).into(live)
                    live.applyNightMode()
                }
                mHeaderView?.ll_top_live?.visible()
            }
            mHeaderView?.shop_detail_discount_price?.text = FormatUtils.formatPrice(it.price_discount_range)
            mHeaderView?.shop_detail_price?.text = it.price_range
            // Strike-through is added to the paint's flags, which marks the original price.
            mHeaderView?.shop_detail_price?.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            // The image loads asynchronously, so the name text is set only once the drawable is
            // ready. If the load fails, the name is not set on this path.
            if (it.recommend_img_url.checkNotEmpty()) {
                GlideApp.with(mActivity).load(it.recommend_img_url).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        //推荐图片拼在商品名前
                        mHeaderView?.shop_detail_name?.text = SpanUtils().appendImage(resource, SpanUtils.ALIGN_CENTER)
                                .appendSpace(5).append(it.goods_name ?: "").create()
                    }
                })
            } else {
                mHeaderView?.shop_detail_name?.text = it.goods_name
            }

            if (it.hlight_content.isNullOrEmpty()) {
                mHeaderView?.ll_s_child_des?.gone()
            } else {
                mHeaderView?.tv_s_child_des?.text = it.hlight_content
                mHeaderView?.iv_s_child_des?.let { iv ->
                    if (it.hlight_img.isNullOrEmpty()){
                        iv.gone()
                    }else {
                        iv.visible()
                        GlideApp.with(iv).load(it.hlight_img).into(iv)
                        iv.applyNightMode()
                    }
                }
            }

            // Group-buy prices show only when is_groupon is "1". A missing price falls back to
            // "¥0" and a missing end time falls back to "0".
            if (it.is_groupon == "1") {
                mHeaderView?.gbp_layout?.setData(
                        it.groupon_price ?: "¥0",
                        "${it.groupon_person_num}人拼团价", it.group_lable_img,
                        it.price_discount_range, it.end_time
                        ?: "0") { }
                mHeaderView?.gbp_layout?.visible()
            } else {
                mHeaderView?.gbp_layout?.gone()
            }
            // The result comes back through showGroupTipsList.
            mPresenter.getGroupBuyTipsList(it.goods_id)//拼团信息
            // Joins labels with single spaces, for example ["A","B"] becomes "A B". A null or
            // empty label_set hides both the service row and its divider.
            val labelsStr = it.label_set?.joinToString(" ") { label -> label } ?: ""

            if (labelsStr.isEmpty()) {
                mHeaderView?.tv_s_service?.gone()
                mHeaderView?.tv_line_s_service?.gone()
            } else {
                mHeaderView?.tv_s_service?.text = labelsStr
                mHeaderView?.tv_s_service?.visible()
                mHeaderView?.tv_line_s_service?.visible()
            }

            // The result comes back through showGroupBuyMemberList and showGroupBuyMemberTitle.
            mPresenter.getGroupBuyMemberList(it.goods_id, it.market_id)//拼团成员

            val llProblemList = mFooterView?.findViewById<LinearLayout>(R.id.ll_problem_list)
            // Clears earlier rows so that calling this again does not duplicate the question list.
            llProblemList?.removeAllViews()
            if (!it.common_problem.isNullOrEmpty()) {
                mFooterView?.findViewById<LinearLayout>(R.id.ll_common_problem)?.visibility = View.VISIBLE
                // Blank entries are skipped, but numbering uses the entry's position in
                // common_problem, so ["A", "", "B"] is shown as "1." and "3.".
                it.common_problem?.forEachIndexed { index, s ->
                    if (TextUtils.isEmpty(s)) return@forEachIndexed
                    val itemQuestionLayout = View.inflate(context, R.layout.layout_course_common_problem, null)
                    val tvIndex: TextView = itemQuestionLayout.findViewById(R.id.tv_common_problem_index)
                    val tvTitle: TextView = itemQuestionLayout.findViewById(R.id.tv_common_problem_title)
                    val tvContent: TextView = itemQuestionLayout.findViewById(R.id.tv_common_problem_content)
                    tvIndex.text = "${index + 1}."
                    // "title||answer" is split into a title and a visible answer line. For example
                    // "Q||A" gives title "Q" and content "A", while "Q||" gives an empty answer.
                    // Entries without "||" show only a title.
                    if (s.contains("||")) {
                        val splitStrings = s.split("||")
                        if (splitStrings.size > 1) {
                            tvTitle.text = splitStrings[0]
                            tvContent.text = splitStrings[1]
                            tvContent.visible()
                            llProblemList?.addView(itemQuestionLayout)
                        }
                    } else {
                        tvTitle.text = s
                        llProblemList?.addView(itemQuestionLayout)
                    }
                }
            } else {
                mFooterView?.findViewById<LinearLayout>(R.id.ll_common_problem)?.visibility = View.GONE
            }

            // A null or empty count is read as "0", so the comment section shows the empty state
            // with no count, labels or list.
            if ("0" == it.comment_count.checkNullOrEmptyReturn0()) {
                // Both branches set the comment header row to 52dp. Only the visibility of the
                // count, labels and list differs.
                mHeaderView?.shop_detail_comment_child_layout?.layoutParams?.apply {
                    if (this is android.widget.LinearLayout.LayoutParams) {
                        height = SizeUtils.dp2px(52f)
                    }
                }
                mHeaderView?.shop_detail_comment?.text = "暂无评价"
                mHeaderView?.shop_detail_comment_count?.gone()
                mHeaderView?.shop_detail_more_comment_layout?.gone()
                mHeaderView?.tfl_comment?.gone()
                mHeaderView?.rv_comment?.linear()?.gone()
            } else {
                mHeaderView?.shop_detail_comment_child_layout?.layoutParams?.apply {
                    if (this is android.widget.LinearLayout.LayoutParams) {
                        height = SizeUtils.dp2px(52f)
                    }
                }
                mHeaderView?.rv_comment?.linear()?.visible()
                mHeaderView?.shop_detail_comment_count?.visible()
                mHeaderView?.shop_detail_comment_count?.text = "(" + it.comment_count + ")"
                if (it.comment_label.isNullOrEmpty()) {
                    mHeaderView?.tfl_comment?.gone()
                } else {
                    mHeaderView?.tfl_comment?.removeAllViews()
                    // Each comment label becomes a plain TextView inside the flow layout.
                    mHeaderView?.tfl_comment?.adapter = object : TagAdapter<String>(it.comment_label) {
                        override fun getView(parent: FlowLayout, position: Int, label: String): View {
                            return TextView(mActivity).apply { text = label }
                        }
                    }
                    mHeaderView?.tfl_comment?.visible()
                }

                it.comment_list?.let { list ->
                    val needList = ArrayList(list.subList(0, Math.min(list.size, 3)))
                    commentAdapter.setNewData(needList)
                }
            }


            // Here it is the content image list, not good_info.
            it.content_img_url?.let {
                mContentAdapter.setNewData(it)
            }
        }

        // An empty try-see list hides its whole list, header item included.
        if (info.try_see.isEmpty()) {
            mHeaderView?.rv_s_try_see?.gone()
        } else {
            trySeeAdapter.setNewInstance(info.try_see)
            mHeaderView?.rv_s_try_see?.visible()
        }

        if (info.live.isNullOrEmpty()) {
            mHeaderView?.ll_m_l_layout?.gone()
        } else {
            // The expand toggle appears only with more than five live items; the adapter decides
            // how many rows it shows.
            if (info.live.size > 5) {
                mHeaderView?.ll_s_expend?.visible()
            } else {
                mHeaderView?.ll_s_expend?.gone()
            }
            mLiveAdapter.setNewInstance(info.live)
            mHeaderView?.ll_m_l_layout?.visible()
        }

        if (info.course.isNullOrEmpty()) {
            mHeaderView?.ll_m_c_layout?.gone()
        } else {
            // is_have_live "1" picks the replay-and-recorded title; any other value picks the
            // plain catalogue title.
            mHeaderView?.tv_m_c_title?.text = if (info.good_info?.is_have_live == "1") "直播回放及录播" else "课程目录"
            // cate_status "2" appends the finished-updating suffix and any other value the
            // still-updating suffix; a null hour_tags prints as "null".
            mHeaderView?.tv_m_c_hour?.text = info.good_info?.hour_tags.toString() + if (info.good_info?.cate_status == "2") "，已更新完毕" else "，持续更新中"
            if (info.course.size > 5) {
                mHeaderView?.ll_c_expend?.visible()
            } else {
                mHeaderView?.ll_c_expend?.gone()
            }
            // A missing cate_status is passed to the adapter as "1".
            val cate_status = info.good_info?.cate_status ?: "1"
            mCourseAdapter.setUploadStatus(cate_status)
            mCourseAdapter.setIsBigClass(info.good_info?.is_big_cate == "1")
            // The course list is handed to a multi-type adapter, so its items must implement
            // MultiItemEntity or the cast fails.
            mCourseAdapter.setNewData(info.course as MutableList<MultiItemEntity>)
            mHeaderView?.ll_m_c_layout?.visible()
        }

        // Buyers (is_buy "2" with a qttId, or is_buy "1") get a 35dp bottom margin for the status
        // bar and a jump-list fetch. Non-buyers of a non-group item get no margin and a check for
        // an upgrade price. Non-buyers of a group item keep their margin as it is.
        if (mPresenter.info?.good_info?.is_buy == "2" && mPresenter.qttId.checkNotEmpty()) {
            (shop_detail_goods_detail_recycle.layoutParams as LinearLayout.LayoutParams).bottomMargin = SizeUtils.dp2px(35f)
            layout_bottom_status.setData(CommonBuyStatusLayout.TYPE_BUY, "您已购买过全题通，可直接学习")
            mPresenter.getShopJumpList()
        } else if (mPresenter.info?.good_info?.is_buy == "1") {
            (shop_detail_goods_detail_recycle.layoutParams as LinearLayout.LayoutParams).bottomMargin = SizeUtils.dp2px(35f)
            layout_bottom_status.setData(CommonBuyStatusLayout.TYPE_BUY, "您已购买过此商品，点击立刻学习")
            mPresenter.getShopJumpList()
        } else if ("1" != (mPresenter.info?.good_info?.is_groupon)) {
            (shop_detail_goods_detail_recycle.layoutParams as LinearLayout.LayoutParams).bottomMargin = SizeUtils.dp2px(0f)
            mPresenter.checkCanLevel()
        }
        // The goods content section stays hidden until the first detail response has been applied.
        mHeaderView?.shop_content_layout?.visible()
    }

    /**
     * Mode 7 of the bottom bar shows the price passed from the presenter's upgrade check.
     */
    override fun showBuyLevel(price: String) {
        shop_detail_bottom_layout.setData(7, price)
    }

    /**
     * Null or empty lists leave the tip banner as it was.
     */
    override fun showGroupTipsList(list: ArrayList<GroupMemberBean>?) {
        if (list==null || list.isEmpty()){
            return
        }
        // The tag is set to 1 before the banner is shown.
        layout_ad_tips.tag = 1
        layout_ad_tips.visible()
        layout_ad_tips.setData(list)
    }

    /**
     * Null or empty lists leave the member list and its click handler unbound.
     */
    override fun showGroupBuyMemberList(list: ArrayList<GroupMemberBean>?) {
        if (list==null || list.isEmpty()){
            return
        }
        mHeaderView?.group_member?.setOnToGroupClick {
            // When the goods is a group buy with activity_status "1", the click opens the group
            // detail page; otherwise it starts a group purchase using the id passed by the member
            // view.
            if (mPresenter.info?.good_info?.is_groupon == "1" && mPresenter.info?.good_info?.activity_status == "1") {
                //进入拼团详情页面
                onSeeGroupClick()
            }else{
                buyNow(true, it)//去拼团
            }
        }
        mHeaderView?.group_member?.setData(list)
    }

    /**
     * Null, empty or "0" hides the whole member block.
     */
    override fun showGroupBuyMemberTitle(personNum: String?) {
        if (personNum.isNullOrEmpty() || "0" == personNum) {
            mHeaderView?.ll_group_member_con?.gone()
            return
        }
        mHeaderView?.tv_member_number?.text = "目前${personNum}人正在拼团，可直接参与"
        val drawable1 = resources.getDrawable(R.drawable.ico_course_buy_problem_title_left)
        mHeaderView?.tv_member_number?.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
    }



    /**
     * Rebuilds the banner pager from good_info, with videos first and then images. It runs on
     * every detail update and every configuration change.
     */
    private fun getBannerImgList(info: NewGoodsDetailBean) {
        // img_proportion "2" makes the banner square; other values keep the layout's ratio.
        if (info.good_info?.img_proportion == "2") {
            mHeaderView?.rrl_banner?.setRatio(1f)
        }
        bannerFragments.clear()
        info.good_info?.let { goodInfo ->
            goodInfo.video?.forEach { videoData ->
                val type = if (info.try_see.isNullOrEmpty()) "1" else "2"
                val fragmentShopDetailsBanner = FragmentShopDetailsBanner.newInstance(type, videoData.url, videoData.video_img_url)
                bannerFragments.add(fragmentShopDetailsBanner)
            }
            goodInfo.img?.forEach { data ->
                val type = if (info.try_see.isNullOrEmpty()) "3" else "2"
                val fragmentShopDetailsBanner = FragmentShopDetailsBanner.newInstance(type, data.url, data.video_img_url)
                bannerFragments.add(fragmentShopDetailsBanner)
            }
        }
        // Resets the counter to the first page, because a new adapter below starts at position 0.
        changeBannerNum(1)
        // A fresh adapter is created each time, bound to childFragmentManager and the view's
        // lifecycle.
        mHeaderView?.vp_banner?.adapter = ViewPager2FragmentAdapter(childFragmentManager,viewLifecycleOwner.lifecycle).apply {
            setData(bannerFragments)
        }
        mHeaderView?.vp_banner?.registerOnPageChangeCallback(mPagerChangeListener)
        if (bannerFragments.size > 0) {
            // Keeps every banner page alive offscreen. It is skipped when there are no pages,
            // because a limit of 0 is not accepted.
            mHeaderView?.vp_banner?.offscreenPageLimit = bannerFragments.size
        }
    }

    /**
     * Shows a one-based page counter, for example "2/5" when the second of five pages is selected.
     */
    fun changeBannerNum(bannerNum: Int) {
        mHeaderView?.tv_banner_num?.text = "$bannerNum/${bannerFragments.size}"
    }

    /**
     * Does nothing until detail info has loaded. Both share callbacks are empty, so sharing has no
     * follow-up here.
     */
    private fun showShareDialog() {
        val good_info = mPresenter.info?.good_info?:return
        unlockHelper?.shareShopDetails(good_info)?.listener(object : UnlockHelper.Callback {
            override fun onMarketSuccess() {
            }

            override fun onShareSuccess() {
            }
        })?.showUnlock()
    }

    /**
     * VIDEO_BUY_CLICK routes to the free or paid flow by is_pay, the same split the bottom bar
     * uses. Either payment-success event closes the activity.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "VIDEO_BUY_CLICK" -> {
                mPresenter.info?.good_info?.let {
                    if (it.is_pay == "0") {
                        onFreeClick()
                    } else {
                        onBuyClick()
                    }
                }
            }
            "pay_sucess","wx_pay_success"->{
                finishActivity()
            }
            else -> {
            }
        }
    }

    /**
     * is_buy "1" asks the user first. Its first action continues to buy, its second does nothing,
     * and its third dismisses the buy dialog and loads the already-bought jump list. Any other
     * value goes straight to buy.
     */
    override fun showAlreadyButResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String?) {
        if (bean.is_buy == "1") {
            DialogHelper.showAlreadyBuyDialog(mActivity, bean, {
                buy(isGroup, groupActivityId)
            }, {
            }, {
                buyDialog?.dismiss()
                mPresenter.getShopJumpList()
            })
        } else {
            buy(isGroup, groupActivityId)
        }
    }

    /**
     * Continues a purchase after the earlier-purchase check. buyType 0 goes straight to order
     * confirmation for the first property, and buyType 1 advances the buy dialog.
     */
    private fun buy(isGroup: Boolean, groupActivityId: String?) {
        if (buyType == 0) {
            mPresenter.info?.let { goodsInfo -> goodsInfo.good_info?.let {
                if (TiKuOnLineHelper.checkStock(it)) {
                    val oneList = it.one_list[0]
                    val goodsTwoItemData = oneList.two_list[0]
                    val firstProperty = goodsTwoItemData.three_list[0]
                    // Stock is the property's count when is_count is "1"; otherwise it is
                    // Int.MAX_VALUE, meaning no limit. A non-numeric count would throw in toInt.
                    val stockNumber = if (firstProperty.is_count == "1" ) firstProperty.count.toInt() else Integer.MAX_VALUE
                    val twoList = it.one_list[0]
                    val subList = twoList.two_list[0]
                    val shopPropertyList = subList.three_list as ArrayList<GoodsOneItemData>
                    // The order image is the first property's image, or thumb_url when that image
                    // is empty or the property list is empty.
                    ARouterUtils.gotoConfirmOrderWithAgreement(1,
                            mPresenter.info?.good_info, "", stockNumber, shopPropertyList, isGroup, groupActivityId, mPresenter.appId, mPresenter.appType,if ( shopPropertyList.isEmpty()) it.thumb_url else shopPropertyList[0].img_url.emptyWithDefault(it.thumb_url), mPresenter.minDiscountPrice,mPresenter.minDiscountType)
                }
            }
            }
        } else {
            // Only used when buyType is 1; if the dialog was never created, the safe call does
            // nothing.
            buyDialog?.goToNext()
        }
    }

    /**
     * Called by the buy dialog. buyType must be 1 before alreadyBuy runs, because its result
     * reaches buy through showAlreadyButResult.
     */
    override fun checkBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        buyType = 1
        mPresenter.alreadyBuy(property_id, isGroup, groupActivityId)
    }

    /**
     * The banner is rebuilt for the new configuration, and an open buy dialog is resized to 80% of
     * the screen height, for example 1600px on a 2000px screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mPresenter.info?.let {
            getBannerImgList(it)
        }
        if (buyDialog?.isShowing == true) {
            buyDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
        }
    }

    /**
     * Outer list adapter. Its header and footer views hold every section, and its own items are
     * the content images.
     */
    var mContentAdapter = ShopDetailContentAdapter()
    private val bannerFragments = ArrayList<Fragment>()
    var mPagerChangeListener: BannerPagerChangeListener =
            BannerPagerChangeListener(this)
    var commentAdapter = GoodsDetailCommentAdapter()
    /**
     * Lazy because the adapter is built with this fragment.
     */
    val trySeeAdapter by lazy {
        ShopTrySeeMenuAdapter(this)
    }
    var mLiveAdapter: ShopLiveListAdapter = ShopLiveListAdapter()
    var mCourseAdapter = ShopVideoListAdapter(arrayListOf())
    /**
     * Null until initRecycleView inflates it. Every header access uses safe calls, so code that
     * runs earlier does nothing.
     */
    private var mHeaderView: View? = null
    private var mFooterView: View? = null

    /**
     * Sets up the outer list and the nested lists in the header. Nested lists are made
     * non-focusable and have nested scrolling turned off, so the outer list does the scrolling and
     * scroll offsets are counted in one place.
     */
    private fun initRecycleView() {
        shop_detail_goods_detail_recycle.linear().adapter(mContentAdapter).apply {
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
        }
        // Inflated without a parent, so the adapter's footer container supplies the layout params.
        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.footer_shop_detail, null)
        mContentAdapter.addFooterView(mFooterView!!)
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_shop_detail, null)
        mContentAdapter.addHeaderView(mHeaderView!!)
        mHeaderView?.findViewById<RecyclerView>(R.id.rv_comment)?.linear()?.let {
            commentAdapter.setFromType(true)
            it.adapter(commentAdapter)?.let {
                it.isFocusable = false
                it.isNestedScrollingEnabled = false
            }
        }

        mHeaderView?.findViewById<RecyclerView>(R.id.rv_s_try_see)?.linear()?.let {
            it.adapter(trySeeAdapter)?.let {
                it.isFocusable = false
                it.isNestedScrollingEnabled = false
            }
        }
        // The try-see list gets its own header item, so the list shows even though its items come
        // from setNewInstance.
        trySeeAdapter.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.header_shop_try_see, null))

        mHeaderView?.findViewById<RecyclerView>(R.id.rv_s_course)?.linear()?.let {
            it.adapter(mCourseAdapter)?.let {
                it.isFocusable = false
                it.isNestedScrollingEnabled = false
            }

        }
        // Runs only for logged-in users. It builds the global play list from the clicked catalogue
        // list, marks the first three videos as try-see and opens the video player.
        mCourseAdapter.setVideoPlayListener { list, title, isBaoyue, vodId ->
            if (UserUtils.isLogin()) {
                // isBaoyue wraps the whole list in one chapter named after the goods and keyed by
                // cate_id; otherwise non-video items are copied through CourseHelper and videos
                // are added as they are.
                if (isBaoyue) {
                    //整个目录包成一个章节
                    val bean = ItemVideoBean()
                    bean.title = mPresenter.info?.good_info?.goods_name ?: ""
                    bean.id = mPresenter.info?.good_info?.cate_id ?: ""
                    bean.list = list
                    bean.item_type = 0
                    bean.item_level = -1
                    CourseHelper.setPlayVodList(arrayListOf(bean))
                } else {
                    val playList = ArrayList<ItemVideoBean>()
                    for (bean in list) {
                        if (!bean.isVideo()) {
                            playList.add(CourseHelper.copyItemVideoChapterBean(bean))
                        } else {
                            playList.add(bean)
                        }
                    }
                    CourseHelper.setPlayVodList(playList)
                }
                //前三个视频可试看
                var trySeeCount = 0
                for (bean in CourseHelper.getPlayVodList()) {
                    if (bean.isVideo()) {
                        if (trySeeCount < 3) {
                            bean.is_try_see = true
                            trySeeCount++
                        } else {
                            bean.is_try_see = false
                        }
                    } else {
                        bean.list?.forEach { child ->
                            if (trySeeCount < 3) {
                                child.is_try_see = true
                                trySeeCount++
                            } else {
                                child.is_try_see = false
                            }
                        }
                    }
                }
                // For isBaoyue the player title is the goods name; otherwise it is the clicked
                // title. The full goods info is passed as JSON.
                ARouter.getInstance().build("/course/NetVideoPlayActivity")
                        .withString("title", if (isBaoyue) mPresenter.info?.good_info?.goods_name else title)
                        .withString("cate_id", mPresenter.info?.good_info?.cate_id)
                        .withString("vod_id", vodId)
                        .withInt("see_video_type", ArouterParams.seeVideoType.SHOP_SEE_MENU)
                        .withString("GOODS_INFO", GsonUtils.toJson(mPresenter.info?.good_info))
                        .withBoolean("is_shop", true)
                        .navigation()
            }
        }

        mHeaderView?.findViewById<RecyclerView>(R.id.rv_s_live)?.linear()?.let {
            it.adapter(mLiveAdapter)
        }
        // Whole-row clicks go straight to the presenter, with no login or unlock check here.
        mLiveAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mPresenter.onLiveItemClick(adapter.data[position] as ItemLiveBean)
            }
        })

        // The live button needs login and an unlocked item. Not-started lives (live_status "0")
        // book an appointment unless is_make is already "1"; other statuses open the live through
        // the presenter. Locked items show a toast.
        mLiveAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.rb_live_btn -> {
                        if (UserUtils.isLogin()) {
                            val bean = adapter.data[position] as ItemLiveBean
                            if (bean.is_unlock == "1") {
                                if (bean.live_status == "0") {
                                    if (bean.is_make == "1") {
                                        ToastUtils.showShort("已经预约")
                                    } else {
                                        mPresenter.makeAnAppointment(bean)
                                    }
                                } else {
                                    mPresenter.onLiveItemClick(bean)
                                }
                            } else {
                                ToastUtils.showShort("请您购买后再尝试哦~")
                            }
                        }

                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * Binds the title bar and header click handlers; it needs mHeaderView to be inflated first.
     */
    private fun addListener() {
        shop_detail_back_img.clickWithTrigger {
            mActivity.onBackPressed()
        }
        shop_detail_back_img_1.clickWithTrigger {
            mActivity.onBackPressed()
        }
        shop_detail_share_img.clickWithTrigger {
            // Agents go to a share screen with the goods JSON and the app id and type; other users
            // get the unlock share sheet.
            if (UserUtils.getIsAgent()) {
                mPresenter.info?.good_info?.let {
                    ARouter.getInstance().build("/module_model/AgentShareActivity")
                            .withString("goodInfo", GsonUtils.toJson(it))
                            .withString("app_id", mPresenter.appId)
                            .withString("app_type", mPresenter.appType)
                            .navigation()
                }
            } else {
                showShareDialog()
            }
        }
        // Opens the full comment page inside the fl_comment container through skipToFragment, so
        // back navigation pops it.
        mHeaderView?.shop_detail_comment_layout?.let {
            it.clickWithTrigger {
                mPresenter.info?.good_info?.let {
                    skipToFragment(FragmentUtils.getGoodsAppraiseParentFragment(it.goods_id, "0", false, it, 1, mPresenter.appId, mPresenter.appType) as GoodsAppraiseParentFragment)
                }
            }
        }
        // Scrolls back to the banner with the same offset formula as the tabs and then sets
        // scrollTotalY to 0. The title bar is reset by hand, because the reset offset would
        // otherwise leave alpha stale until the next scroll.
        tv_to_top.clickWithTrigger {
            mHeaderView?.rrl_banner?.let {
                shop_detail_goods_detail_recycle.stopScroll()
                shop_detail_goods_detail_recycle.scrollBy(0, it.top - rl_title_con.height - scrollTotalY)
                scrollTotalY = 0

                shop_tab_layout.alpha = 0f
                shop_detail_share_img.visible()
                shop_detail_back_img.gone()
                shop_detail_back_img_1.visible()
                shop_tab_layout.gone()
                tv_to_top.gone()
            }
        }

        // setExpendStatus toggles the adapter and returns the new state: true means expanded, so
        // the label and arrow switch to collapse.
        mHeaderView?.ll_s_expend?.let {
            it.clickWithTrigger {
                if (mLiveAdapter.setExpendStatus()) {
                    mHeaderView?.tv_s_expend?.text = "收起目录"
                    mHeaderView?.iv_s_expend?.background = SkinManager.get().getDrawable(R.drawable.gray_up_icon)
                } else {
                    mHeaderView?.tv_s_expend?.text = "展开目录"
                    mHeaderView?.iv_s_expend?.background = SkinManager.get().getDrawable(R.drawable.gray_down_icon)
                }
            }
        }
        mHeaderView?.ll_c_expend?.let {
            it.clickWithTrigger {
                if (mCourseAdapter.setExpendStatus()) {
                    mHeaderView?.tv_c_expend?.text = "收起目录"
                    mHeaderView?.iv_c_expend?.background = SkinManager.get().getDrawable(R.drawable.gray_up_icon)
                } else {
                    mHeaderView?.tv_c_expend?.text = "展开目录"
                    mHeaderView?.iv_c_expend?.background = SkinManager.get().getDrawable(R.drawable.gray_down_icon)
                }
            }
        }
        // Opens the intro video using explain_aliyun_id, the same id that decides whether this
        // strip is shown.
        mHeaderView?.ll_top_live?.let {
            it.clickWithTrigger {
                ARouter.getInstance().build("/course/ShopLivePlayActivity")
                        .withString("vod_id", mPresenter.info?.good_info?.explain_aliyun_id)
                        .withString("title", mPresenter.info?.good_info?.goods_name)
                        .navigation()
            }
        }
    }

    /**
     * Bottom-aligned dialog showing the description and, for paid goods, one row per purchased
     * property with name and price plus the yuan suffix.
     */
    override fun showFullDesDialog(bean: GoodsDetailData) {
        var dialog = CustomDialog.show(mActivity, R.layout.pop_shop_buy_full_des) { dialog1, v ->
            val des = bean.des
            if (des.checkNotEmpty()) {
                v.shop_des_layout.visible()
                v.shop_detail_des.text = des
            } else {
                v.shop_des_layout.gone()
            }
            // Rows are shown only when is_pay is "1" and one_list is not empty. buy_layout is
            // cleared first, so a reused layout does not stack rows.
            if (bean.is_pay == "1") {
                val itemShopPropertyList = bean.one_list
                if (itemShopPropertyList.isNotEmpty()) {
                    v.buy_layout.visible()
                    v.buy_layout.removeAllViews()
                    for (index in itemShopPropertyList.indices) {
                        val view = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_detail_already_buy, null)
                        val itemShopPropertyBean = itemShopPropertyList[index]
                        view.item_shop_detail_already_buy_name.text = FormatUtils.formatCourseBuyShopName(itemShopPropertyBean.name)
                        view.item_shop_detail_already_buy_price.text = itemShopPropertyBean.price_range + "元"
                        v.buy_layout.addView(view)
                    }
                } else {
                    v.buy_layout.gone()
                }
            } else {
                v.buy_layout.gone()
            }
            // Close clicks are throttled to one per 1000 ms.
            v.iv_close_des.clickWithTrigger(time = 1000) {
                dialog1.doDismiss()
            }
        }.setAlign(BaseDialog.ALIGN.BOTTOM)
        // Full width, content height, applied after the dialog is built.
        dialog.customLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun showFullDetailDialog(bean: GoodsDetailData) {
        DialogHelper.showFullDetailDialog(mActivity, bean, mPresenter.appId, mPresenter.appType, mPresenter.qttId)
    }

    /**
     * Requires login and loaded info. Single-property goods check the first property for an
     * earlier purchase, and an empty one_list only shows a toast. Other goods open a new buy
     * dialog at 80% screen height.
     */
    fun buyNow(isGroup: Boolean, groupActivityId: String?) {
        if (UserUtils.isLogin()) {
            mPresenter.info?.good_info?.let {
                if (it.is_single_good) {
                    if (it.one_list.isEmpty()) {
                        ToastUtils.showShort("无购买属性")
                    } else {
                        // Must be set before alreadyBuy, because buy reads it when the result
                        // returns.
                        buyType = 0
                        val oneList = it.one_list[0]
                        val goodsTwoItemData = oneList.two_list[0]
                        val firstProperty = goodsTwoItemData.three_list[0]
                        mPresenter.alreadyBuy(firstProperty.property_id, isGroup, groupActivityId)
                    }
                } else {
                    // A new dialog replaces any earlier reference each time. It reports property
                    // choices through checkBuy.
                    buyDialog = CourseShopDetailBuyDialog(mActivity)
                    buyDialog?.setCheckAlreadyBuyListener(this)//检测该商品是否已经支付
                    buyDialog?.setCanceledOnTouchOutside(true)
                    buyDialog?.setWhereFrom(0)
                    // The dialog is shown before its data and window size are set, and the size is
                    // applied last.
                    buyDialog?.show()
                    buyDialog?.setAppIdAndType(mPresenter.appId, mPresenter.appType)
                    buyDialog?.setData(it, isGroup, groupActivityId)
                    buyDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
                }
            }
        }
    }

    override fun showShopBuyDialog(list: List<ItemShopPropertyBean>) {
        // The Qtt flag uses the same is_buy "2" plus qttId test as updateGoodsInfo. The popup is
        // anchored to the bottom of the root layout with a 0.6 background dim.
        PopShopBuyListBuilder()
                .setBackgroundDrawable(BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .setShopData(list.toMutableList())
                .setIsQtt(mPresenter.info?.good_info?.is_buy == "2" && mPresenter.qttId.checkNotEmpty(), false)
                .build(mActivity)
                ?.showAtLocation(shop_detail_root_layout, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Pops the fragment pushed by skipToFragment when there is a back stack entry and isTakeView
     * is set; otherwise it closes the activity.
     */
    fun onBackPressed() {
        if (isTakeView && activity?.supportFragmentManager?.backStackEntryCount ?: 0 > 0) {
            activity?.supportFragmentManager?.popBackStackImmediate()
        } else {
            finishActivity()
        }
    }

    override fun onServiceClick() {
        ARouter.getInstance().build("/my/CustomCenterActivity").navigation()
    }

    /**
     * Normal purchase without group id.
     */
    override fun onBuyClick() {
        buyNow(false, "")
    }

    /**
     * Free goods unlock through marketing or sharing; either success asks the presenter to unlock.
     * It needs login and loaded info.
     */
    override fun onFreeClick() {
        if (UserUtils.isLogin()) {
            mPresenter.info?.good_info?.let {
                unlockHelper?.unlockShopGoods(it)?.listener(object : UnlockHelper.Callback {
                    override fun onMarketSuccess() {
                        mPresenter.unlockGoods()
                    }

                    override fun onShareSuccess() {
                        mPresenter.unlockGoods()
                    }
                })?.showUnlock()
            }
        }
    }

    /**
     * The result comes back through showFullDetailDialog.
     */
    override fun onQktClick() {
        mPresenter.getFullTitleDetail()

    }

    /**
     * Passes the goods' own group_activity_id, unlike the member list, which passes the id of the
     * clicked group.
     */
    override fun onGroupBuyClick() {
        buyNow(true, mPresenter.info?.good_info?.group_activity_id)
    }

    override fun onSeeGroupClick() {
        ARouterUtils.goToDetailsOfTheGroup(mPresenter.info?.good_info?.goods_id, mPresenter.info?.good_info?.group_activity_id, mPresenter.appId, mPresenter.appType)
    }

    override fun onShopBuyListClick() {
        mPresenter.getShopJumpList()
    }

    /**
     * An upgrade purchase follows the same path as a normal purchase.
     */
    override fun onLevelBuyClick() {
    onBuyClick()
    }

    /**
     * Shows the upgrade credit formatted by FormatUtils in the status bar.
     */
    override fun showAttributeQttLevel(price: Float) {
        layout_bottom_status.setData(CommonBuyStatusLayout.TYPE_PRICE_DIFFERENCES, "您已购订单升级可抵扣 ${FormatUtils.formatFloatPrice(price)} 元")

    }

    override fun showGoodsQttLevel(price: Float) {
        layout_bottom_status.setData(CommonBuyStatusLayout.TYPE_PRICE_DIFFERENCES, "您已购订单升级为此商品，可抵扣 ${FormatUtils.formatFloatPrice(price)} 元")
    }

    /**
     * Adds to the back stack under "next", so onBackPressed can pop it, with slide animations for
     * both directions.
     */
    fun skipToFragment(newFragment: Fragment) {
        mActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_comment, newFragment)
                .addToBackStack("next")
                .commit()
    }

    //免费试看
    fun goToTrySee(position: Int) {
        // Needs login and loaded info. Positions at or past the end of try_see are ignored, and
        // the whole try_see list becomes the play list, starting at the chosen item's saved
        // progress.
        if (UserUtils.isLogin()) {
            mPresenter.info?.let { data ->
                if (data.try_see.size > position) {
                    CourseHelper.setPlayVodList(data.try_see)
                    ARouter.getInstance().build("/course/NetVideoPlayActivity")
                            .withString("title", data.good_info?.goods_name)
                            .withString("cate_id", data.good_info?.cate_id)
                            .withString("vod_id", data.try_see[position].id)
                            .withString("vod_progress", data.try_see[position].vod_speed)
                            .withInt("see_video_type", ArouterParams.seeVideoType.SHOP_TRY_SEE)
                            .withString("GOODS_INFO", GsonUtils.toJson(mPresenter.info?.good_info))
                            .withBoolean("is_shop",true)
                            .navigation()
                }
            }
        }
    }

    /**
     * Only hideDialog is posted to the UI thread; showError runs on the calling thread, and an
     * empty message shows nothing.
     */
    override fun closeDialogInUi(content: String) {
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    /**
     * Updates the one live item after an appointment, without reloading the list.
     */
    override fun changeMakeAnAppointmentResult(live:ItemLiveBean) {
        mLiveAdapter.updateData(live)
    }

    /**
     * 列表滑动监听
     */
    private fun onScrollChange(recyclerview: RecyclerView, scrollX: Int, scrollY: Int) {
        // Stays true until the end of this method, so a tab change made by changeTabStatus is not
        // treated as a click.
        isSlide = true
        // Adds the signed dy, so scrolling up lowers the total.
        scrollTotalY += scrollY
        var menuTop=0
        var commentView=0
        var goodsContent=0
        mHeaderView?.let {
            val trySee = it.findViewById<RecyclerView>(R.id.rv_s_try_see)
            val live = it.findViewById<LinearLayout>(R.id.ll_m_l_layout)
            val course = it.findViewById<LinearLayout>(R.id.ll_m_c_layout)
            val comment = it.findViewById<ClickLinearLayout>(R.id.shop_detail_comment_layout)
            val content = it.findViewById<LinearLayout>(R.id.shop_detail_content_layout)
            val goodsContentLayout = it.findViewById<LinearLayout>(R.id.shop_content_layout)
            // menuTop is the top of the first visible catalogue section; it stays 0 when none is
            // visible.
            if (trySee.visibility == View.VISIBLE) {
                menuTop = trySee.top
            } else if (live.visibility == View.VISIBLE) {
                menuTop = live.top
            } else if (course.visibility == View.VISIBLE) {
                menuTop = course.top
            }
            commentView = comment.top
            goodsContent = goodsContentLayout.top

            // Example with title height 150, comment top 1200, menuTop 2000, content top 3000 and
            // four tabs: offset 800 selects tab 0, 1000 selects tab 1, 1900 selects tab 2 and 2900
            // selects tab 3. At exactly 950 no branch matches and the tab stays as it is.
            when {
                //商品
                scrollTotalY < commentView - rl_title_con.height-100 -> {
                    changeTabStatus(0)
                }
                //评论
                scrollTotalY>commentView -rl_title_con.height-100 && !(scrollTotalY >= if (menuTop > 0) menuTop - rl_title_con.height else content.top - rl_title_con.height) -> {
                    changeTabStatus(1)
                }
                //目录（无目录时为详情）
                (menuTop > 0 && scrollTotalY > (menuTop - rl_title_con.height-100) && scrollTotalY < (content.top - rl_title_con.height)) ||
                        scrollTotalY > content.top - rl_title_con.height - 100 && shop_detail_title_tab.tabCount <= 3 -> {
                    changeTabStatus(2)
                }
                //详情
                scrollTotalY > content.top - rl_title_con.height - 100 && shop_detail_title_tab.tabCount > 3 -> {
                    changeTabStatus(3)
                }
                else -> {
                }
            }
            // alpha is the scroll progress toward the goods content. Example: content top 1000
            // with bars of 230px gives 770, and an offset of 200 gives about 0.26.
            val totalHeight = goodsContent - BarUtils.getActionBarHeight() - BarUtils.getStatusBarHeight()
            val alp = scrollTotalY.toFloat() / totalHeight
            shop_tab_layout.alpha = alp
            // Above 0.2 the tab bar and the second back icon show, and the share icon and first
            // back icon hide; at 0.2 or below this flips back.
            if (alp > 0.2f) {
                shop_detail_share_img.gone()
                shop_detail_back_img.visible()
                shop_detail_back_img_1.gone()
                shop_tab_layout.visible()
            } else {
                shop_detail_share_img.visible()
                shop_detail_back_img.gone()
                shop_detail_back_img_1.visible()
                shop_tab_layout.gone()
            }
            // The to-top button shows past 0.5 and hides at 0.5 or below. Visibility is checked
            // first, so it is only changed when the state flips.
            if (alp > 0.5f && tv_to_top.visibility == View.GONE) {
                tv_to_top.visible()
            } else if (alp <= 0.5f && tv_to_top.visibility == View.VISIBLE) {
                tv_to_top.gone()
            }
        }
        isSlide = false
    }

    /**
     * Sets the tab only when it differs from the current one.
     */
    private fun changeTabStatus(position: Int) {
        shop_detail_title_tab?.let {
            if (position != it.currentTab) {
                it.currentTab = position
            }
        }
    }

    /**
     * Detaches the scroll listener and the page callback and drops the banner fragment list, so
     * the old list and pager stop calling into this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scollLis?.let { shop_detail_goods_detail_recycle?.removeOnScrollListener(it) }
        bannerFragments.clear()
        layout_bottom_status?.onDestroy()
        mHeaderView?.vp_banner?.unregisterOnPageChangeCallback(mPagerChangeListener)
    }

    /**
     * Updates the banner counter on each page change through the fragment it was created with.
     */
    class BannerPagerChangeListener : ViewPager2.OnPageChangeCallback {
        var mShopDetailFragment: ShopDetailFragment? = null
        var weakReference: WeakReference<ShopDetailFragment>? = null

        constructor(shopDetailFragment: ShopDetailFragment) {
            weakReference = WeakReference(shopDetailFragment)
            mShopDetailFragment = weakReference?.get()
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mShopDetailFragment?.let {
                // ViewPager2 positions start at 0, so position 1 shows as page 2.
                it.changeBannerNum(position + 1)
            }

        }
    }

    /**
     * Default three tabs. updateGoodsInfo replaces this array with four titles when there is
     * catalogue content.
     */
    var titleList = arrayOf("商品", "评价", "详情")

}
