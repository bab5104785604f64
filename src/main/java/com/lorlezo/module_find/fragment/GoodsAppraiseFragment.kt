/*
 * Shows one product's appraisals in a list that a presenter fills. `getInstance` packs the
 * arguments, and `initView` reads them, wires the load-more and refresh callbacks to the presenter
 * and sets up the adapter. `initData` starts the first fetch by `goods_id`. The presenter then
 * reports back through `setData`, the finish callbacks and the delete/reply success methods, which
 * update the adapter in place. Tapping an item or a child view opens a management menu only when
 * `UserUtils.getBigIsOfficial()` is true.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.lib_model.adapter.GoodsDetailCommentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData
import com.lorlezo.lib_model.help.GoodEvaluateDialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.GoodsAppraiseContract
import com.lorlezo.module_find.presenter.GoodsdAppraisePresenter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_goods_appiaise.*
import java.io.Serializable

class GoodsAppraiseFragment : BasePresenterFragment<String, GoodsAppraiseContract.View, GoodsAppraiseContract.Presenter>(), GoodsAppraiseContract.View, OnRefreshListener, OnLoadMoreListener {
    var type = 0
    private var mPresenter: GoodsdAppraisePresenter = GoodsdAppraisePresenter()
    var goods_id: String = ""
    var commentAdapter: GoodsDetailCommentAdapter = GoodsDetailCommentAdapter()
    var appraise_type: String = ""
    override fun getPresenter(): IPresenter<GoodsAppraiseContract.View> = mPresenter
    override fun initLayoutId(): Int = R.layout.fragment_goods_appiaise
    companion object {
        /**
         * The bundle keys written here must match the keys `initView` reads back. `appId` and
         * `appType` may be null.
         */
        fun getInstance(type: Int, goods_id: String, serializable: Serializable?,appraiseType:String,appId:String?,appType:String?): GoodsAppraiseFragment {
            val fragment = GoodsAppraiseFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("goods_id",goods_id)
            bundle.putSerializable("shop_select_goods_info", serializable)
            bundle.putString("appraise_type", appraiseType)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // The app id and type go straight to the presenter and are not stored on the fragment.
        mPresenter.setAppIdType(arguments?.getString("app_id"),arguments?.getString("app_type"))
        // Missing arguments fall back to 0 or an empty string, so `goods_id` is never null when
        // `initData` uses it.
        type = arguments?.getInt("type", 0) ?: 0
        appraise_type = arguments?.getString("appraise_type")?:""
        goods_id = arguments?.getString("goods_id")?:""
        // Pull-to-refresh is disabled while load-more stays active, though the refresh listener is
        // still registered.
        goods_appraise_refresh.setEnableRefresh(false)
        goods_appraise_refresh.setOnRefreshListener(this)
        goods_appraise_refresh.setOnLoadMoreListener(this)
        goods_appraice_recycleview.layoutManager = LinearLayoutManager(mActivity)
        goods_appraice_recycleview.setHasFixedSize(true)
        // The adapter shows this placeholder view whenever its list is empty.
        commentAdapter.emptyView = showLogoNullDataView("暂无记录")
        goods_appraice_recycleview.adapter = commentAdapter
        // Comment management menus are only offered to official accounts
        commentAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (UserUtils.getBigIsOfficial()){
                val data = adapter.data[position] as GoodsAppraiseNewDataItemData
                // The flag is false for a top-level comment and true for a reply (see the reply
                // menu below). The three callbacks are reply, delete, and delete with a day value.
                // Reply opens a write dialog and sends the entered text with the item.
                dialogHelper.showMenuDialog(mActivity, data.content, data.nickname ?: "",false, {
                    dialogHelper.showWriteDialog {
                        mPresenter.addGoodsCommentReply(data, it)
                    }
                }, {
                    // A plain delete passes false with an empty day; the timed variant below
                    // passes true with the chosen day.
                    mPresenter.deleteGoodsComment(data,false,"")
                }, { dataBean, day ->
                    mPresenter.deleteGoodsComment(data, true, day)
                })
            }

        }
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (UserUtils.getBigIsOfficial()){
                val data = adapter.data[position] as GoodsAppraiseNewDataItemData
                // The reply menu shows `content_reply` and passes null for the reply action, so a
                // reply can only be deleted, not answered.
                dialogHelper.showMenuDialog(mActivity, data.content_reply, "示例官方",true, null, {
                    mPresenter.deleteReplyComment(data,false,"")
                }, { dataBean, day ->
                    mPresenter.deleteReplyComment(data, true, day)
                })
            }
        }
    }

    override fun initData() {
        mPresenter.getGoodsAppraise(goods_id)
    }

    override fun loadMoresuccess() {
        goods_appraise_refresh.finishLoadMore()
    }

    override fun refreshSuccess() {
        goods_appraise_refresh.finishRefresh()
    }

    override fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>) {
        // Replaces the whole list instead of appending to it.
        commentAdapter.setNewData(mList)
    }

    /**
     * The presenter pulls the goods id and appraise type through these getters.
     */
    override fun getGoodsId(): String = goods_id

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPresenter.refreshData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPresenter.loadMoreData()
    }

    override fun getAppraiseType(): String = appraise_type

    override fun addCommentReplySuccess() {
        // Redraws every row rather than a single position.
        commentAdapter.notifyDataSetChanged()
    }

    override fun deleteSuccess(bean: GoodsAppraiseNewDataItemData) {
        // The row is found with `indexOf`, so matching depends on the item class's `equals`.
        commentAdapter.remove(commentAdapter.data.indexOf(bean))
    }

    override fun deleteReplySuccess(bean: GoodsAppraiseNewDataItemData) {
        // Clears the reply on the shown item itself, then redraws the rows so the reply
        // disappears.
        bean.content_reply = ""
        commentAdapter.notifyDataSetChanged()
    }

    /**
     * Created lazily on the first menu tap, by which time `mActivity` is in use by `initView`.
     */
    private val dialogHelper:GoodEvaluateDialogHelper by lazy {
        GoodEvaluateDialogHelper(mActivity)
    }

}
