/*
 * Shows one comment in an inflated header view above a pinned-section list of its replies, with
 * the presenter loading pages and handing them back through the contract's view methods. initView
 * must inflate headView before initRecycle adds it to the adapter and addListener binds its
 * clicks; setCommentData later fills it and keeps the bean in commentData, which the header click
 * handlers mutate in place before each presenter request. The action menu and the reply dialog
 * both go through one lazily built CommentDialogHelper. Picking an image is split in two: a dialog
 * callback is parked in imgResult, and onActivityResult later hands it the first selected path.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommonReplyAdapter
import com.lorlezo.lib_comment.contract.CommentReplyContract
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.CommentReplyPresenter
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_all_reply_comment.*
import org.greenrobot.eventbus.EventBus

/**
 * 评论回复列表
 */
class CommentReplyFragment : BasePresenterFragment<String, CommentReplyContract.View, CommentReplyContract.Presenter>(), CommentReplyContract.View {

    /**
     * Returned by getPresenter; its tabKey, appID, sheet and source values are also read directly
     * when the adapter is set up and whenever a dialog opens.
     */
    private var mPresenter = CommentReplyPresenter()

    /**
     * Built on first access, which only the header digg handler triggers. The adapter gets its own
     * instance from a separate attach2Window call.
     */
    private val explosionField by lazy { ExplosionField.attach2Window(mActivity) }

