/*
 * Runs a keyword search over comments. Submitting the SearchView or tapping the search button asks
 * the presenter to refresh. The presenter reads the query through getKeyWords and answers through
 * showSearchResult, refreshSuccess and loadMoreSuccess, which fill the list and stop the
 * SmartRefreshLayout indicators. Taps on list items go straight to the presenter. The per-comment
 * menu can open a photo picker, and its result comes back through onActivityResult to a callback
 * the dialog supplied. initView builds the adapter and listeners, so the presenter's results are
 * only shown once it has run.
 */
package com.lorlezo.module_tiku_online.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.adapter.CommonSearchAdapter
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CommentSearchContract
import com.lorlezo.module_tiku_online.presenter.CommentSearchPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import org.greenrobot.eventbus.EventBus

class CommentSearchFragment : BasePresenterFragment<String, CommentSearchContract.View, CommentSearchContract.Presenter>(), CommentSearchContract.View {

    /**
     * The single presenter instance: getPresenter returns it, and every listener below calls it
     * directly.
     */
    private var mPresenter = CommentSearchPresenter()
    /**
     * Lazy, so the helper is built with mActivity only when the first comment menu is shown.
     */
    private val commentDialogHelper by lazy {
        CommentDialogHelper(mActivity)
    }
    /**
     * Comment picked by showMenu, kept for showCommentMenu to read; each new menu request
     * overwrites it.
     */
    private var tempCommentData: TempCommentData? = null
    /**
     * Callback from the menu dialog that waits for a selected image path; it is set before the
     * picker opens and cleared after one use.
     */
    private var commentImgResult: ((String) -> Unit)? = null
    override fun getPresenter(): CommentSearchPresenter {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_comment_search

    override fun getKeyWords(): String {
        // Trimmed query text; view!! throws if the presenter asks after the fragment's view is
        // gone.
        return view!!.findViewById<SearchView>(R.id.search_view).query.trim().toString()
    }

    override fun initView() {
        super.initView()
        val llTitle = view!!.findViewById<LinearLayout>(R.id.ll_title_bar)
        llTitle.topNewMarginStatusBarHeight()
        val searchView = view!!.findViewById<SearchView>(R.id.search_view)
        val mEditText = searchView.findViewById<EditText>(R.id.search_src_text)
        // search_src_text is the SearchView's inner EditText; with ?. the styling is skipped if
        // the lookup finds nothing.
        mEditText?.apply {
            background = null
            SkinManager.get().setTextViewColor(this, R.color.black_333333)
            hint = "输入关键词搜索本题评论"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            // The hint colour follows night mode: 666666 at night, 999999 by day.
            if (NightModeUtil.isNightMode()) {
                setHintTextColor(resources.getColor(R.color.color_666666))
            } else {
                setHintTextColor(resources.getColor(R.color.color_999999))
            }
            // The field takes focus as soon as the screen opens. The click handler turns focus
            // back on and shows the keyboard, because clearETFocusable drops focus after each
            // search.
            isFocusable = true;
            isFocusableInTouchMode = true;
            requestFocus()
            clickWithTrigger {
                isFocusable = true;
                isFocusableInTouchMode = true;
                KeyboardUtils.showSoftInput(this)
            }
        }
        initRecycleView()
        addListener()
    }

    private fun clearETFocusable() {
        view!!.findViewById<SearchView>(R.id.search_view).clearFocus()
    }


    override fun refreshSuccess() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun loadMoreSuccess(haveMore: Boolean) {
        // With no more data, the footer switches to its no-more state instead of just finishing
        // the load.
        if (haveMore) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        } else {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
        }
    }


