/*
 * Shows a cheat sheet's notes (scribes and ideas) in a list inside a refresh layout. Loading and
 * paging go to CheatSheetNotePresenter, which answers through the View callbacks showNoteList,
 * showMoreNoteList and showCountDes. The sheet and app ids come from a CheatSheetViewModel scoped
 * to the host activity. Row buttons delete through CommentDialogHelper, open the edit dialog, or
 * route to CheatSheetQuestionActivity. Picking a photo for the edit dialog takes two steps: the
 * dialog's callback is stored in imgResult, and onActivityForResult, a plain method rather than
 * the framework override, later passes it the chosen path.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.adapter.AdapterCSNote
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetNoteContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetNotePresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_cheat_sheet_note.*

class CheatSheetNoteFragment : LazyBaseFragmentForVp2<String, CheatSheetNoteContract.View, CheatSheetNoteContract.Presenter>(), CheatSheetNoteContract.View {

    // Created eagerly, and getPresenter hands out this same instance, so the presenter that loads
    // the list is the one whose isScribe and order this fragment reads.
    var mPresenter: CheatSheetNotePresenter = CheatSheetNotePresenter()

    // Taken from the activity's ViewModelStore, so every fragment of the same activity gets the
    // same instance and the same sheetId, appId and appType.
    private val viewModel: CheatSheetViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(CheatSheetViewModel::class.java)
    }

    // Pending photo callback from the edit dialog. albumSelected sets it, and onActivityForResult
    // calls it once and then clears it.
    private var imgResult: ((String) -> Unit)? = null

    // Lazy, so the helper is built with mActivity on first use, after the fragment is attached.
    private val commentDialogHelper: CommentDialogHelper by lazy {
        CommentDialogHelper(mActivity)
    }

    override fun initLayoutId(): Int = R.layout.fragment_cheat_sheet_note

    override fun initView() {
        rv_c_s_n.linear().adapter(AdapterCSNote().apply {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.null_c_s_note, null)
            val ivNull = view.findViewById<ImageView>(R.id.iv_null)
            // The empty view keeps the layout's own image in scribe mode and switches to the idea
            // image otherwise.
            if (!mPresenter.isScribe) {
                ivNull.setImageResource(R.drawable.null_c_s_c_idea)
            }
            setEmptyView(view)
            // Clicks are told apart by the child view's id. Position and item come from the
            // adapter at click time and are reused by the async callbacks below.
            setOnItemChildClickListener { adapter, view, position ->
                val itemBean = adapter.data[position] as CommentListItemBean
                when (view.id) {
                    R.id.tv_c_s_n_delete -> {
                        // The wording depends on is_scribe == "1", and the delete request is only
                        // sent when the callback's flag is true.
                        DialogHelper.showDialog(mActivity as Context, if (itemBean.is_scribe == "1") "确定要删除此条划线吗？" else "确定要删除此条想法吗？", "取消", "删除") {
                            if (it) {
                                // scribes are deleted without a comment id
                                viewModel.run {
                                    commentDialogHelper.deleteComment(
                                        "sheet",
                                        "small_copy",
                                        appId,
                                        appType,
                                        itemBean.getQuestion_id() ?: "",
                                        commentId = if (itemBean.is_scribe == "1") "" else itemBean.getComment_id().emptyWithDefault(""),
                                        result = { _, isSuccess ->
                                            if (isSuccess) {
                                                mPresenter.deleteSuccess(itemBean)
                                                // When the deleted row was the last one, the list is
                                                // reloaded instead of shrunk: autoRefresh waits 100
                                                // ms and, since its last argument is false, fires
                                                // the refresh listener below, which reloads the list
                                                // and the header. Otherwise the bean is removed from
                                                // the data and only that row is animated out.
                                                if (adapter.data.size <= 1) {
                                                    srl_c_s_n.autoRefresh(100, 250, 1f, false)
                                                } else {
                                                    val index = position
                                                    adapter.data.remove(itemBean)
                                                    adapter.notifyItemRemoved(index)
                                                }
                                            }
                                        },
                                        isOfficial = UserUtils.getBigIsOfficial(),
                                        cTime = itemBean.ctime ?: ""
                                    )
                                }
                            }
                        }
                    }
                    R.id.tv_c_s_n_edit -> {
                        viewModel.run {
                            // The same dialog both edits and deletes. A successful result of type
                            // 3 takes the same removal path as the delete button. editResult
                            // writes the new text and image into the bean. albumSelected stores
                            // the dialog's callback and opens the picker for one photo.
                            commentDialogHelper.showAddCommentDialog(
                                "sheet",
                                commentSource = "small_copy",
                                etContent = itemBean.content ?: "",
                                appId = appId,
                                appType = appType,
                                questionId = itemBean.question_id ?: "",
                                sheetId = sheetId,
                                sheetTypeId = sheetTypeId,
                                commentId = itemBean.getComment_id() ?: "",
                                commentImg = itemBean.img_url ?: "",
                                cTime = itemBean.ctime ?: "",
                                chapterId = itemBean.chapter_id ?: "",
                                result = { type, isSuccess ->
                                    if (isSuccess && type == 3) {
                                        mPresenter.deleteSuccess(itemBean)
                                        if (adapter.data.size <= 1) {
                                            srl_c_s_n.autoRefresh(100, 250, 1f, false)
                                        } else {
                                            val index = position
                                            adapter.data.remove(itemBean)
                                            adapter.notifyItemRemoved(index)
                                        }
                                    }
                                },
                                editResult = { type, isSuccess, content, imgUrl ->
                                    if (isSuccess) {
                                        // The bean is changed in place, so only this row is
                                        // redrawn and no reload is needed.
                                        itemBean.content = content
                                        itemBean.img_url = imgUrl
                                        adapter.notifyItemChanged(position)
                                    }
                                },
                                albumSelected = {
                                    this@CheatSheetNoteFragment.imgResult = it
                                    ImageShowUtils.selectPhotos(mActivity as Activity, 1, false)
                                }
                            )
                        }
                    }
                    // Tapping the photo, text, title or chapter name opens the question page for
                    // this item's chapter, passing sheet data from the view model and chapter data
                    // from the bean.
                    R.id.rl_c_s_n_photo, R.id.tv_c_s_n_content, R.id.tv_c_s_n_title, R.id.tv_c_s_n_chapter_name -> {
                        // The shared chapter list is emptied before the new page opens.
                        QuestionConstants.setCSChapter(arrayListOf())
                        ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                            .withString("sheet_id", viewModel.sheetId)
                            .withString("sheet_type", viewModel.sheetTypeId)
                            .withString("title", itemBean.chapter_title)
                            .withString("chapter_id", itemBean.chapter_id)
                            .withString("chapter_parent_id", itemBean.parent_id)
                            .withString("app_id", viewModel.appId)
                            .withString("app_type", viewModel.appType)
                            .withString("sheet_name", viewModel.sheetName)
                            .withString("sheet_img", viewModel.sheetInfoNewBean?.img_url)
                            .withString("share_url", viewModel.sheetInfoNewBean?.share_smallcopy_url)
                            .withString("real_tab_key", viewModel.sheetInfoNewBean?.tab_key)
                            .withString("real_tab_type", viewModel.sheetInfoNewBean?.tab_type)
                            .withString("question_id", itemBean.question_id)
                            .withBoolean("is_next_chapter", false)
                            .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                            .navigation(mActivity as Context)
                    }
                }
            }
        })
        // Pull-to-refresh reloads the first page. The refresh triggered after deleting the last
        // row also lands here.
        srl_c_s_n.setOnRefreshListener {
            viewModel.run {
                mPresenter.getSheetNoteList(sheetId, appId, appType)
            }
        }
        // Load-more asks the presenter for the next page, and the result is appended in
        // showMoreNoteList.
        srl_c_s_n.setOnLoadMoreListener {
            viewModel.run {
                mPresenter.getMoreSheetNoteList(sheetId, appId, appType)
            }
        }
        // The tag holds the sort state: 1 means the next tap sorts by "ctime", 2 means it sorts by
        // "chapter_id". Starting at 1, the first tap sets the tag to 2, shows "按时间排序" and requests
        // "ctime"; the second tap returns to 1 and "chapter_id".
        tv_c_s_n_order.tag = 1
        tv_c_s_n_order.clickWithTrigger {
            // The wait dialog is closed by hideDialog, which is called in showNoteList.
            showWaitDialog("加载中...")
            if (tv_c_s_n_order.tag == 1) {
                tv_c_s_n_order.tag = 2
                tv_c_s_n_order.text = "按时间排序"
                viewModel.run {

                    mPresenter.changeOrder(sheetId, "ctime", appId, appType)
                }
            } else {
                tv_c_s_n_order.tag = 1
                tv_c_s_n_order.text = "按学科排序"

                viewModel.run {

                    mPresenter.changeOrder(sheetId, "chapter_id", appId, appType)
                }
            }
        }


    }

    // Runs on first visibility. Offline it shows the error view, and its retry action calls this
    // method again, so it keeps retrying until a network is found.
    override fun onFragmentFirstVisible() {
        if (NetworkUtils.isConnected()) {
            showLoadDataNetSuccess()
            viewModel.run {
                showWaitDialog("加载中...")
                mPresenter.getSheetNoteList(sheetId, appId, appType)
            }
        } else {
            showLoadDataNetError {
                onFragmentFirstVisible()
            }
        }
    }


    // Replaces the whole list. An empty result hides the count and sort header and its divider
    // line.
    override fun showNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean) {
        if (data.isEmpty()) {
            ll_c_s_n_top.gone()
            ll_c_s_n_top_line.gone()
        } else {
            ll_c_s_n_top.visible()
            ll_c_s_n_top_line.visible()
        }
        (rv_c_s_n.adapter as AdapterCSNote).orderType = mPresenter.order
        (rv_c_s_n.adapter as AdapterCSNote).setNewInstance(data)
        // setNoMoreData(!haveMore) resets the no-more-data state after each reload, so a new order
        // or a refresh can page again.
        srl_c_s_n.finishRefresh()
        srl_c_s_n.setNoMoreData(!haveMore)
        hideDialog()
    }

    // Appends the next page to the rows already shown. The footer ends in no-more-data mode when
    // haveMore is false.
    override fun showMoreNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean) {
        (rv_c_s_n.adapter as AdapterCSNote).addData(data)
        if (!haveMore) {
            srl_c_s_n.finishLoadMoreWithNoMoreData()
        } else {
            srl_c_s_n.finishLoadMore()
        }
    }

    override fun showCountDes(des: String) {
        tv_c_s_n_count.text = des
    }

    // Only request code 1202 with RESULT_OK is handled. If the picker returns no path, a toast is
    // shown and imgResult stays set. If the picker is cancelled, nothing happens and the callback
    // also stays.
    fun onActivityForResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1202 -> {
                if (resultCode == Activity.RESULT_OK) {//photo获取
                    val path = Matisse.obtainPathResult(data)
                    if (path.size > 0){
                        imgResult?.invoke(path[0])
                        imgResult = null
                    }else{
                        ToastUtils.showShort("图片选择失败")
                    }
                }
            }
        }
    }

    // Returns the single presenter field, so the base class binds the view to the instance this
    // fragment calls.
    override fun getPresenter(): IPresenter<CheatSheetNoteContract.View> = mPresenter

    companion object {
        /**
         * The scribe flag is passed only as the "isScribe" argument in the Bundle.
         */
        fun getInstance(isScribe: Boolean): CheatSheetNoteFragment {
            return CheatSheetNoteFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isScribe", isScribe)
                }
            }
        }
    }
}