    override fun getPresenter(): CommentReplyPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_reply_comment
    }

    override fun initView() {
        // Must come before the next two calls: both read headView, and if it were still null the
        // header would not be added and every header click binding would be skipped by the safe
        // calls.
        headView = layoutInflater.inflate(R.layout.head_view_all_reply_comment, null)
        initRecycle()
        addListener()
    }

    /**
     * Keeps mData as commentData so later header clicks edit the same object. The meta line is
     * assembled in order: an official name (official users only), then the location or a fallback
     * label, then publish_time. For example, a non-official user with location "Beijing" and
     * publish_time "10:30" gets "Beijing 10:30".
     */
    override fun setCommentData(mData: CommentListItemBean) {
        commentData = mData
        if (null != commentData) {
            GlideApp.with(mActivity).load(commentData!!.avatar).apply(GlideHelp.userIconOptions())
                    .into(headView?.findViewById<CircleImageView>(R.id.userIcon)!!)
            headView?.findViewById<TextView>(R.id.userName)?.text = commentData!!.nickname
            val span_item_img = SpanUtils()
            // is_official decides the name colour, whether the official name prefix is added and,
            // through getIsOfficialLager, whether the two badge images show.
            if (UserUtils.getIsOfficialByType(commentData!!.is_official)) {
                SkinManager.get().setTextViewColor(headView?.findViewById(R.id.userName), R.color.color_ff7a57)
                span_item_img.append(UserUtils.getOfficialName(commentData!!.is_official) ?: "").append(" ")
                // When this is true, both badges show and the location is left out of the meta
                // line.
                if (UserUtils.getIsOfficialLager(commentData!!.is_official)) {
                    headView?.findViewById<ImageView>(R.id.official_icon)?.visible()
                    headView?.findViewById<ImageView>(R.id.userName_official)?.visible()
                } else {
                    headView?.findViewById<ImageView>(R.id.official_icon)?.gone()
                    headView?.findViewById<ImageView>(R.id.userName_official)?.gone()
                    if (!commentData?.location.isNullOrEmpty()) {
                        span_item_img.append(commentData?.location!!).append(" ")
                    }
                }
            } else {
                SkinManager.get().setTextViewColor(headView?.findViewById(R.id.userName), R.color.color_2D549A)
                headView?.findViewById<ImageView>(R.id.official_icon)?.gone()
                headView?.findViewById<ImageView>(R.id.userName_official)?.gone()
                if (!commentData?.location.isNullOrEmpty()) {
                    span_item_img.append(commentData?.location!!).append(" ")
                } else {
                    // Non-official users with no location get this fixed label in its place, so
                    // the meta line never begins with the time alone.
                    span_item_img.append("示例考生").append(" ")
                }
            }
            span_item_img.append(commentData!!.publish_time ?: "")
            headView?.findViewById<TextView>(R.id.current_location_and_time)?.text = span_item_img.create()
            headView?.findViewById<TextView>(R.id.commentContent)?.text = mData?.content

            // The prefix follows the is_* flag, which counts as set only when it equals "1"; the
            // number comes from checkNullOrEmptyReturn0. The two lines below use the same pattern
            // for oppose and collect.
            headView?.findViewById<TextView>(R.id.diggText)?.text = "${if ("1" == mData?.is_digg)"已赞同(" else "赞同("}${checkNullOrEmptyReturn0(mData?.digg_count)})"
            headView?.findViewById<TextView>(R.id.opposText)?.text = "${if ("1" == mData?.is_oppos)"已反对(" else "反对("}${checkNullOrEmptyReturn0(mData?.oppos_num)})"
            headView?.findViewById<TextView>(R.id.collText)?.text = "${if ("1" == mData?.is_coll)"已收藏(" else "收藏("}${checkNullOrEmptyReturn0(mData?.coll_num)})"
            headView?.findViewById<ImageView>(R.id.replyImg)?.apply {
                val img_url = mData?.img_url
                // With no image URL the image view is removed from the layout, not just made
                // blank.
                if (img_url.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    GlideApp.with(mActivity).load(img_url!!).into(this)
                }
            }
        }
    }

    private fun initRecycle() {
        // Pins PinnedHeaderEntity section headers while the list scrolls.
        recycleView.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        recycleView.linear().adapter(CommonReplyAdapter(ExplosionField.attach2Window(mActivity)).apply {
            // The header is added only when initView has already inflated it.
            headView?.let { addHeaderView(headView!!) }
            // Digg, oppose and collect on list items go straight to the presenter without touching
            // local counts; showMenu stores the tapped item's data so showCommentMenu can act on
            // it.
            itemClickListener = object : CommentItemClickListener {
                override fun onCollClick(comment_id: String, questionID: String) {
                    mPresenter.collComment(comment_id, questionID)
                }

                override fun onOpposClick(comment_id: String) {
                    mPresenter.opposComment(comment_id)
                }

                override fun onDiggClick(comment_id: String) {
                    mPresenter.diggComment(comment_id)
                }

                override fun showMenu(data: TempCommentData?) {
                    tempCommentData = data
                    showCommentMenu()
                }

                override fun getQuestionInfo(questinID: String, position: Int) {

                }

                override fun goToCommentReplyActivity(commentID: String) {

                }

                override fun goToQuestionDetail(position: Int) {

                }
            }
            // Kept so the contract methods below can feed pages to this adapter. The presenter's
            // current tab, source, app and sheet values are passed to it once, here.
            mAdapter = this
            mAdapter?.setTabKey(mPresenter.tabKey)
            mAdapter?.setTabType(mPresenter.tabType)
            mAdapter?.setCommentSource(mPresenter.commentSource)
            mAdapter?.setAppID(mPresenter.appID)
            mAdapter?.setAppType(mPresenter.appType)
            mAdapter?.setSheetID(mPresenter.sheetID)
            mAdapter?.setSheetType(mPresenter.sheetType)
        })
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    /**
     * A refresh replaces all rows, while setMoreCommentList appends the next page below the
     * existing ones.
     */
    override fun setCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.setNewData(mList)
    }

    override fun setMoreCommentList(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.addData(mList)
    }

    /**
     * Lets the presenter hide the oppose or collect section of the header; nothing happens before
     * headView exists.
     */
    override fun setGoneOpposLayout(isGone: Boolean) {
        headView?.let { headView?.findViewById<LinearLayout>(R.id.opposLayout)?.visibility = if (isGone) View.GONE else View.VISIBLE }
    }

    override fun setGoneCollLayout(isGone: Boolean) {
        headView?.let { headView?.findViewById<LinearLayout>(R.id.collLayout)?.visibility = if (isGone) View.GONE else View.VISIBLE }
    }

    override fun setVisibleBottom(visible: Boolean) {
        bottomLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun finishLoadMoreWithNoData() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /**
     * One helper is shared by the menu dialog and the reply dialog.
     */
    private val commentDialogHelper: CommentDialogHelper by lazy {
        CommentDialogHelper(mActivity)
    }

    /**
     * 评论菜单弹窗
     */
    private fun showCommentMenu() {
        // Does nothing until some click has set tempCommentData.
        tempCommentData?.let {
            commentDialogHelper.showNewCommentMenuDialog(mPresenter.tabKey, emptyWithDefault(mPresenter.questionID, tempCommentData?.question_id
                    ?: ""), mPresenter.appID, mPresenter.appType,
                    mPresenter.sheetID, mPresenter.sheetType, mPresenter.commentSource, it, false,
                    mPresenter.isOfficial, false, false, false,
                    null, mPresenter.chapterId, false,
                    {
                        // Image-pick request from the dialog: the callback is parked before the
                        // picker opens for one photo, and onActivityResult invokes it with the
                        // chosen path.
                        imgResult = it
                        ImageShowUtils.selectPhotos(mActivity, 1, false)
                    },
                    { type, isSuccess ->
                        if (isSuccess) {
                            // On success, type 1 posts "add_comment" and type 3 posts
                            // "refresh_comment_list" on the EventBus; after any successful type
                            // the list is reloaded.
                            when (type) {
                                1 -> {
                                    EventBus.getDefault().post("add_comment")
                                }
                                3 -> {
                                    EventBus.getDefault().post("refresh_comment_list")
                                }
                            }
                            mPresenter.refreshData()
                        }
                    }, null, {
                // This last callback also reloads the list, with no success check.
                mPresenter.refreshData()
            })
        }
    }

    private fun addListener() {
        /**
         * 赞同/取消赞同
         */
        headView?.findViewById<LinearLayout>(R.id.diggLayout)?.clickWithTrigger {
            // The flag is flipped first and the count then follows the new state. With is_digg "0"
            // and digg_count "7", a click gives is_digg "1" and "8"; clicking again gives "0" and
            // "7". The count never goes below 0.
            commentData?.is_digg = if ("1" == commentData?.is_digg) "0" else "1"
            var digg_num = if (commentData?.digg_count.isNullOrEmpty()) 0 else commentData?.digg_count?.toInt()
                    ?: 0
            if ("1" == commentData?.is_digg) {
                // The explode effect plays on the label, then the animation brings scale and alpha
                // back to 1 so the updated text is visible again.
                explosionField.explode(headView?.findViewById(R.id.diggText))
                headView?.findViewById<TextView>(R.id.diggText)?.also {
                    it.animate()?.also {
                        it.scaleX(1f)
                        it.scaleY(1f)
                        it.alpha(1f)
                        it.start()
                    }
                }
                digg_num += 1
            } else {
                if (digg_num > 0) {
                    digg_num -= 1
                }
            }
            commentData?.digg_count = digg_num.toString()
            headView?.findViewById<TextView>(R.id.diggText)?.text = "${if ("1" == commentData?.is_digg)"已赞同(" else "赞同("}${checkNullOrEmptyReturn0(commentData?.digg_count)})"
            // The request goes out after the local counts and label are already changed; this
            // handler adds no rollback if it fails.
            mPresenter.diggComment(commentData?.comment_id ?: "")
        }
        /**
         * 反对/取消反对
         */
        headView?.findViewById<LinearLayout>(R.id.opposLayout)?.clickWithTrigger {
            // Same toggle rule as digg: oppos_num "2" becomes "3" when set and returns to "2" when
            // cleared, with a floor of 0.
            commentData?.is_oppos = if ("1" == commentData?.is_oppos) "0" else "1"
            var oppos_num = if (commentData?.oppos_num.isNullOrEmpty()) 0 else commentData?.oppos_num?.toInt()
                    ?: 0
            if ("1" == commentData?.is_oppos) {
                oppos_num += 1
            } else {
                if (oppos_num > 0) {
                    oppos_num -= 1
                }
            }
            commentData?.oppos_num = oppos_num.toString()
            // This label shows the stored oppos_num string as it is, with no
            // checkNullOrEmptyReturn0.
            headView?.findViewById<TextView>(R.id.opposText)?.text = "${if ("1" == commentData?.is_oppos)"已反对(" else "反对("}${commentData?.oppos_num})"
            mPresenter.opposComment(commentData?.comment_id ?: "")
        }
        /**
         * 收藏/取消收藏
         */
        headView?.findViewById<LinearLayout>(R.id.collLayout)?.clickWithTrigger {
            // Same toggle rule for collecting, with coll_num clamped at 0 when cleared.
            commentData?.is_coll = if ("1" == commentData?.is_coll) "0" else "1"
            var coll_num = if (commentData?.coll_num.isNullOrEmpty()) 0 else commentData?.coll_num?.toInt()
                    ?: 0
            if ("1" == commentData?.is_coll) {
                coll_num += 1
            } else {
                if (coll_num > 0) {
                    coll_num -= 1
                }
            }
            commentData?.coll_num = coll_num.toString()
            headView?.findViewById<TextView>(R.id.collText)?.text = "${if ("1" == commentData?.is_coll)"已收藏(" else "收藏("}${commentData?.coll_num})"
            // Unlike digg and oppose, the collect request also sends the comment's question_id.
            mPresenter.collComment(commentData?.comment_id ?: "", commentData?.question_id ?: "")
        }
        /**
         * 点击评论内容
         */
        headView?.findViewById<TextView>(R.id.commentContent)?.clickWithTrigger {
            // Builds menu data for the header comment, with empty strings for missing fields. The
            // boolean marks whether the comment's user_id matches the current user's ID for this
            // appID; the same menu as list items then opens.
            tempCommentData = TempCommentData(commentData?.question_id
                    ?: "", commentData?.comment_id
                    ?: "", commentData?.to_user_id
                    ?: "", commentData?.content ?: "", commentData?.img_url
                    ?: "", "", "", "", commentData?.user_id
                    ?: "", commentData?.nickname ?: "", "", commentData?.user_id == UserUtils.getUserIDByAppId(mPresenter.appID
                    ?: ""), commentData?.digg_count, commentData?.coll_num, commentData?.ctime)
            showCommentMenu()
        }
        /**
         * 刷新列表
         */
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshData()
        }
        /**
         * 加载更多
         */
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        /**
         * 发送评论
         */
        bottomLayout.clickWithTrigger {
            // Opens a reply addressed to the header comment's author: the user_id goes in as the
            // target, the nickname plus a space as the prefill, and comment_id as the parent. Here
            // the image-pick callback is the last lambda, not the first as in the menu dialog.
            commentDialogHelper.showAddCommentDialog(mPresenter.tabKey, commentData?.user_id
                    ?: "", "${commentData?.nickname} ", mPresenter.commentSource, null, mPresenter.appID, mPresenter.appType, emptyWithDefault(mPresenter.questionID, tempCommentData?.question_id
                    ?: ""), mPresenter.sheetID, mPresenter.sheetType, commentData?.comment_id
                    ?: "", null, false, null, false, null, null,
                    mPresenter.chapterId, false, { type, isSuccess ->
                if (isSuccess) {
                    when (type) {
                        1 -> {
                            EventBus.getDefault().post("add_comment")
                        }
                        3 -> {
                            EventBus.getDefault().post("refresh_comment_list")
                        }
                    }
                    // A successful send posts the same events as the menu and then reloads the
                    // list.
                    mPresenter.refreshData()
                }
            }, null, {
                imgResult = it
                ImageShowUtils.selectPhotos(mActivity, 1, false)
            })
        }
        /**
         * 跳转到用户主页
         */
        headView?.findViewById<LinearLayout>(R.id.title_layout)?.clickWithTrigger {
            // For the "circle" tab the route is the forum personal page with circle_id;
            // program_key is always "circle" in this branch.
            if ("circle" == mPresenter.tabKey) {
                ARouter.getInstance().build("/module_forum/PersonalHomePageActivity")
                        .withString("to_user_id", commentData?.big_user_id)
                        .withString("circle_id", commentData?.circle_id)
                        .withString("program_key", if ("circle" == mPresenter.tabKey) "circle" else "")
                        .withString("app_id", mPresenter.appID)
                        .withString("app_type", mPresenter.appType)
                        .withString("tab_key", mPresenter.tabType)
                        .navigation()
            } else {
                // Every other tab goes through ARouterUtils; here the final program key argument
                // always comes out as "" because tabKey is not "circle".
                ARouterUtils.goToUserHomeActivity(commentData?.avatar, commentData?.big_user_id, commentData?.nickname
                        , commentData?.colleges_name, commentData?.postgraduate_name, commentData?.user_id
                        , commentData?.is_official, "", mPresenter.tabKey
                        , mPresenter.appType, mPresenter.appID, if ("circle" == mPresenter.tabKey) "circle" else "")
            }
        }
        /**
         * 查看评论图片
         */
        headView?.findViewById<ImageView>(R.id.replyImg)?.clickWithTrigger {
            // Shows the header image full-size from its img_url, using an empty string when the
            // comment is missing.
            ConvertImgUtils.showPreviewImg(mActivity, it, commentData?.img_url
                    ?: "", true)
        }
    }

    private var headView: View? = null
    /**
     * The comment bean shown in the header; the toggle handlers write is_* flags and counts
     * straight back into it.
     */
    private var commentData: CommentListItemBean? = null
    /**
     * The comment the action menu will act on, set from a list item or from the header content.
     */
    private var tempCommentData: TempCommentData? = null
    /**
     * The pending image callback from whichever dialog most recently asked for a photo; it is not
     * cleared after use.
     */
    private var imgResult: ((String) -> Unit)? = null
    private var mAdapter: CommonReplyAdapter? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 is handled, and only when the result is RESULT_OK; a cancelled
        // pick does nothing. An OK result with no paths shows a failure toast.
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val mSelected = Matisse.obtainPathResult(data)
                    if (mSelected.size > 0) {
                        // Only the first selected path is passed on, which matches the picker
                        // being opened for one photo.
                        imgResult?.invoke(mSelected[0])
                    } else {
                        ToastUtils.showShort("图片选择失败")
                    }
                }
            }
        }
    }
}
