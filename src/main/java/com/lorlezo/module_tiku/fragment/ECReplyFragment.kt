/*
 * Shows one error-report entry as a header above a pinned-section list of its replies. The header
 * is filled from mPresenter.headerBean, and pages of replies arrive through showList and
 * loadMoreList. Menu and write dialogs come from ErrorCDialogHelper, and their submit callbacks
 * call the presenter, which reports back through updateErrorSuccess or deleteErrorSuccess. Image
 * picking is shared through imgSelectResult: a dialog stores its callback, the photo picker opens,
 * and onActivityResult hands over the first path. headView must be inflated before initRecycle
 * adds it to the adapter and before showHeaderData can fill it.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ErrorCDialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.ErrorCorrectionReplyAdapter
import com.lorlezo.module_tiku.contract.ECReplyContract
import com.lorlezo.module_tiku.presenter.ECReplyPresenter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import kotlinx.android.synthetic.main.fragment_reply_e_r.*
import kotlinx.android.synthetic.main.head_view_error_c_reply.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 报错详情与回复列表
 */
class ECReplyFragment : BasePresenterFragment<String, ECReplyContract.View, ECReplyContract.Presenter>(), ECReplyContract.View {

    var mPresenter = ECReplyPresenter()
    /**
     * Null until initView inflates it; showHeaderData does nothing while it is null.
     */
    private var headView: View? = null

    internal val ecHelper: ErrorCDialogHelper by lazy {
        ErrorCDialogHelper(mActivity)
    }

    /**
     * Lazily attached to the host activity's window and shared by the adapter rows and the
     * header's agree animation, so both draw into the same overlay.
     */
    private val explosionField by lazy {
        ExplosionField.attach2Window(mActivity as Activity)
    }

    private val mAdapter by lazy {
        ErrorCorrectionReplyAdapter(explosionField)
    }

