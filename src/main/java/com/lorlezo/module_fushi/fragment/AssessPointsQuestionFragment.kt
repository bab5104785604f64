/*
 * Shows a list of assess-point question items followed by a comment section, driven by
 * AssessPointsQuestionPresenter through the contract's View methods. initView wires adapter
 * listeners to presenter calls, comment dialogs and scrolling, and initData starts the first list
 * load; results come back through showSheetAD, showAccessPointsList, showMoreComment and
 * commentCount. A scroll listener and the ll_comment button share state through ll_comment.tag: 1
 * when the comment section is at the top, 0 otherwise. Picking an image for a comment is a
 * two-step handoff: a dialog stores a callback in commentImgResult, and onActivityResult passes it
 * the first picked path.
 */
package com.lorlezo.module_fushi.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.LeaveMessageDialogHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsADAdapter
import com.lorlezo.module_fushi.adapter.AccessPointsQuestionAdapter
import com.lorlezo.module_fushi.contract.AssessPointsQuestionContract
import com.lorlezo.module_fushi.presenter.AssessPointsQuestionPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_assess_points_question.*
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class AssessPointsQuestionFragment : BasePresenterFragment<String,AssessPointsQuestionContract.View,AssessPointsQuestionContract.Presenter>(), AssessPointsQuestionContract.View {

    /**
     * Returned by getPresenter, so the base class and this fragment work with the same single lazy
     * instance.
     */
    private val mPresenter by lazy {
        AssessPointsQuestionPresenter()
    }
    /**
     * Built on first use in initView; the ExplosionField is attached to the host activity's
     * window, and the list stays empty until showAccessPointsList fills it.
     */
    private val mAdapter by lazy {
        AccessPointsQuestionAdapter(
                ExplosionField.attach2Window(mActivity),
                mutableListOf<MultiItemEntity>()
        )
    }
    /**
     * One helper serves both the comment menu and the add-comment dialog.
     */
    private val dialogHelper by lazy {
        LeaveMessageDialogHelper(mActivity)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_assess_points_question
    }

    override fun getPresenter(): IPresenter<AssessPointsQuestionContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Colors are read from SkinManager so the icon and badge follow the active skin.
        iv_write_comment.setImageTintList(ColorStateList.valueOf(SkinManager.get().getColor(R.color.black_666666)))
        rb_comment_count.setBtnSolidColor(SkinManager.get().getColor(R.color.color_F1F5FB))
        // Keeps header views shown together with the empty view when the list has no data.
        mAdapter.setHeaderAndEmpty(true)
        rv_assess_points_q.smoothScrollerLinear().adapter(mAdapter)
        mAdapter.guessRightLis = {
            mPresenter.getGuessRightDetails(it)
        }
        // Brings the next item into view: a reported position of 2 scrolls to position 3.
        mAdapter.rightWrongLis = { position ->
            rv_assess_points_q.smoothScrollToPosition(position + 1)
        }
        // A negative offset puts the item's top that many pixels above the list top, so the item's
        // lower part stays in view.
        mAdapter.etScrollLis = { position, bottom ->
            (rv_assess_points_q.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, -bottom)
        }
        mAdapter.diggLis = {
            mPresenter.diggComment(it)
        }
        mAdapter.toUserHomeLis = {
            ARouterUtils.goToUserHomeActivity(
                    it.avatar,
                    it.big_user_id,
                    it.nickname,
                    it.colleges_name,
                    it.postgraduate_name,
                    it.user_id,
                    it.is_official,
                    tabKey = "sheet", app_type = mPresenter.appType, app_id = mPresenter.appId)
        }
        // isMyComment is recomputed each time the menu opens, by comparing the comment's user id
        // with the current user's id for this app.
        mAdapter.showMenuLis = { temp,comment ->
            temp.isMyComment = (temp.user_id == UserUtils.getUserIDByAppId(mPresenter.appId))
            dialogHelper.showCommentMenuDialog(
                    "sheet",
                    mPresenter.appId,
                    mPresenter.appType,
                    mPresenter.sheetId,
                    mPresenter.sheetTypeId,
                    temp,
                    UserUtils.getIsOfficial(mPresenter.appId),
                    albumSelected = {
                        commentImgResult = it
                        ImageShowUtils.selectPhotos(mActivity, 1, false)
                    },
                    result = { flag, commentData, _ ->
                        if (flag == 2) {
                            // Flag 2 copies the edited content, image, ctime and publish time into
                            // the shown comment in place; any other flag removes the comment from
                            // the list.
                            comment.content = commentData?.content
                            comment.img_url = commentData?.img_url
                            comment.ctime = commentData?.ctime
                            comment.publish_time = commentData?.publish_time
                            mAdapter.notifyDataSetChanged()
                        } else {
                            mAdapter.data.remove(comment)
                            mAdapter.notifyDataSetChanged()
                        }

                    }, editCollDiggCount = {
                comment.digg_count = it
                mAdapter.notifyDataSetChanged()

            })
        }
        // The whole adapter list, comment items included, is handed to the presenter.
        mAdapter.commitLis = {
            mPresenter.commit(mAdapter.data)
        }
        ll_write_comment.clickWithTrigger {
            dialogHelper.showAddCommentDialog(
                    appId = mPresenter.appId,
                    appType = mPresenter.appType,
                    sheetId = mPresenter.sheetId,
                    sheetTypeId = mPresenter.sheetTypeId,
                    albumSelected = {
                        commentImgResult = it
                        ImageShowUtils.selectPhotos(mActivity, 1, false)
                    },
                    result = { _, commentData, isSuccess ->
                        if (isSuccess == true && commentData != null) {
                            // If there is no title item, indexOfFirst is -1 and the new comment is
                            // inserted at index 0.
                            val mutableList = mAdapter.data
                            // new comment goes right after the comment title item (type 3)
                            val indexOfFirst = mutableList.indexOfFirst {
                                it.itemType == 3
                            }
                            mAdapter.addData(indexOfFirst + 1, commentData)
                            // The list now holds a comment, so the empty-comments footer added by
                            // checkLYIsEmpty is dropped.
                            mAdapter.removeAllFooterView()
                            rv_assess_points_q.smoothScrollToPosition(indexOfFirst + 1)
                        }
                    })
        }

        // Paging is left to the presenter; showMoreComment ends the load-more state.
        sfl_assess_points_q.setOnLoadMoreListener {
            mPresenter.getMoreComment()
        }
        rv_assess_points_q.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Converts an adapter position into a data index. With one header, a first visible
                // position of 0 gives -1, the check below skips it, and the button keeps its
                // current state.
                val visibleItemPosition = layoutManager.findFirstVisibleItemPosition() - mAdapter.headerLayoutCount
               val data = mAdapter.data
                if (visibleItemPosition >= 0 && data.size>visibleItemPosition) {
                    val itemType = data[visibleItemPosition].itemType
                    // comment title (3) or comment content (4) is at the top
                    changeCommentStatus(itemType == 3 || itemType == 4)
                }
            }
        })
    }

    override fun initData() {
        mPresenter.getAccessPointsList()
        ll_comment.clickWithTrigger {
            // Tag 1 is set by changeCommentStatus while the comment section is at the top, so the
            // button goes back to position 0.
            if (ll_comment.tag == 1) {
                rv_assess_points_q.smoothScrollToPosition(0)
            } else {
                for (data in mAdapter.data) {
                    if (data.itemType == 3) {
                        // smoothScrollToPosition takes adapter positions, so the header count is
                        // added: with one header and the title at data index 5, this scrolls to 6.
                        // With no title item, the button does nothing.
                        rv_assess_points_q.smoothScrollToPosition(mAdapter.data.indexOf(data)+mAdapter.headerLayoutCount)
                        break
                    }
                }
            }
        }
    }

    override fun showSheetAD(list: MutableList<SheetADBean>) {
       // Each call adds one more header view, so repeated calls stack headers.
       val headerView =  LayoutInflater.from(mActivity).inflate(R.layout.header_assess_points_question,null)
        mAdapter.addHeaderView(headerView)
        // The title comes from the "title" argument and falls back to an empty string.
        headerView.findViewById<TextView>(R.id.tv_header_a_p_q_title).text = arguments?.getString("title")?:""
        if (list.isEmpty()) {
            headerView.findViewById<XUIRelativeLayout>(R.id.xrl_rv_header_a_p_q_ad).gone()
        } else {
            headerView.findViewById<XUIRelativeLayout>(R.id.xrl_rv_header_a_p_q_ad).visible()
            headerView.findViewById<RecyclerView>(R.id.rv_header_a_p_q).linear().adapter(AccessPointsADAdapter().apply {
                setNewData(list)
                // getOrNull ignores a click position outside the list.
                setOnItemClickListener { _, _, position ->
                    list.getOrNull(position)?.apply {
                        ARouterUtils.goToShopDetailActivity(this.service_id,1,this.app_id,this.app_type)
                    }
                }
            })
        }


    }

    override fun showAccessPointsList(list: MutableList<MultiItemEntity>) {
        // Replaces all items, then rechecks whether the empty-comments footer is needed.
        mAdapter.setNewData(list)
        checkLYIsEmpty()
    }

    override fun showGuessRightDialog(list: MutableList<AssessPointsDetails>) {
        DialogHelper.showGuessRightDetails(mActivity, list)
    }

    override fun showMoreComment(list: MutableList<CommentListItemBean>, isHaveMore: Boolean) {
        mAdapter.addData(list)
        if (isHaveMore) {
            // With more pages, the load-more state only finishes; otherwise
            // finishLoadMoreWithNoMoreData stops further load-more triggers.
            sfl_assess_points_q.finishLoadMore()
        } else {
            sfl_assess_points_q.finishLoadMoreWithNoMoreData()
        }
        // Appended comments may be the first ones, so the footer state is checked again.
        checkLYIsEmpty()
    }

    override fun commentCount(count: String) {
        // Integer.parseInt throws NumberFormatException if the text is not an integer.
        val commentCount = Integer.parseInt(checkNullOrEmptyReturn0(count))
        if (commentCount >= 10000) {
            // Counts from 10000 up are shown in units of 10000 with one decimal, truncated: 12345
            // becomes 1.2345 and shows as "1.2w", 99999 shows as "9.9w", and 10000 shows as
            // "1.0w".
            val decimalFormat = DecimalFormat("#.0")
            decimalFormat.roundingMode = RoundingMode.DOWN
            rb_comment_count.text = decimalFormat.format(BigDecimal(commentCount).movePointLeft(4)) + "w"
        } else {
            rb_comment_count.text = commentCount.toString()
        }
    }

    private fun changeCommentStatus(isComment: Boolean) {
        if (isComment) {
            // The ll_comment click handler reads this tag to choose between scrolling to the top
            // and jumping to the comment title.
            ll_comment.tag = 1
            rb_comment_count.inVisible()
            // In the comment section, the count badge is hidden and the button shows a go-top icon
            // with a back-to-top label.
            iv_comment.background = resources.getDrawable(R.drawable.icon_circle_go_top_black)
            iv_comment.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.black_333333))
            tv_comment_des.text = "返回顶部"
        } else {
            // Outside the comment section, the count badge comes back along with the comment icon
            // and the all-comments label.
            ll_comment.tag = 0
            rb_comment_count.visible()
            iv_comment.background = resources.getDrawable(R.drawable.ico_comment)
            iv_comment.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.black_333333))
            tv_comment_des.text = "全部留言"
        }
    }

    /**
     * The footer depends only on whether any comment content item exists, not on the total item
     * count.
     */
    private fun checkLYIsEmpty() {
        val mutableList = mAdapter.data
        // comment content items (type 4)
        val indexOfFirst = mutableList.filter {
            it.itemType == 4
        }
        if (indexOfFirst.isEmpty()) {
            // The footer count guard keeps repeated calls from stacking footers, and no empty
            // footer is added while any other footer is present.
            if (mAdapter.footerLayoutCount<=0) {
                mAdapter.addFooterView(showNullDataView().apply {
                    findViewById<TextView>(R.id.tv_content).text="暂无留言"
                })
            }
        } else {
            // Any comment present removes every footer, not only the empty-comments one.
            mAdapter.removeAllFooterView()
        }
    }

    /* 回调回来处理图片 */
    private var commentImgResult: ((url: String) -> Unit)? = null

    /* 回调回来后处理图片 */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled; a cancelled pick leaves
        // commentImgResult set.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            if (mSelected.size > 0) {
                // The callback is used once and cleared, so a later result without a new dialog
                // request does nothing.
                commentImgResult?.invoke(mSelected[0])
                commentImgResult = null
            } else {
                // An empty selection shows a failure toast and keeps the callback in place.
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

}