    override fun showSearchResult(mList: ArrayList<CommentListItemBean>) {
        // The keyword is read from the inner EditText again, and is handed to the adapter together
        // with the new list.
        val keyWord = mView.findViewById<EditText>(R.id.search_src_text).text.toString().trim()
        mAdapter?.apply {
            setKeyWord(keyWord)
            setList(mList)
            // The empty view is inflated only on the first result; later calls reuse it.
            if (!hasEmptyView()) {
                val mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_comment_search_adapter, null)
                setEmptyView(mEmptyView)
            }
        }
    }

    /**
     * Stays null until initRecycleView runs; the ?. calls elsewhere tolerate that.
     */
    private var mAdapter: CommonSearchAdapter? = null

    private fun addListener() {
        view!!.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Focus is dropped before the refresh, and returning false leaves the SearchView's
            // default submit handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                clearETFocusable()
                mPresenter.refreshData()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }

        // Back closes the whole host activity, not just this fragment.
        view!!.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            mActivity.finish()
        }

        view!!.findViewById<RelativeLayout>(R.id.rl_search).clickWithTrigger {
            clearETFocusable()
            mPresenter.refreshData()
        }
    }


    private fun initRecycleView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_result).linear().apply {
            // The explosion overlay is attached to the activity window and shared with the
            // adapter.
            val mExplosionField = ExplosionField.attach2Window(mActivity)
            mAdapter = CommonSearchAdapter(mExplosionField, mPresenter.commentSource)
            // The presenter's tab, sheet and app values are copied into the adapter once, at
            // setup.
            mAdapter?.setTabKey(mPresenter.tabKey)
            mAdapter?.setTabType(mPresenter.tabType)
            mAdapter?.setSheetID(mPresenter.sheetID)
            mAdapter?.setSheetType(mPresenter.sheetType)
            mAdapter?.setAppType(mPresenter.appType)
            mAdapter?.setAppID(mPresenter.appId)
            mAdapter?.setOnItemClickListener(object : CommentItemClickListener {
                override fun onDiggClick(comment_id: String) {
                    mPresenter.diggComment(comment_id)
                }

                override fun onOpposClick(comment_id: String) {
                    mPresenter.opposComment(comment_id)
                }

                override fun onCollClick(comment_id: String, questionId: String) {
                    mPresenter.collComment(comment_id, questionId)
                }

                override fun goToQuestionDetail(position: Int) {
                }

                // A long-press or menu tap stores the comment first, because showCommentMenu reads
                // tempCommentData rather than taking a parameter.
                override fun showMenu(data: TempCommentData?) {
                    tempCommentData = data
                    showCommentMenu()
                }

                override fun goToCommentReplyActivity(commentID: String) {
                    mPresenter.goToCommentReplyActivity(commentID)
                }

                override fun getQuestionInfo(questinID: String, position: Int) {
                }

            })
            adapter(mAdapter!!)
        }
    }

    /**
     * 显示评论弹出菜单
     */
    private fun showCommentMenu() {
        tempCommentData?.apply {
            // The fixed arguments pass the presenter's context together with this comment. The
            // last two lambdas handle the image pick and the completion of an action.
            commentDialogHelper.showNewCommentMenuDialog(
                    mPresenter.tabKey,
                    emptyWithDefault(mPresenter.questionID, question_id ?: ""),
                    mPresenter.appId,
                    mPresenter.appType,
                    mPresenter.sheetID,
                    mPresenter.sheetType,
                    mPresenter.commentSource,
                    this,
                    false,
                    mPresenter.isOfficial,
                    false, false, false, null, null, false, {
                // Stores the dialog's callback, then opens the picker for one photo; the chosen
                // path arrives in onActivityResult.
                commentImgResult = it
                ImageShowUtils.selectPhotos(mActivity, 1, false)
            }, { _, isSuccess ->
                if (isSuccess) {
                    // On success, other screens are told through an EventBus
                    // "refresh_comment_state" string event, and this list reloads.
                    EventBus.getDefault().post("refresh_comment_state")
                    mPresenter.refreshData()
                }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //图片选择
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            // If the result holds no path, a failure toast is shown and the stored callback is
            // kept.
            if (mSelected.size > 0) {
                // The first path goes to the waiting callback, which is then cleared so a later
                // result cannot fire it twice.
                commentImgResult?.invoke(mSelected[0])
                commentImgResult = null
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the status-bar top margin to the title bar after a configuration change, as
        // initView does at start.
        val llTitle = view!!.findViewById<LinearLayout>(R.id.ll_title_bar)
        llTitle.topNewMarginStatusBarHeight()
    }

}
