/*
 * Shows a pull-to-refresh, paged list of ErrorCBean items and passes every user action on them to
 * ErrorCorrectionListPresenter, which reports back through the View methods below. The presenter
 * calls showList, loadMoreList, updateErrorSuccess and deleteErrorSuccess, and each one updates
 * the adapter and the refresh layout. Dialogs from ErrorCDialogHelper collect text and an optional
 * photo. A photo request stores its callback in imgSelectResult before the picker opens, and
 * onActivityResult uses that callback once. EventBus subscribers copy counters changed elsewhere
 * into matching items and reload the list when a JCAboutEvent reports an addition.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ErrorCDialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.ErrorCorrectionListAdapter
import com.lorlezo.module_tiku.contract.ErrorCorrectionListContract
import com.lorlezo.module_tiku.presenter.ErrorCorrectionListPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_error_c_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ErrorCorrectionListFragment : BasePresenterFragment<String, ErrorCorrectionListContract.View, ErrorCorrectionListContract.Presenter>(), ErrorCorrectionListContract.View {
    /**
     * Receives the picked image path. Each dialog's photo request overwrites it, and
     * onActivityResult calls it once and clears it, so only the most recent request gets the path.
     */
    var imgSelectResult: ((String) -> Unit)? = null
    /**
     * The fragment holds the presenter directly and returns it from getPresenter. Its jcType,
     * appType, sheetID, tabKey and appId are read throughout the click handlers.
     */
    val mPresenter = ErrorCorrectionListPresenter()
    val ecHelper by lazy { ErrorCDialogHelper(mActivity) }
    private val mAdapter by lazy {
        // The adapter is built lazily, on first use in initView, and ExplosionField is attached to
        // mActivity's window at that point. mActivity must therefore be set before initView runs.
        val explosionField = ExplosionField.attach2Window(mActivity)
        ErrorCorrectionListAdapter(explosionField)

    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_error_c_list
    }

    override fun getPresenter(): ErrorCorrectionListPresenter {
        return mPresenter
    }

    override fun initView() {
        rl_title_bar.topNewMarginStatusBarHeight()
        rb_j_c.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        mAdapter.setJcType(mPresenter.jcType)
        val tab = TiKuOnLineHelper.getQuestionTab(mPresenter.appType)
        // The reward flag is true only when a tab exists for the presenter's appType and its
        // feedback field is exactly "1". A null tab gives false.
        mAdapter.setHaveReward(tab?.feedback == "1")
        rv_content.linear().adapter(mAdapter)
        refresh_layout.setOnRefreshListener { mPresenter.getNewList() }
        refresh_layout.setOnLoadMoreListener { mPresenter.getMoreList() }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ErrorCBean
            when (view.id) {
                R.id.adapter_reply_layout -> {
                    // When reply_num, passed through checkLessThan0Return0, is "0", the write
                    // dialog opens so the user can add a comment in place. Any other value opens
                    // the reply screen, passing the bean serialized as JSON together with the
                    // sheet, tab and app identifiers.
                    if (bean.reply_num.checkLessThan0Return0() == "0") {
                        ecHelper.showWriteECDialog(bean.big_user_id, bean.nickname, null, "", "",
                                true, "", false, { function ->
                            imgSelectResult = function
                            // The callback is stored before the picker starts, because the chosen
                            // path only arrives later in onActivityResult.
                            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
                        }, { s, img ->
                            mPresenter.addErrorComment(bean, s, img)
                        }, null, null)
                    } else {
                        ARouter.getInstance().build("/module_tiku/ECReplyActivity").withString("ERROR_C_STR", GsonUtils.toJson(bean))
                                .withString("sheet_id", mPresenter.sheetID)
                                .withString("tab_key", mPresenter.tabKey)
                                .withString("app_id", mPresenter.appId)
                                .withString("app_type", mPresenter.appType)
                                .navigation()
                    }
                }
                R.id.tv_error_content, R.id.rl_comment_img -> {
                    // The third flag is true when the poster is not the current user. The fourth
                    // is true only for the user's own entry whose status is neither "3" nor "2".
                    // The lambdas follow in this order: reply, report, edit, delete, delete with a
                    // date, and finally editErrorCCollAndOppo with the argument converted to a
                    // string.
                    ecHelper.showErrorCMenuDialog(mActivity, "${bean.nickname}：${bean.content}", mPresenter.isOfficial,
                            bean.big_user_id != UserUtils.bigUserID, bean.big_user_id == UserUtils.bigUserID && bean.status != "3" && bean.status != "2", {
                        ecHelper.showWriteECDialog(bean.big_user_id, bean.nickname, null, "", "", true,
                                "", false, { function ->
                            imgSelectResult = function
                            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
                        }, { s, img ->
                            mPresenter.addErrorComment(bean, s, img)
                        }, null, null)
                    }, {
                        ecHelper.showReportDialog(bean.nickname, bean.content, mPresenter.appId, mPresenter.appType, mPresenter.tabKey
                        ) { s -> mPresenter.report(bean, s) }
                    }, {
                        // The edit variant pre-fills the entry's content, img_url and ctime. It
                        // puts its submit lambda in the later slot, so submitting calls
                        // updateErrorCorrection instead of addErrorComment.
                        ecHelper.showWriteECDialog("", "", bean.content, "", bean.img_url, false,
                                bean.ctime, mPresenter.isOfficial, { function ->
                            imgSelectResult = function
                            ImageShowUtils.selectPhotos(mActivity, this, 1, false)
                        }, null, { s, img ->
                            mPresenter.updateErrorCorrection(bean, s, img)
                        }, null)
                    }, {
                        // A plain delete passes false and an empty date. The next lambda passes
                        // true with the date it receives.
                        mPresenter.deleteErrorCorrection(bean, false, "")
                    }, { s, date ->
                        mPresenter.deleteErrorCorrection(bean, true, date)
                    }
                    ) { mPresenter.editErrorCCollAndOppo(bean, it.toString()) }
                }
                R.id.title_layout -> {
                    // The poster's profile fields are forwarded, along with tab, app type and app
                    // id as named arguments.
                    ARouterUtils.goToUserHomeActivity(bean.avatar, bean.big_user_id, bean.nickname,
                            bean.location, bean.postgraduate_name, bean.user_id, bean.is_official, tabKey = mPresenter.tabKey, app_type = mPresenter.appType,
                            app_id = mPresenter.appId)
                }
            }
        }
        mAdapter.setDiggLis { mPresenter.correctionDigg(it) }
        mAdapter.setOppoLis { mPresenter.correctionOppo(it) }
        iv_back_img.clickWithTrigger {
            finishActivity()
        }
        rb_j_c.clickWithTrigger {
            // Opens the screen for creating a new entry, using the presenter's question, type,
            // sheet, tab and app identifiers.
            ARouterUtils.goToNewErrorCActivity(mPresenter.questionID, mPresenter.jcType, mPresenter.sheetID
                    , mPresenter.tabKey, mPresenter.appId, mPresenter.appType)
        }
        // The adapter starts with an empty list, so it already holds data before the first
        // presenter response arrives.
        mAdapter.setNewData(ArrayList())
    }
    override fun showJCCenterBtn(isHaveReward: Boolean) {
        // Both branches inflate the same empty-state layout. Only the reward case reveals
        // tv_content_child and makes ll_jc_center visible and clickable, opening the reward center
        // with the app id and type.
        val view = if (isHaveReward) {
            val inflate = LayoutInflater.from(mActivity).inflate(R.layout.null_data_error_c, null)
            inflate.findViewById<View>(R.id.tv_content_child).visible()
            ll_jc_center.visible()
            ll_jc_center.clickWithTrigger {
                ARouter.getInstance().build("/my/RewardCenterActivity").withString("app_id", mPresenter.appId).withString("app_type", mPresenter.appType).navigation()
            }
            inflate
        } else {
            LayoutInflater.from(mActivity).inflate(R.layout.null_data_error_c, null)
        }
        mAdapter.setEmptyView(view)
    }

    override fun showTitle(title: String) {
        tv_jc_title.text = title
    }

    override fun showBottomName(name: String) {
        rb_j_c.text = name
    }

    override fun showList(list: MutableList<ErrorCBean>, haveMore: Boolean) {
        // The first page replaces all data and ends the refresh animation. When there is no
        // further page, load-more is switched to the no-more-data state.
        mAdapter.setNewData(list)
        refresh_layout.finishRefresh()
        if (!haveMore) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun loadMoreList(list: List<ErrorCBean>, haveMore: Boolean) {
        // Later pages are appended. The load-more state ends as either finished or exhausted,
        // depending on haveMore.
        mAdapter.addData(list)
        if (!haveMore) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        } else {
            refresh_layout.finishLoadMore()
        }
    }

    override fun updateErrorSuccess(bean: ErrorCBean) {
        ToastUtils.showShort("发布成功")
        // The row to redraw is found by searching the adapter data for the updated bean with
        // indexOf.
        mAdapter.notifyItemChanged(mAdapter.data.indexOf(bean))
    }

    override fun deleteErrorSuccess(bean: ErrorCBean) {
        // The presenter's count is decremented before the item is removed from the adapter.
        mPresenter.countMin()
        mAdapter.remove(bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemChange(bean: ErrorCBean) {
        // The loop finds the first item with the same question_feedback_id, copies its digg,
        // oppose and reply values, redraws the whole list and returns. If nothing matches, the
        // list is left unchanged.
        mAdapter.data.forEach {
            if (it.question_feedback_id == bean.question_feedback_id) {
                it.digg_count = bean.digg_count
                it.is_digg = bean.is_digg
                it.oppos_num = bean.oppos_num
                it.is_oppos = bean.is_oppos
                it.reply_num = bean.reply_num
                mAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJCEvent(jcEvent: JCAboutEvent) {
        // Only events with isAdd set have an effect: the presenter's count goes up and getNewList
        // reloads the list.
        if (jcEvent.isAdd) {
            mPresenter.countAdd()
            mPresenter.getNewList()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1202: photo picker request started by ImageShowUtils.selectPhotos
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            // Matisse returns the chosen paths. Only the first is used, because selectPhotos asks
            // for a single image.
            val list = Matisse.obtainPathResult(data)
            if (list.size > 0) {
                imgSelectResult?.let { it(list[0]) }
                imgSelectResult = null
            } else {
                // When the list is empty, imgSelectResult is left set and a failure toast is shown
                // instead.
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