    override fun getPresenter(): ECReplyPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_reply_e_r
    }

    override fun initView() {
        // Inflated here so that initRecycle, called a few lines later, can add it as the adapter
        // header.
        headView = layoutInflater.inflate(R.layout.head_view_error_c_reply, null)
        // If the presenter has no header bean yet, the header keeps its layout defaults until the
        // presenter calls showHeaderData itself.
        val bean = mPresenter.headerBean
        if (bean != null) {
            showHeaderData(bean)
        }
        initRecycle()
        refreshLayout.setOnRefreshListener {
            mPresenter.getNewList()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.getMoreList()
        }
        bottomLayout.clickWithTrigger() {
            mPresenter.headerBean?.let {
                // Replies to the header entry. Position -1 is passed because the header is not a
                // row of the list, whereas list replies pass their row index.
                ecHelper.showWriteECDialog(it.big_user_id, it.nickname, null, "", "", true, "", false, {
                    // The inner `it` is the dialog's image callback, not the bean. It is parked in
                    // imgSelectResult until onActivityResult delivers a chosen path.
                    imgSelectResult = it
                    ImageShowUtils.selectPhotos(mActivity as Activity, this, 1, false)
                }, { content, path ->
                    mPresenter.addErrorComment(it, content, path, -1)
                })
            }
        }
    }

    private fun initRecycle() {
        // 1 is the view type handed to the pinned-header decoration; itemChange treats rows of
        // type 2 as the reply entries.
        val itemDecoration = PinnedHeaderItemDecoration.Builder(1)
                .create()
        recycleView.run {
            addItemDecoration(itemDecoration)
            linear().adapter(mAdapter)
        }
        headView?.run {
            // The header counts in adapter positions, which is why updateErrorSuccess offsets by
            // headerLayoutCount.
            mAdapter.addHeaderView(this)
        }
        //条目点击事件
        mAdapter.setItemClickLis { itemBean, i ->
            ecHelper.showErrorCMenuDialog(mActivity as Context, itemBean.nickname + "：" + itemBean.content, mPresenter.isOfficial, itemBean.big_user_id != UserUtils.getBigUserID(), itemBean.big_user_id == UserUtils.getBigUserID(), {
                // The menu gets a "nickname：content" preview, the official flag, and whether the
                // entry is someone else's or the current user's. The callbacks that follow are
                // reply, report, edit, delete, an empty slot, and editErrorCCollAndOppo with the
                // chosen string.
                ecHelper.showWriteECDialog(itemBean.big_user_id, itemBean.nickname, null, "", "", true, "", false, {
                    imgSelectResult = it
                    ImageShowUtils.selectPhotos(mActivity as Activity, this, 1, false)
                }, { content, path ->
                    mPresenter.addErrorComment(itemBean, content, path, i)
                })
            }, {
                // The report dialog carries the presenter's app and tab keys, and the picked
                // reason is passed to report.
                ecHelper.showReportDialog(itemBean.nickname, itemBean.content, mPresenter.appId, mPresenter.appType, mPresenter.tabKey) {
                    mPresenter.report(itemBean, it)
                }
            }, {
                // The edit variant is prefilled with the entry's content, image and ctime. It
                // passes null in the reply-submit slot and supplies updateErrorCorrection in the
                // later slot, keeping row index i for the refresh.
                ecHelper.showWriteECDialog("", "", itemBean.content, ""
                        , itemBean.img_url, true, itemBean.ctime, mPresenter.isOfficial, {
                    imgSelectResult = it
                    ImageShowUtils.selectPhotos(mActivity as Activity, this, 1, false)
                }, null, { content, path ->
                    mPresenter.updateErrorCorrection(itemBean, content, path, i)
                })
            }, {
                // Success comes back through deleteErrorSuccess with the same index i.
                mPresenter.deleteErrorCorrection(itemBean, i)
            }, { edit_content, new_img_url ->
            }, { string ->
                mPresenter.editErrorCCollAndOppo(itemBean, string.toString(), i)
            })
        }
        // List rows leave agree and oppose to the presenter, while the header updates its own
        // counts before calling the same methods.
        mAdapter.setDiggLis {
            mPresenter.correctionDigg(it)
        }
        mAdapter.setOppoLis {
            mPresenter.correctionOppo(it)
        }
        // isPl true opens an inline reply dialog. Otherwise a new ECReplyActivity opens with the
        // bean serialized to JSON plus the sheet, tab and app keys, so the nested thread gets its
        // own screen.
        mAdapter.setReplyLis { bean, position, isPl ->
            if (isPl) {
                ecHelper.showWriteECDialog(bean.big_user_id, bean.nickname, null, "", "", true, "", false, {
                    imgSelectResult = it
                    ImageShowUtils.selectPhotos(mActivity as Activity, this, 1, false)
                }, { content, img ->
                    mPresenter.addErrorComment(bean, content, img, position)
                })
            } else {
                ARouter.getInstance().build("/module_tiku/ECReplyActivity")
                        .withString("ERROR_C_STR", GsonUtils.toJson(bean))
                        .withString("sheet_id", mPresenter.sheetID)
                        .withString("tab_key", mPresenter.tabKey)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType).navigation()
            }
        }
        // Opens the author's home page, using the same argument order as the header title click in
        // showHeaderData.
        mAdapter.setToUserLis {
            ARouterUtils.goToUserHomeActivity(it.avatar, it.big_user_id, it.nickname, it.location, it.postgraduate_name, it.user_id, it.is_official, null, mPresenter.tabKey, mPresenter.appType, mPresenter.appId, "")
        }

    }

    /**
     * Rebinds every header view and click listener from bean, so it can be called again after the
     * bean changes. Agree and oppose update the bean's flag and count locally before the presenter
     * call. For example, is_digg "0" with digg_count "5" becomes "1" and "6", showing 已赞同(6), and
     * a second tap returns to 赞同(5).
     */
    override fun showHeaderData(bean: ErrorCBean) {
        headView?.run {
            title_layout.clickWithTrigger {
                ARouterUtils.goToUserHomeActivity(bean.avatar, bean.big_user_id, bean.nickname, bean.location, bean.postgraduate_name, bean.user_id, bean.is_official, null, mPresenter.tabKey, mPresenter.appType, mPresenter.appId, "")
            }
            iv_e_header_img.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(mActivity as Context, it, bean.img_url, true)
            }
            diggLayout.clickWithTrigger {
                if ("1" == bean.is_digg) {
                    bean.is_digg = "0"
                    val count = checkNullOrEmptyReturn0(bean.digg_count).toInt()
                    bean.digg_count = (count - 1).toString()
                } else {
                    explosionField.explode(diggText)
                    // Brings diggText back to full scale and opacity after the explosion effect
                    // runs on it.
                    diggText?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.alpha(1.0f)?.start()
                    bean.is_digg = "1"
                    val count = checkNullOrEmptyReturn0(bean.digg_count).toInt()
                    bean.digg_count = (count + 1).toString()
                }
                diggText?.text = StringBuilder().append(if ("1" == bean.is_digg) "已赞同(" else "赞同(").append(checkNullOrEmptyReturn0(bean.digg_count)).append(')').toString()
                mPresenter.correctionDigg(bean)
            }
            opposLayout.clickWithTrigger {
                if ("1" == bean.is_oppos) {
                    bean.is_oppos = "0"
                    val count = checkNullOrEmptyReturn0(bean.oppos_num).toInt()
                    bean.oppos_num = (count - 1).toString()
                } else {
                    bean.is_oppos = "1"
                    val count = checkNullOrEmptyReturn0(bean.oppos_num).toInt()
                    bean.oppos_num = (count + 1).toString()
                }
                opposText?.text = StringBuilder().append(if ("1" == bean.is_oppos) "已反对(" else "反对(").append(checkNullOrEmptyReturn0(bean.oppos_num)).append(')').toString()
                mPresenter.correctionOppo(bean)
            }
            GlideApp.with(mActivity as FragmentActivity).load(bean.avatar).apply(GlideHelp.userIconOptions()).into(userIcon)
            userName?.text = bean.nickname
            var sb: SpanUtils = SpanUtils()
            // Official authors get an orange name and their official title. For accounts UserUtils
            // marks as larger officials, the badge icons are shown and the location is left out.
            // Other authors get a blue name and their location, falling back to 青禾考生 when the
            // location is null or empty. The publish time always ends the line.
            if (UserUtils.getIsOfficialByType(bean.is_official)) {
                SkinManager.get().setTextViewColor(headView?.userName, R.color.color_ff7a57)
                val name = UserUtils.getOfficialName(bean.is_official)
                if (name != null) {
                    sb.append(name).append(" ")
                } else {
                    sb.append("").append(" ")
                }
                if (UserUtils.getIsOfficialLager(bean.is_official)) {
                    official_icon?.run {
                        visible()
                    }
                    userName_official?.run {
                        visible()
                    }
                } else {
                    official_icon?.run {
                        gone()
                    }
                    userName_official?.run {
                        gone()
                    }
                    if (!bean.location.isNullOrEmpty()) {
                        sb.append(bean.location).append(" ")
                    }
                }
            } else {
                SkinManager.get().setTextViewColor(headView?.userName, R.color.color_2D549A)
                official_icon?.run {
                    gone()
                }
                userName_official?.run {
                    gone()
                }
                if (!bean.location.isNullOrEmpty()) {
                    sb.append(bean.location).append(" ")
                } else {
                    sb.append("青禾考生").append(" ")
                }

            }
            val time = bean.publish_time
            if (time != null) {
                sb.append(time)
            } else {
                sb.append("")
            }
            current_location_and_time?.text = sb.create()

            // Statuses "2", "3" and "4" each load their own badge. Any other value, including
            // null, makes the badge invisible, which keeps its space in the layout.
            when (bean.status) {
                "2" -> {
                    GlideApp.with(mActivity as FragmentActivity)
                            .load(R.drawable.ic_jc_status_2)
                            .into(iv_header_error_status)
                    iv_header_error_status.visible()
                }
                "3" -> {
                    GlideApp.with(mActivity as FragmentActivity)
                            .load(R.drawable.ic_jc_status_3)
                            .into(iv_header_error_status)
                    iv_header_error_status.visible()
                }
                "4" -> {
                    GlideApp.with(mActivity as FragmentActivity)
                            .load(R.drawable.ic_jc_status_4)
                            .into(iv_header_error_status)
                    iv_header_error_status.visible()
                }
                else -> {
                    iv_header_error_status.inVisible()
                }
            }
            sb = SpanUtils()
            // Only rewards "1", "2" and "3" add a badge, drawn at 63×20 dp. The badge is a
            // CenterImageSpan placed on the appended spaces ahead of the content text.
            if (bean.reward == "2" || bean.reward == "3" || bean.reward == "1") {
                val drawable: Drawable?
                sb.append(" ")
                drawable = when (bean.reward) {
                    "2" -> {
                        SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_2)
                    }
                    "3" -> {
                        SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_3)
                    }
                    else -> {
                        SkinManagerUtils.getDrawable(context, R.drawable.ic_jc_day_1)
                    }
                }
                drawable?.setBounds(0, 0, SizeUtils.dp2px(63f), SizeUtils.dp2px(20f))
                val span = CenterImageSpan(drawable, 1)
                sb.append("  ")
                        .setSpans(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            sb.append(" ").append(bean.content)
            tv_e_header_content?.text = sb.create()
            // Recomputed here because the click handlers above only rewrite these texts after a
            // tap.
            diggText?.text = StringBuilder().append(if ("1" == bean.is_digg) "已赞同(" else "赞同(").append(checkNullOrEmptyReturn0(bean.digg_count)).append(')').toString()
            opposText?.text = StringBuilder().append(if ("1" == bean.is_oppos) "已反对(" else "反对(").append(checkNullOrEmptyReturn0(bean.oppos_num)).append(')').toString()
            // img_url is assumed non-null here; an empty value hides the image view entirely.
            if (bean.img_url.isEmpty()) {
                iv_e_header_img.gone()
            } else {
                iv_e_header_img.visible()
                GlideApp.with(mActivity as FragmentActivity).load(bean.img_url).into(iv_e_header_img)
            }
        }
    }

    override fun showList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean) {
        // The type and comment flags are set before setNewData so that the new rows bind with
        // current values. A missing header bean counts as not a comment.
        mAdapter.setJcType(mPresenter.jcType)
        mAdapter.setIsComment(mPresenter.headerBean?.isComment ?: false)
        mAdapter.setNewData(list)
        // A refresh always ends the refresh animation, and when there are no more pages, loading
        // more is turned off.
        refreshLayout.finishRefresh()
        if (!haveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        }

    }

    override fun loadMoreList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean) {
        // Appends the page. Loading more is either finished normally or, on the last page, marked
        // as having no more data.
        mAdapter.addData(list)
        if (!haveMore) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    override fun updateErrorSuccess(position: Int) {
        // Adapter positions include the header view. With one header, data position 0 is notified
        // as adapter item 1.
        mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
    }

    override fun deleteErrorSuccess(position: Int) {
        mAdapter.remove(position)
    }

    /**
     * Receives updated beans on the main thread from other screens, so that counts changed in a
     * nested thread show up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemChange(bean: ErrorCBean) {
        for (entity in mAdapter.data) {
            if (entity.itemType == 2) {
                // Matches by question_feedback_id only among type-2 rows. The loop copies the five
                // counters, redraws the whole list, and stops at the first match.
                if (entity?.data?.question_feedback_id == bean.question_feedback_id) {
                    entity?.data?.run {
                        digg_count = bean.digg_count
                        is_digg = bean.is_digg
                        oppos_num = bean.oppos_num
                        is_oppos = bean.is_oppos
                        reply_num = bean.reply_num
                    }
                    mAdapter.notifyDataSetChanged()
                    break
                }
            }

        }

    }

    /**
     * Set by a dialog just before the photo picker opens, and cleared once a path is delivered.
     */
    private var imgSelectResult: ((String) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1202 with RESULT_OK is handled. A cancelled pick leaves the callback in
        // place for the next selection.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val pathList = Matisse.obtainPathResult(data)
            if (pathList.size > 0) {
                // Only the first selected path is used. The callback is cleared afterwards, so a
                // later result cannot reach an old dialog.
                imgSelectResult?.invoke(pathList[0])
                imgSelectResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }

        }
    }
}
