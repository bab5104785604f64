/*
 * Shows a paged list of line marks and ideas for one sheet, and optionally one chapter, inside a
 * dialog. onBind wires the views, loads the first page of 20 at once, and lets the refresh
 * layout's load-more fetch later pages into the same adapter. Delete and edit actions on a row go
 * through CommentDialogHelper and then update the title counters and the adapter in place, with no
 * reload. Every request is held in one CompositeDisposable, which is disposed when the dialog
 * closes. Writing a new note closes this dialog and hands `result` to the add dialog.
 */
package com.lorlezo.lib_model.help

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterCSNote
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 写笔记列表Dialog
 */
internal class NoteListDialogBind(
    private val owner: CheatQDialogHelper,
    private val appId: String,
    private val appType: String,
    private val sheetId: String,
    private val albumSelected: ((AlbumBean?) -> Unit)?,
    private val chapterId: String?,
    private val result: (code: Int, isSub: Boolean) -> Unit
) : CustomDialog.OnBindView {
  override fun onBind(
      dialog: CustomDialog,
      v: View
  ) {
    // Holds the first-page request and every load-more request, so the dismiss listener can cancel
    // whichever is still running.
    val disposable = CompositeDisposable()
    // The next page to request. The first load uses 1 and then moves it to 2, so load-more asks
    // for 2, 3 and so on. It only moves forward after a successful response.
    var pageIndex = 1
    // These line-mark and idea counts are seeded from the first response. Deletes then lower them
    // locally and they are never fetched again.
    var sCount = 0
    var iCount = 0
    // A page with fewer than 20 rows is taken as the last one.
    val pageSize = 20

    val adapter = AdapterCSNote()
    adapter.setShowChapterName(false)

    val tvClose = v.findViewById<TextView>(R.id.tv_close)
    val tvTopBg = v.findViewById<TextView>(R.id.tv_top_bg)
    val tvTitleNum = v.findViewById<TextView>(R.id.tv_title_num)
    val xllWriteNote = v.findViewById<XUILinearLayout>(R.id.xll_write_note)
    val rvNote = v.findViewById<RecyclerView>(R.id.rv_note)
    val refreshLayout = v.findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    val scrollLinear = v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout)
    scrollLinear.setDismissLis {
      dialog.doDismiss()
    }
    adapter.setOnItemChildClickListener { adapter, view, position ->
      val item = adapter.data[position] as CommentListItemBean
      when(view.id){
        R.id.tv_c_s_n_delete->{
          DialogHelper.showDialog(
              owner.context,
              if (item.is_scribe == "1") "确定要删除此条划线吗？" else "确定要删除此条想法吗？", "取消", "删除"
          ) {
            // Line marks are deleted without a comment id; the row goes once the server deleted it.
            CommentDialogHelper(owner.context).deleteComment("sheet", "small_copy", appId, appType, item.question_id ?: "",
                commentId = if (item.is_scribe == "1") "" else item.comment_id ?: "",
                result = { _, isSuccess ->
                  if (isSuccess) {
                    // For example, with "3 条划线 · 5 条想法" shown, deleting a line mark changes the
                    // title to "2 条划线 · 5 条想法".
                    if (item.is_scribe == "1") sCount--
                    else iCount--

                    tvTitleNum.text = "$sCount 条划线 · $iCount 条想法"
                    adapter.data.remove(item)
                    adapter.notifyItemRemoved(position)
                  }
                }, isOfficial = UserUtils.bigIsOfficial, cTime = item.ctime ?: "")
          }

        }
        R.id.tv_c_s_n_edit->{
          val commentHelper = CommentDialogHelper(owner.context)
          // 编辑保存后刷新当前条目
          val ls: (Int, Boolean, String?, String?) -> Unit = { _, _, content, imgUrl ->
            item.content = content
            item.img_url = imgUrl
            adapter.notifyItemChanged(position)
          }
          // Two callbacks return from the edit dialog. `ls` rewrites the row's content and image
          // after a save. The trailing callback treats isSub with code 3 like a delete: it lowers
          // the matching counter and removes the row.
          commentHelper.showAddCommentDialog("sheet", null,
                  null, "small_copy", item.content ?: "", appId, appType,
                  item.question_id ?: "", this@NoteListDialogBind.sheetId, null,
                  item.comment_id ?: "", item.img_url ?: "", false,
                  null, false, null,
                  item.ctime ?: "", item.chapter_id ?: "", true, { code, isSub ->
            if (isSub && code == 3) {
              if (item.is_scribe == "1") sCount--
              else iCount--

              tvTitleNum.text = "$sCount 条划线 · $iCount 条想法"
              adapter.data.remove(item)
              adapter.notifyItemRemoved(position)
            }
          }, ls, albumSelected)
        }

      }
    }


    // 划线/想法抽屉
    refreshLayout.setEnableRefresh(false)
    // Pull-to-refresh is off, so new rows only come from load-more. The first page is requested by
    // hand at the end of onBind.
    refreshLayout.setEnableLoadMore(true)
    val nullView = LayoutInflater.from(owner.context).inflate(R.layout.null_c_s_c_note, null)
    // The empty view appears whenever the adapter has no rows, including after a failed first
    // load.
    adapter.setEmptyView(nullView)
    rvNote.linear().adapter(adapter)

    val loadMore: OnLoadMoreListener = OnLoadMoreListener {
      // Sends the same query as the first load but with the current pageIndex. Rows are appended,
      // and the title counts stay as they are.
      disposable.add(
          AllModelSingleton.getTiKuSCModel()
              .getSmallCopyIdeas(this.sheetId, chapterId, "", "", "new", "0", UserUtils.getUserIDByAppId(appId), appId, appType, pageIndex, pageSize,"","1")
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({ responseBody ->
                pageIndex++
                adapter.addData(responseBody.list ?: arrayListOf())
                // For example, a full page of 20 rows keeps load-more enabled, while 7 rows marks
                // the end of the list.
                if ((responseBody.list?.size?:0) < pageSize) {
                  refreshLayout?.finishLoadMoreWithNoMoreData()
                } else {
                  refreshLayout?.finishLoadMore()
                }
              }, {
                // A failed page ends paging for this dialog. pageIndex stays where it was, so
                // there is no retry.
                refreshLayout?.finishLoadMoreWithNoMoreData()
              })
      )
    }
    refreshLayout.setOnLoadMoreListener(loadMore)

    tvTopBg.clickWithTrigger {
      dialog.doDismiss()
    }
    tvClose.clickWithTrigger {
      dialog.doDismiss()
    }
    xllWriteNote.clickWithTrigger {
      // Dismissing first runs the dismiss listener, which cancels this dialog's requests before
      // the add dialog opens.
      dialog.doDismiss()
      val commentHelper = CommentDialogHelper(owner.context)
      commentHelper.showAddCommentDialog(
          "sheet", null, null, "small_copy", null,
          appId, appType, null,
          this@NoteListDialogBind.sheetId, null, null,
          null,false,null,false,null,
          null,
          this@NoteListDialogBind.chapterId?:"",
              false,
          result,
          null, albumSelected, null
      )
    }
    // Cancels pending requests so that no response can update these views after the dialog has
    // closed.
    dialog.setOnDismissListener(object : OnDismissListener {
      override fun onDismiss() {
        disposable.dispose()
      }
    })
    // The first page sets the title counts and replaces the adapter's data. A full page needs no
    // finishLoadMore here because no load-more is in progress.
    disposable.add(
        AllModelSingleton.getTiKuSCModel()
            .getSmallCopyIdeas(this.sheetId, chapterId, "", "", "new", "0", UserUtils.getUserIDByAppId(appId), appId, appType, pageIndex, pageSize,"","1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
              sCount = checkNullOrEmptyReturn0(responseBody.scribe_count).toInt()
              iCount = checkNullOrEmptyReturn0(responseBody.idea_count).toInt()
              tvTitleNum.text = "$sCount 条划线 · $iCount 条想法"
              pageIndex++
              adapter.setNewInstance(responseBody.list ?: arrayListOf())
              if ((responseBody.list?.size?:0) < pageSize) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
              }
            }, {
              refreshLayout?.finishLoadMoreWithNoMoreData()
              // On failure, an empty list brings up the empty view and load-more is switched off.
              adapter.setNewInstance(arrayListOf())
            })
    )
  }
}
