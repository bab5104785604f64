/*
 * Binds the question-ideas dialog: it wires a paged list of ideas to reply, menu, like, oppose and
 * user-home actions, and gives the dialog its close and write-note controls. A single page counter
 * and a single disposable bag are created per bind and shared by the load-more listener and the
 * reload action. The hidden tv_temp_click view serves as the reload trigger: clicking it
 * programmatically runs the first load, and it runs again when the last item is deleted. Requests
 * are added to the bag, which is handed to the dismiss listener.
 */
package com.lorlezo.lib_model.help

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.CommonIdeasAdapter
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

typealias QIdeasDialogState = QIdeasDialogBinder

/**
 * Constructor values are internal so the separate action objects, which receive this binder, can
 * read them.
 */
class QIdeasDialogBinder(
    internal val cheatHelper: CheatQDialogHelper,
    internal val userId: String,
    internal val appId: String,
    internal val appType: String,
    internal val bean: CSQuestionBean,
    internal val sheetId: String,
    internal val chapterId: String?,
    internal val albumSelected: (((String) -> Unit) -> Unit)?,
    internal val adList: List<SheetADBean>,
    internal val result: ((Int, Boolean) -> Unit)?
) : CustomDialog.OnBindView {
    /**
     * Called with the dialog's inflated view; everything it creates lives only as long as this
     * binding.
     */
    override fun onBind(
        dialog: CustomDialog,
        v: View
    ) {
        val ivClose = v.findViewById<ImageView>(R.id.iv_close)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvTopBg = v.findViewById<TextView>(R.id.tv_top_bg)
        val tvTempClick = v.findViewById<TextView>(R.id.tv_temp_click)
        val xllWriteNote = v.findViewById<XUILinearLayout>(R.id.xll_write_note)
        val rvIdeas = v.findViewById<RecyclerView>(R.id.rv_ideas)
        val refreshLayout = v.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val llLayout = v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
        val compositeDisposable = CompositeDisposable()
        // Page counter shared with the load-more listener and the reload click
        val currentPage = Ref.IntRef()
        currentPage.element = 1
        val pageSize = 20
        val ideasAdapter = CommonIdeasAdapter(cheatHelper.context)
        ideasAdapter.opposClick = OpposeSmallCopyIdeaAction(this, compositeDisposable)
        ideasAdapter.diggClick = DiggSmallCopyIdeaAction(this, compositeDisposable)
        ideasAdapter.toUserHome = OpenUserHomeAction(this)
        // A zero reply count (compared as the text "0") opens the add-comment dialog in place; any
        // other count navigates to the reply screen.
        ideasAdapter.replyClick = { item, position ->
            if (item.reply_num.checkLessThan0Return0() == "0") {
                val commentHelper = CommentDialogHelper(cheatHelper.context)
                commentHelper.showAddCommentDialog(
                    "sheet",
                    item.user_id ?: "",
                    item.nickname + " ",
                    "small_copy",
                    "",
                    appId,
                    appType,
                    bean.question_id ?: "",
                    sheetId,
                    "110",
                    item.comment_id ?: "",
                    chapterId = chapterId ?: "",
                    isCommentList = true,
                    result = { _, sc ->
                        if (sc) {
                            // Only reached from a count of "0", so a successful reply turns it
                            // into "1" and redraws that row.
                            item.reply_num = (item.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                            ideasAdapter.notifyItemChanged(position)
                        }
                    },
                    albumSelected = albumSelected
                )
            } else {
                ARouterUtils.goToCommentReplyActivity(
                    item.comment_id ?: "",
                    "sheet", "sheet",
                    "small_copy", item.user_id ?: "", sheetId, "110",
                    bean.question_id ?: "", appType, appId, chapterId = item.chapter_id
                )
            }
        }

        // Marks whether the item belongs to the current app user before the menu opens, so the
        // menu can offer owner-only actions.
        ideasAdapter.showMenuClick = { tempBean, item, position ->
            tempBean.isMyComment = (item.user_id == UserUtils.getUserIDByAppId(appId))
            val commentHelper = CommentDialogHelper(cheatHelper.context)
            commentHelper.showNewCommentMenuDialog(
                "sheet", bean.question_id ?: "",
                appId, appType, sheetId, "110", "small_copy",
                tempBean, false, UserUtils.bigIsOfficial,
                chapterId = chapterId ?: "", isCommentList = true,
                albumSelected = albumSelected, result = { actionType, sc ->
                    if (sc) {
                        // Action 1 counts a new reply and action 3 removes the item; any other
                        // action type leaves the list unchanged.
                        when (actionType) {
                            // reply added
                            1 -> {
                                item.reply_num = (item.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                                ideasAdapter.notifyItemChanged(position)
                            }
                            // comment deleted
                            3 -> {
                                // Deleting the only loaded item does not remove it here; it runs
                                // the same reload as the first load.
                                if (ideasAdapter.data.size == 1) {
                                    tvTempClick.performClick()
                                } else {
                                    ideasAdapter.data.remove(item)
                                    ideasAdapter.notifyItemRemoved(position)
                                }
                            }
                        }
                    }
                },
                editResult = { _, sc, content, imgUrl ->
                    if (sc) {
                        // An edit replaces text and image in place without refetching.
                        item.content = content
                        item.img_url = imgUrl
                        ideasAdapter.notifyItemChanged(position)
                    }
                })
        }
        // Inflated with no parent and attached as the adapter's header; the reload action also
        // receives it.
        val headerView =
            LayoutInflater.from(cheatHelper.context).inflate(R.layout.headr_s_c_q_ideas, null)
        ideasAdapter.addHeaderView(headerView)
        llLayout.setDismissLis {
            dialog.doDismiss()
        }
        // Pull-to-refresh is off, so paging happens only through load-more and the reload trigger.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        rvIdeas.linear().adapter(ideasAdapter)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Asks for the page held in currentPage, sorted by digg_count, on an io thread
                // with results delivered on the main thread.
                val moreDis = AllModelSingleton.tiKuSCModel.getSmallCopyIdeas(
                    sheetId, chapterId ?: "", bean.question_id ?: "", "", "new", "2",
                    UserUtils.getUserIDByAppId(appId), appId, appType, currentPage.element, pageSize, "digg_count"
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The page advances only on success, so a failed request does not skip a
                        // page.
                        currentPage.element++
                        ideasAdapter.addData(it.list ?: mutableListOf())
                        // A short page ends paging: 7 of 20 items means no more data, while a full
                        // 20 allows another load.
                        if ((it.list?.size ?: 0) < pageSize) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout?.finishLoadMore()
                        }
                    }, {
                        // Any error also marks the list as having no more data, so load-more stops
                        // until a reload.
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    })
                // Kept in the shared bag so the dismiss listener below can reach pending requests.
                compositeDisposable.add(moreDis)
            }
        })
        tvTopBg.clickWithTrigger {
            dialog.doDismiss()
        }
        ivClose.clickWithTrigger {
            dialog.doDismiss()
        }
        xllWriteNote.clickWithTrigger(block = SmallCopyCommentAction(this, dialog))
        dialog.setOnDismissListener(DisposeOnDismissListener(compositeDisposable))
        tvTempClick.clickWithTrigger(
            block = LoadSmallCopyIdeasAction(
                this, currentPage, compositeDisposable, pageSize, tvTitle, headerView, ideasAdapter, refreshLayout
            )
        )
        // Runs the first load as soon as the dialog is bound.
        tvTempClick.performClick()
    }
}
