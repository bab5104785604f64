/*
 * Builds a reward-center screen: a list whose inflated header carries the reward's details,
 * actions and two nested lists. initView sets up the title bar and back button, then
 * initRecyclerView attaches the adapter with that header and a spacer footer, so it must run
 * before showRewardInfo, which fills the header. showRewardInfo combines the passed RewardListBean
 * with the presenter's status, appId and appType: status "1" gives the active look and enables
 * go-to buttons, any other value shows the ended message and alternate drawables. Header actions
 * navigate by ARouter paths, post an EventBus string or open a custom dialog.
 */
package com.lorlezo.module_my.fragment

import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ShopOrderBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.RewardActivityAdapter
import com.lorlezo.module_my.adapter.RewardCenterAdapter
import com.lorlezo.module_my.contract.RewardCenterContract
import com.lorlezo.module_my.presenter.RewardCenterPresenter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

    class RewardCenterFragment  : BasePresenterFragment<String, RewardCenterContract.View, RewardCenterContract.Presenter>(),
        RewardCenterContract.View {
    /**
     * Held as a field so showRewardInfo can read the status, appId and appType it carries;
     * getPresenter hands this same instance to the base class.
     */
    var mPresenter = RewardCenterPresenter()
    override fun getPresenter(): IPresenter<RewardCenterContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_custom_reward

    /**
     * initRecyclerView must stay last here and run before any showRewardInfo call, because that
     * method only fills the header added there.
     */
    override fun initView() {
        with(requireView().findViewById<View> (R.id.rl_title_layout)){
            topMarginStatusBarHeight()
        }

        requireView().findViewById<View> (R.id.tv_r_c_back).clickWithTrigger {
            finishActivity()
        }
        initRecyclerView()
    }
    /**
     * Starts empty; showRewardInfo replaces its data and reuses the single header added in
     * initRecyclerView.
     */
    var categoryAdapter: RewardCenterAdapter = RewardCenterAdapter(arrayListOf())
    private fun initRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.rv_r_c)) {
            linear().adapter(categoryAdapter)
            // The RecyclerView is passed as parent only so the header gets proper layout params;
            // attachToRoot is false because the adapter adds the view itself.
            val mHeaderView = LayoutInflater.from(mActivity)
                .inflate(R.layout.header_reward_center, requireView().findViewById(R.id.rv_r_c), false)
            categoryAdapter.addHeaderView (mHeaderView)
            // A blank 25dp-high TextView used as footer, leaving space below the last list item.
            val emptyView = TextView(mActivity)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(25f)
            )
            emptyView.layoutParams = layoutParams
            categoryAdapter.addFooterView(emptyView)
        }
    }

    override fun showRewardInfo(info: RewardListBean) {
        // If the adapter has no header layout the whole header block is skipped, but the list data
        // below is still set.
        categoryAdapter.headerLayout?.let { head->
            if (mPresenter.status != "1"){
                head.findViewById<TextView> (R.id.tv_h_r_c_rule).text="活动已结束，无法继续领取奖励哦"
            }else{
                if (info.hide_rule) {
                    head.findViewById<TextView> (R.id.tv_h_r_c_rule).gone()
                }else{
                    head.findViewById<TextView> (R.id.tv_h_r_c_rule).clickWithTrigger {
                        ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_title","奖励规则")
                            .withString("web_view_url",info.rule_html_url)
                            .navigation()

                    }
                }
            }
            head.findViewById<TextView> (R.id.tv_h_r_c_name).text ="活动奖品："+ info.title
            if (mPresenter.status == "1") {
                head.findViewById<ImageView> (R.id.iv_status).background = SkinManager.get().getDrawable(R.drawable.ic_r_c_status)
            }else{
                head.findViewById<ImageView> (R.id.iv_status).background = SkinManager.get().getDrawable(R.drawable.ic_r_c_status_n)
                requireView().findViewById<RelativeLayout> (R.id.rl_bar_bg).background = SkinManager.get().getDrawable(R.drawable.bg_r_c_bar_n)
                head.findViewById<ImageView> (R.id.iv_header_top_bg).background = SkinManager.get().getDrawable(R.drawable.bg_r_c_top_n)
            }
            // The returned string is shown as the day count and is also parsed with toInt() to
            // decide the expiry line and the go-to buttons.
            val  remainDay = checkNullOrEmptyReturn0(info.expire_day)
            val spanUtils = SpanUtils()
            // SpanUtils applies setSpans to the most recently appended part, so only the " 天" unit
            // is shrunk to 0.4 size while the number keeps full size.
            spanUtils.append(remainDay)
                .append(" 天")
                .setSpans(RelativeSizeSpan(0.4f))
            head.findViewById<TextView> (R.id.tv_remain_day).text = spanUtils.create()
            // A positive day count shows the colored expiry time and its divider line; zero or
            // less hides both.
            if (remainDay.toInt()>0) {
                val spanUtils2 = SpanUtils()
                spanUtils2.append("我的奖励到期时间：")
                    .append("${info.expire_time}")
                    .setForegroundColor(SkinManager.get().getColor(R.color.color_F16E4C))
                head.findViewById<TextView> (R.id.tv_h_r_c_des).text = spanUtils2.create()
                head.findViewById<View> (R.id.tv_h_r_c_des).visible()
                head.findViewById<View> (R.id.iv_h_r_c_line).visible()
            } else {
                head.findViewById<View> (R.id.tv_h_r_c_des).gone()
                head.findViewById<View> (R.id.iv_h_r_c_line).gone()
            }
            // A new adapter is built on every call and attached to the header's jump list,
            // replacing any earlier one.
            val jumpAdapter = ShopOrderBuyListAdapter()
            head.findViewById<RecyclerView> (R.id.rv_r_c_jump).linear().adapter(jumpAdapter)
            // A null or empty jump list hides both the jump icon and its container; nothing here
            // makes them visible again on a later call.
            if (info.jump_arr == null || info.jump_arr!!.isEmpty()) {
                head.findViewById<ImageView> (R.id.iv_r_c_jump).gone()
                head.findViewById<XUILinearLayout> (R.id.xll_r_c_jump).gone()
            }
            info.jump_arr?.let {jumpList ->
                if (jumpList.size>6){
                    head.findViewById<LinearLayout> (R.id.ll_h_r_c_more).visible()
                    jumpAdapter.setMaxShowSize(6)
                    head.findViewById<LinearLayout> (R.id.ll_h_r_c_more).clickWithTrigger {
                        jumpAdapter.setMaxShowSize(-1)
                        jumpAdapter.notifyDataSetChanged()
                        head.findViewById<LinearLayout> (R.id.ll_h_r_c_more).gone()
                    }
                }
                jumpAdapter.setList(jumpList)
                // Go-to buttons are enabled only when days remain and status is "1"; for example 3
                // days with status "0" gives false.
                jumpAdapter.setShowGoToButton(remainDay.toInt()>0&&mPresenter.status == "1")
            }

            // The activity list adapter receives the status and four listeners before its data is
            // set in the same apply block.
            head.findViewById<RecyclerView> (R.id.rv_r_c_activity).linear().adapter(RewardActivityAdapter().apply {
                setStatus(mPresenter.status)
                // Opens the invite screen with the presenter's app id and type.
                setInvitationRewardListener{
                    ARouter.getInstance().build("/my/InviteFriendsActivity")
                        .withString("app_id",mPresenter.appId)
                        .withString("app_type",mPresenter.appType)
                        .navigation()
                }
                // Opens the same rule web page as the header's rule link.
                setRewardOrderListener {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title","奖励规则")
                        .withString("web_view_url",info.rule_html_url)
                        .navigation()
                }
                // Posts the "jump_tiku_home" string on the default EventBus before opening the
                // home page, so subscribers receive it before navigation starts.
                setFeedbackLisener {
                    EventBus.getDefault().post("jump_tiku_home")
                    ARouter.getInstance().build("/app/HomePageActivity")
                        .navigation()
                }
                // The listener's argument is the image that the dialog background loads below.
                setRuleDialogListener {
                    CustomDialog.show(mActivity, R.layout.dialog_comment_reward,
                        object : CustomDialog.OnBindView {
                            override fun onBind(dialog: CustomDialog, v: View) {
                                // Fixes the dialog body to 280dp wide with content height.
                                v.findViewById<RelativeLayout> (R.id.rl_r_w_layout)?.let { layout->
                                    val lp = layout.layoutParams
                                    lp.width = SizeUtils.dp2px(280f)
                                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                    layout.layoutParams = lp
                                }
                                with(v.findViewById<View> (R.id.tv_c_r_close)){
                                    clickWithTrigger {
                                        dialog.doDismiss()
                                    }
                                }
                                // The dialog's rule section is always hidden here.
                                v.findViewById<LinearLayout> (R.id.ll_c_r_rule).gone()
                                // The background's height is set only after layout, then the image
                                // is loaded into it; the view is cast to RoundedImageView and its
                                // params to RelativeLayout params.
                                with(v.findViewById<View> (R.id.riv_c_r_bg)){
                                    val treeObserver = this@with.viewTreeObserver
                                    // A dead observer cannot take listeners, so the same sizing
                                    // falls back to a posted runnable.
                                    if (treeObserver.isAlive) {
                                            treeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                                override fun onGlobalLayout() {
                                                    // 当布局完成的回调
                                                    this@with.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                                    uiThread {
                                                        val layoutParams = (this@with.layoutParams as RelativeLayout.LayoutParams)
                                                        // Multiplication comes before the integer division
                                                        // to keep precision; at density 3, dp2px(280f) =
                                                        // 840, and 840 * 346 / 269 = 290640 / 269 = 1080.
                                                        layoutParams.height = (SizeUtils.dp2px(280f)) * 346 / 269
                                                        this@with.layoutParams = layoutParams
                                                        GlideApp.with(context).load(it).into(this@with as RoundedImageView)
                                                    }
                                                }
                                            })
                                    } else {
                                            this@with.post {
                                                uiThread {
                                                    val layoutParams = (this@with.layoutParams as RelativeLayout.LayoutParams)
                                                    layoutParams.height = (SizeUtils.dp2px(280f)) * 346 / 269
                                                    this@with.layoutParams = layoutParams
                                                    GlideApp.with(context).load(it).into(this@with as RoundedImageView)
                                                }
                                            }
                                    }
                                }
                            }
                        })
                        .setCancelable(true)
                        .setCustomDialogStyleId(R.style.reportDialog)
                }
                // A null reward list becomes an empty list, so the adapter always receives a
                // non-null collection.
                setNewData(info.reward_list?:arrayListOf())
            })
            // A null or empty record list shows the no-record text; otherwise the text shows
            // reward_all_num as the accumulated day count.
            if (info.list == null || info.list!!.isEmpty()){
                head.findViewById<TextView> (R.id.tv_h_r_c_day).text = "我还未获得此奖励，没有奖励记录哦"
            }else{
                head.findViewById<TextView> (R.id.tv_h_r_c_day).text = "累计获取奖励 "+info.reward_all_num+" 天"
            }
        }
        // sortList is cast to a MutableList of MultiItemEntity for the multi-type adapter; a null
        // value is passed on as null.
        categoryAdapter.setNewData(info.sortList as MutableList<MultiItemEntity>?)
        // Expands the entry at adapter position 1 without animation after the new data is in
        // place.
        categoryAdapter.expand(1,false)
    }

    /**
     * Left empty, so an empty-state request changes nothing on screen.
     */
    override fun showEmptyLayout() {
    }

}
