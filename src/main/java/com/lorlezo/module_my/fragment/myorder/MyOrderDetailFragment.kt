/*
 * Shows one order's details and lets the user act on it according to its status. The presenter
 * delivers the order to showOrderData. That method stores it in orderData, fills the address,
 * purchased-content and price-flow lists, and calls setOrderInfo, which switches the header, texts
 * and buttons by currentOrderStatus. Most click handlers act on orderData and do nothing while it
 * is null. Unpaid orders start a 100 ms countdown over leftTime, which onBackPressed also reads.
 * Deleting, paying and buying again go through the presenter and come back through
 * showDeleteOrderSuccess, startPayMent and onCheckGoodsOfflineResult, while events and
 * onEventResume request a reload.
 */
package com.lorlezo.module_my.fragment.myorder

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePaymentFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.find.PriceListData
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyOrderAddressAdapter
import com.lorlezo.module_my.adapter.MyOrderDetailFlowAdapter
import com.lorlezo.module_my.contract.MyOrderDetailContract
import com.lorlezo.module_my.presenter.MyOrderDetailPresenter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Acts as the contract view for MyOrderDetailPresenter and inherits startPay from
 * BasePaymentFragment; onClick is required by View.OnClickListener and left empty because every
 * view uses clickWithTrigger instead.
 */
class MyOrderDetailFragment :BasePaymentFragment<String, MyOrderDetailContract.View, MyOrderDetailContract.Presenter>(), MyOrderDetailContract.View, View.OnClickListener {

    /**
     * One presenter instance is both returned by getPresenter and called directly by the click
     * handlers, so both paths reach the same object.
     */
    var mPresenter = MyOrderDetailPresenter()
    var mAddressAdapter:MyOrderAddressAdapter?=null
    /**
     * Holds the last order passed to showOrderData. It is null until the first load and is
     * replaced whole on each refresh.
     */
    var orderData: OrderDetailData? = null
    var mFlowAdapter:MyOrderDetailFlowAdapter?=null
    var mShopBuyAdapter: ShopBuyListAdapter?=null
    /**
     * The countdown subscription for unpaid orders. It is disposed before a new countdown starts
     * and at the top of setOrderInfo, so a refresh does not leave two timers updating the same
     * text.
     */
    var timerD: Disposable? = null
    /**
     * Remaining payment time in milliseconds. setOrderInfo sets it from pay_down_time, startTimer
     * lowers it by 100 each tick, and onBackPressed formats it for the leave dialog.
     */
    var leftTime: Long=0
    override fun getPresenter(): IPresenter<MyOrderDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_order_detail
    }

    override fun initView() {
            // The top padding equals the status bar height, so the toolbar content starts below
            // the status bar.
            requireView().findViewById<Toolbar>(R.id.tool_title_bar).setPadding(0,BarUtils.getStatusBarHeight(),0,0)
            requireView().findViewById<RoundButton>(R.id.btn_bottom_1).applyNightMode().applyClickScale()
            requireView().findViewById<RoundButton>(R.id.btn_bottom_2).applyNightMode().applyClickScale()
            // The adapters are created here before any data arrives; showOrderData and
            // setOrderInfo reach them only through safe calls.
            initRecyclerView()
            addListener()
    }

    private fun addListener(){
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            onBackPressed()
        }
        // The title fades in only when the app bar is fully collapsed and fades out when it is
        // fully expanded; other states leave its alpha as it was.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state == State.EXPANDED) {
                    ViewCompat.animate(requireView().findViewById<TextView>(R.id.titleName)).setDuration(200)
                            .setInterpolator(DecelerateInterpolator()).alpha(0f).start()
                } else if (state == State.COLLAPSED) {

                    ViewCompat.animate(requireView().findViewById<TextView>(R.id.titleName)).setDuration(200)
                            .setInterpolator(DecelerateInterpolator()).alpha(1f).start()
                }
            }

        })
        requireView().findViewById<TextView>(R.id.tv_bottom_order_history).clickWithTrigger {
            // Order history opens only once an order with a non-empty id has been loaded.
            orderData?.run {
                if (checkNotEmpty(this.orderid)) {
                    //进入订单历史
                    ARouter.getInstance().build("/my/MyOrderFlowActivity")
                            .withString("order_id",this.orderid).navigation()
                }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_order_number).clickWithTrigger {
            copyOrderNumber()
        }
        requireView().findViewById<TextView>(R.id.tv_order_number_expand).clickWithTrigger {
            copyOrderNumber()
        }
        // The current visibility of the expanded block is the toggle state. setOrderInfo also
        // forces the expanded block open for statuses 2, 3, 4 and 6.
        requireView().findViewById<TextView>(R.id.tv_expand_more).clickWithTrigger {
            if (requireView().findViewById<LinearLayout>(R.id.ll_expand_con).visibility == View.VISIBLE) {
                //关闭
                visible(requireView().findViewById<LinearLayout>(R.id.ll_simple_con))
                gone(requireView().findViewById<LinearLayout>(R.id.ll_expand_con))
            } else {
                //打开
                gone(requireView().findViewById<LinearLayout>(R.id.ll_simple_con))
                visible(requireView().findViewById<LinearLayout>(R.id.ll_expand_con))
            }

        }
        requireView().findViewById<TextView>(R.id.tv_see_agreement).clickWithTrigger {
            orderData?.run {
                val agreement = this.agreement
                // The agreement page opens only when agreement.agreement is "1", the same test
                // setOrderInfo uses to show this text view.
                if (agreement!=null ) {
                    if ("1" == agreement.agreement){
                        ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
                                .withString("web_view_url",agreement.agreement_addr)
                                .withString("from_type_","order_detail")
                                .navigation()
                    }
                }
            }
        }
        requireView().findViewById<RoundButton>(R.id.btn_bottom_1).clickWithTrigger {
            orderData?.run {
                // These groups match the labels setOrderInfo gives this button: delete for 0, 2, 3
                // and 7, and logistics for 1 and 5. Statuses not listed fall through with no
                // action.
                when (this.currentOrderStatus) {
                    0, 2, 3, 7->{
                        //删除订单
                        showDeleteOrderDialog()
                    }
                    // A missing view_url is passed as an empty string, so navigation still
                    // happens.
                    1, 5->{
                        //查看物流
                        ARouter.getInstance().build("/module_model/WebViewActivity")
                                .withString("web_view_url",this.view_url?:"")
                                .withString("web_view_title","物流信息")
                                .navigation()
                    }
                }
            }
        }

        requireView().findViewById<RoundButton>(R.id.btn_bottom_2).clickWithTrigger {
            orderData?.run {
                when (this.currentOrderStatus) {
                    // Buying again waits for an off-shelf check; the presenter answers through
                    // onCheckGoodsOfflineResult, which picks the destination.
                    0, 7->{
                        //再次购买 跳转购买页面
                        mPresenter.checkGoodsOffLine(this.goods_id)
                    }
                    1, 5-> {
                        //评价
                        orderData?.run {
                                // "1" opens the existing appraisals with type 2. Any other value,
                                // including null, opens the form for adding an appraisal with the
                                // order id, time, goods id and image.
                                if ("1" == this.is_evaluate) {
                                    ARouter.getInstance().build("/find/GoodsAppraiseActivity")
                                            .withString("goods_id", this.goods_id)
                                            .withInt("type", 2)
                                            .withString("app_id", detailAppId(""))
                                            .withString("app_type", detailAppType(""))
                                            .navigation()
                                } else {
                                    //添加评价
                                    ARouter.getInstance().build("/my/AppraiseActivity")
                                            .withString("order_item_order_id",this.orderid?:"")
                                            .withString("order_item_order_time",this.utime_str?:"")
                                            .withString("goods_id", this.goods_id?:"")
                                            .withString("order_item_goods_img",this.thumb_img?:"")
                                            .navigation()
                                }
                        }
                    }
                }
            }
        }

        requireView().findViewById<RoundButton>(R.id.btn_start_pay).clickWithTrigger {
            orderData?.run {
                // Group-buy statuses 4 and 6 turn this button into a link to the group page,
                // labelled in setOrderInfo. Every other status asks the presenter to check the
                // order before paying.
                if (this.currentOrderStatus!=4 && this.currentOrderStatus!=6){
                    mPresenter.checkOrderActive(this,this@MyOrderDetailFragment.orderData?.isGroupOrder?:false)
                }else{
                    ARouterUtils.goToDetailsOfTheGroup(this.goods_id,this.group_activity_id,detailAppId(""), detailAppType(""))
                }
            }
        }
        requireView().findViewById<RoundButton>(R.id.btn_jump_group).clickWithTrigger {
            //跳转一下社群
            orderData?.run {
                ARouterUtils.goToDetailsOfTheGroup(this.goods_id,this.group_activity_id,detailAppId(""), detailAppType(""))
            }
        }
        requireView().findViewById<RoundButton>(R.id.btn_invite_friend).clickWithTrigger {
            //邀请好友
            orderData?.run {
                // A missing group_activity_id is sent as "0".
                mPresenter.inviteFriend(this.goods_id, this.group_activity_id ?: "0")
            }
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_service).clickWithTrigger {
            // This needs a logged-in user and a loaded order. The order's classify_id and
            // classify_type are passed as the app id and type.
            if (UserUtils.isLogin() && orderData != null) {
                ARouter.getInstance().build("/my/CustomCenterActivity").withString("app_id",orderData?.classify_id)
                    .withString("app_type",orderData?.classify_type).navigation()
            }
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_level).clickWithTrigger {
            orderData?.run {
                // Opens the upgrade target iscanbuygoods_id. setOrderInfo makes this row visible
                // only for statuses 1 and 5 when isCanLevel is true.
                ARouterUtils.goToShopDetailActivity(this.iscanbuygoods_id,0,this.app_id,this.app_type,"")
            }
        }
    }

    /**
     * Both order-number views call this. Nothing is copied and no toast is shown when the id is
     * empty.
     */
    private fun copyOrderNumber(){
        orderData?.run {
            if (checkNotEmpty(this.orderid)) {
                ClipboardUtils.copyText(this.orderid)
                ToastUtils.showShort("订单号已复制")
            }
        }
    }

    /**
     * Deletion is requested only after the user confirms; success comes back through
     * showDeleteOrderSuccess.
     */
    private fun showDeleteOrderDialog(){
        showMessageDialog("订单一旦删除，无法恢复，确定要删除吗?","取消","删除",R.color.red_ed6b67,true) { ok ->
            if (ok){
                orderData?.run {
                    if (checkNotEmpty(this.orderid)) {
                        mPresenter.requestDeleteOrder(orderid)
                    }
                }
            }
        }
    }

    /**
     * Sets up three vertical lists and keeps their adapters in fields so that showOrderData and
     * setOrderInfo can update them later.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_address).run {
            val recyclerView = linear()
            val addressAdapter = MyOrderAddressAdapter()
            mAddressAdapter = addressAdapter
            addressAdapter.run {
                addChildClickViewIds(R.id.btn_modify_address)
                // The edit-address button navigates with the loaded order's id. The clicked
                // position is not used, because the order has a single id.
                setOnItemChildClickListener (object : OnItemChildClickListener {
                    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        when (view.id) {
                            R.id.btn_modify_address -> {
                                //进入编辑收货地址页面
                                orderData?.run {
                                    ARouter.getInstance().build("/my/EditOrderAddressActivity")
                                            .withString("order_id",this.orderid).navigation()
                                }
                            }
                        }
                    }

                })
            }
            recyclerView.adapter(addressAdapter)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_learn_list).run {
            linear().adapter(ShopBuyListAdapter().also { mShopBuyAdapter = it })
        }
        //列表
        requireView().findViewById<RecyclerView>(R.id.rv_flow_list).run {
            linear().adapter(MyOrderDetailFlowAdapter().also { mFlowAdapter = it })
        }
    }


    /**
     * A null payload is ignored, so the previous order and views stay as they are.
     */
    override fun showOrderData(data: OrderDetailData?) {
        data?.run {
            // orderData is stored before setOrderInfo runs, because setOrderInfo reads orderData
            // for the agreement link.
            orderData = this
            mAddressAdapter?.setList(this.address)
            mAddressAdapter?.setShowChangeButton(this.isShowAddressEdit)
            setOrderInfo(this)
            // When price_list is null the flow list is not touched and keeps whatever it showed
            // before.
            val priceList = this.price_list
            if (priceList!=null){
                //订单流水
                val flowList = ArrayList<PriceListData>()
                flowList.addAll(priceList)
                // The summary lines always include quantity, price and shipping. Group rule,
                // coupon and activity discount lines follow, in that fixed order, only when they
                // are not empty.
                val expands = arrayListOf("购买数量：x${data.goods_quantity}","商品价格：${data.goods_price}","商品运费：${data.fee}")
                if (checkNotEmpty(data.grounp_rule_str)) {
                    expands.add("团购优惠：${data.grounp_rule_str}")
                }
                if (checkNotEmpty(data.coupon_less)) {
                    expands.add("优惠券：-${data.coupon_less}")
                }
                if (checkNotEmpty(data.coupon)) {
                    expands.add("活动优惠：${data.coupon}")
                }
                // The deduction is converted to a number and shown only when it is above zero; for
                // example, "5" adds the line ending in "-5", while zero adds nothing.
                if (checkNullOrEmptyReturn0(data.deduction_price).toFloat()>0) {
                    expands.add("订单抵扣：-${data.deduction_price}")
                }
                // The summary entry built from order_amount goes to index 0, ahead of the server's
                // entries.
                flowList.add(0,PriceListData(data.order_amount,expands))
                // The divider shows only when the server sent at least one entry. An empty
                // price_list gives size 1 after the summary is added, so the divider is hidden.
                if (flowList.size>1){
                    visible(requireView().findViewById<View>(R.id.view_split_line))
                }else{
                    gone(requireView().findViewById<View>(R.id.view_split_line))
                }
                setOrderFlowList(flowList)

            }
            //跳转学习
            val jumpList = this.jump_list
            // A null jump_list leaves the container's visibility unchanged; an empty list hides
            // it.
            if (jumpList !=null) {
                if (jumpList.size == 0) {
                    gone(requireView().findViewById<LinearLayout>(R.id.ll_jump_list_con))
                } else {
                    visible(requireView().findViewById<LinearLayout>(R.id.ll_jump_list_con))
                    // The tip shows only for status 2. For group orders, setOrderInfo has already
                    // replaced its text.
                    if (data.currentOrderStatus==2){
                        visible(requireView().findViewById<TextView>(R.id.tv_jump_list_tips))
                    }else{
                        gone(requireView().findViewById<TextView>(R.id.tv_jump_list_tips))
                    }


                    mShopBuyAdapter?.setList(jumpList)
                    mShopBuyAdapter?.setShowGoToButton(data.isShowGoStudyBtn)
                }
            }
        }
    }

    /**
     * Posts the "REFRESH_MY_ORDER" string event so its subscribers can reload before this page
     * closes.
     */
    override fun showDeleteOrderSuccess() {
        //删除成功，
        ToastUtils.showShort("删除订单成功")
        //关闭当前页面
        EventBus.getDefault().post("REFRESH_MY_ORDER")
        finishActivity()
    }

    @Throws(JSONException::class)
    override fun startPayMent(order: OrderDetailData) {
        // Payment is started by the inherited startPay with the order passed back through the
        // contract.
        startPay(order)
    }

    override fun onCheckGoodsOfflineResult(offline: Boolean) {
        orderData?.run {
            if (offline) {
                // With a classify_type, the user is sent through an in-app event link to a list of
                // similar goods and the home page is opened as well. Without a classify_type, only
                // a toast is shown.
                if (checkNotEmpty(this.classify_type)) {
                    //跳转列表
                    ToastUtils.showShort("原商品已下架，快来看看以下相似商品吧~")
                    val jumpUrl = "lorlezo://Event?event_code=jump_shop_list&app_type=${this.classify_type}"
                    ADJumpUtils.jumpActivityNew(jumpUrl,"1",mActivity)
                    ARouter.getInstance().build("/app/HomePageActivity").navigation()
                } else {
                    ToastUtils.showShort("商品已下架")
                }
            } else {
                // The elvis operator binds tighter than ==, so this reads as "1" == (is_qtt ?:
                // "0"). A null is_qtt therefore counts as a non-entitlement product.
                if ("1" == this.is_qtt ?: "0" && checkNotEmpty(this.qtt_url)) {
                    //权益商品，去跳转
                    ARouterUtils.gotoQuantitonH5(this.qtt_url ?: "", TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "", this.goods_id, "0")
                } else {
                    //跳转商品详情
                    ARouter.getInstance().build("/find/ShopDetailActivity")
                            .withString("goods_id", this.goods_id)
                            .withString("is_shop","0")
                            .navigation()
                }
            }
        }
    }

    private fun setOrderFlowList(flowList: List<PriceListData>){
        mFlowAdapter?.setList(flowList)
    }


    /**
     * Called again on every refresh with the same views. It first resets the views that the status
     * branches change, then applies the branch for currentOrderStatus, and finally fills the
     * fields shared by all statuses.
     */
    @SuppressLint("ResourceAsColor", "SetTextI18n")
    private fun setOrderInfo(order: OrderDetailData){
        visible(requireView().findViewById<ImageView>(R.id.iv_success))
        visible(requireView().findViewById<TextView>(R.id.tv_need_pay_price_title))
        visible(requireView().findViewById<TextView>(R.id.tv_need_pay_price))
        gone(requireView().findViewById<RoundButton>(R.id.tv_state_group))
        visible(requireView().findViewById<LinearLayout>(R.id.ll_bottom_layout))
        requireView().findViewById<RoundButton>(R.id.btn_start_pay).text = "去支付"
        requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).text = "需付款："
        visible(requireView().findViewById<TextView>(R.id.tv_need_pay_price))
        visible(requireView().findViewById<TextView>(R.id.tv_timer))
        gone(requireView().findViewById<RoundButton>(R.id.btn_jump_group))
        gone(requireView().findViewById<RoundButton>(R.id.btn_invite_friend))
        // A refreshed order that is no longer unpaid must stop counting down, so any running
        // countdown ends here. Only statuses 2 and 3 start a new one.
        timerD?.dispose()
        // When is_qtt_new is "4", both order description blocks are shown; any other value hides
        // them.
        if ("4"==order.is_qtt_new) {
            visible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des))
            visible(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des_expend))
        }else{
            gone(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des))
            gone(requireView().findViewById<LinearLayoutCompat>(R.id.ll_order_des_expend))
        }
        // The history link is hidden only when o_status is "0".
        if ("0"==order.o_status) {
            gone(requireView().findViewById<TextView>(R.id.tv_bottom_order_history))
        }else{
            visible(requireView().findViewById<TextView>(R.id.tv_bottom_order_history))
        }
        // A status that matches no branch below keeps only the defaults set above, plus the shared
        // fields.
        when (order.currentOrderStatus) {
            0, 7->{
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).setContentScrimColor(ColorUtils.getColor(R.color.color_999999))
                // When o_status is "3" the refund texts are used, and status 7 adds an extra
                // auto-refund note in both the title and the description. Otherwise the order is
                // shown as invalid.
                if (order.o_status == "3") {
                    requireView().findViewById<TextView>(R.id.tv_order_state_1).text = "订单已退款"
                    if (order.currentOrderStatus==7) {
                        requireView().findViewById<TextView>(R.id.titleName).text = "未成团，系统已自动为您全额退款。"
                        requireView().findViewById<TextView>(R.id.tv_order_state_des_1).text = "未成团，系统已自动为您全额退款。"
                        visible(requireView().findViewById<TextView>(R.id.tv_order_state_des_1))

                    }else {
                        requireView().findViewById<TextView>(R.id.titleName).text = "订单已退款"
                    }
                }else{
                    requireView().findViewById<TextView>(R.id.tv_order_state_1).text = "订单已失效"
                    requireView().findViewById<TextView>(R.id.titleName).text = "订单已失效"
                }
                gone(requireView().findViewById<ImageView>(R.id.iv_success))
                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text="删除订单"
                // When pay_status is "5" the second button is hidden. Otherwise it is shown with
                // the re-initiate label, and its click handler runs the off-shelf check.
                if ("5" == order.pay_status) {
                    gone(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                } else {
                    visible(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text="重新发起"
                }
                requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1).background = resources.getDrawable(R.drawable.bg_header_invalid_order)
                visible(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1))
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_2))
            }

            1, 5->{
                //已支付
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.blue_3982f7_night else R.color.blue_3982f7))
                requireView().findViewById<TextView>(R.id.titleName).text = "已付款"
                //已支付,没有物流,隐藏"查看物流"按钮
                if (order.address.isNullOrEmpty()) {
                    gone(requireView().findViewById<RoundButton>(R.id.btn_bottom_1))
                }else{
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text = "查看物流"
                }
                if ("0" == order.is_evaluate) {
                    //未评价
                    visible(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text = "晒单评价"
                } else {
                    //已评价
                    visible(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                    requireView().findViewById<RoundButton>(R.id.btn_bottom_2).text = "已评价"
                }
                visible(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1))
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_2))

                if (order.isGroupOrder){
                    visible(requireView().findViewById<RoundButton>(R.id.btn_jump_group))
                }
                //可重新升级
                if (order.isCanLevel){
                    //可补差价重新购买课程
                    when(order.iscanbuygoods_is_qtt_new){
                        "3"->{
                            // The upgrade label depends on the target's iscanbuygoods_is_qtt_new:
                            // "3" and "2" each have their own label, and any other value,
                            // including null, uses the third.
                            requireView().findViewById<TextView>(R.id.tv_level_name).text = "可补差价升级至【题课通】"
                        }
                        "2"->{
                            requireView().findViewById<TextView>(R.id.tv_level_name).text = "可补差价升级至【全课通】"
                        }
                        else->{
                            requireView().findViewById<TextView>(R.id.tv_level_name).text = "可补差价升级至【全题通】"
                        }
                    }
                    visible(requireView().findViewById<XUILinearLayout>(R.id.xll_level))
                }
            }
            2, 3 -> {
                //未支付
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))

                requireView().findViewById<TextView>(R.id.titleName).text = "等待支付"
                //价格
                requireView().findViewById<TextView>(R.id.tv_need_pay_price).text = FormatUtils.formatPrice(order.order_amount)
                gone(requireView().findViewById<LinearLayout>(R.id.ll_simple_con))
                visible(requireView().findViewById<LinearLayout>(R.id.ll_expand_con))
                mFlowAdapter?.showPriceTitleNeed()
                //时间
                val allTime = try {
                    // pay_down_time is read as whole seconds. For example, "90" gives a leftTime
                    // of 90000 ms, while a null or non-integer value gives 0 and the first timer
                    // tick hides the timer.
                    order.pay_down_time?.toInt() ?: 0
                } catch (e: Exception) {
                    0
                }

                leftTime = allTime * 1000L

                //按钮
                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text="删除订单"
                gone(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                visible(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_2))
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1))
                // Called with default arguments, so the timer shows the plain remaining time
                // instead of the group invite text.
                startTimer()
            }
            4->{
                visible(requireView().findViewById<TextView>(R.id.tv_need_pay_price_title))
                gone(requireView().findViewById<TextView>(R.id.tv_need_pay_price))
                gone(requireView().findViewById<TextView>(R.id.tv_timer))
                // diff_num is the number of friends still needed; a null value shows as 0.
                requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).text = "拼团规则：邀好友参团，人满生效，人不满自动退款。\n当前还差${order.diff_num?:"0"}位好友参团"
                //已支付，等待成团
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                // Restyles the pay button as an outlined white button with the label for viewing
                // the group; its click handler then opens the group page instead of paying.
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).setBtnSolidColor(resources.getColor(R.color.transparent))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).setStrokeWidthAndColor(2, SkinManager.get().getColor(R.color.white_ffffff))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).text = "查看我的团"
                visible(requireView().findViewById<RoundButton>(R.id.btn_invite_friend))
                gone(requireView().findViewById<LinearLayout>(R.id.ll_bottom_layout))
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))

                requireView().findViewById<TextView>(R.id.titleName).text = "已付款，等待成团"
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.iv_order_state_2), R.drawable.ic_fail_1)
                requireView().findViewById<TextView>(R.id.tv_order_state_2).text = "已付款，等待成团"
                gone(requireView().findViewById<LinearLayout>(R.id.ll_simple_con))
                visible(requireView().findViewById<LinearLayout>(R.id.ll_expand_con))

                mFlowAdapter?.showPriceTitleNeed()
                gone(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                visible(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_2))
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1))
            }
            6->{
                visible(requireView().findViewById<TextView>(R.id.tv_need_pay_price_title))
                // The cast requires the title's parent to be a LinearLayout. The 22 dp side
                // margins inset the long refund message.
                val params = requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).layoutParams as LinearLayout.LayoutParams
                params.marginStart = SizeUtils.dp2px(22f)
                params.marginEnd = SizeUtils.dp2px(22f)
                requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).layoutParams = params
                requireView().findViewById<TextView>(R.id.tv_need_pay_price_title).text = "参团人数不足，未成团，系统正在为您自动退款，具体到账时间以您使用的支付平台为准。"
                gone(requireView().findViewById<TextView>(R.id.tv_need_pay_price))
                gone(requireView().findViewById<TextView>(R.id.tv_timer))
                requireView().findViewById<RoundButton>(R.id.btn_start_pay).text = "查看我的团"
                SkinManager.get().setTextViewColor(requireView().findViewById<RoundButton>(R.id.btn_start_pay), R.color.red_FC6554)
                gone(requireView().findViewById<LinearLayout>(R.id.ll_bottom_layout))
                requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_layout).setContentScrimColor(ColorUtils.getColor(if (NightModeUtil.isNightMode()) R.color.red_ed6b67_night else R.color.red_ed6b67))

                requireView().findViewById<TextView>(R.id.titleName).text = "已付款，未成团"
                SkinManager.get().setViewBackground(requireView().findViewById(R.id.iv_order_state_2), R.drawable.ic_fail_1)
                requireView().findViewById<TextView>(R.id.tv_order_state_2).text = "已付款，未成团"
                requireView().findViewById<TextView>(R.id.tv_need_pay_price).text = FormatUtils.formatPrice(order.order_amount)
                gone(requireView().findViewById<LinearLayout>(R.id.ll_simple_con))
                visible(requireView().findViewById<LinearLayout>(R.id.ll_expand_con))
                mFlowAdapter?.showPriceTitleNeed()

                requireView().findViewById<RoundButton>(R.id.btn_bottom_1).text="删除订单"
                gone(requireView().findViewById<RoundButton>(R.id.btn_bottom_2))
                visible(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_2))
                gone(requireView().findViewById<RelativeLayout>(R.id.rl_title_con_1))
            }
        }
        // The fields from here on are filled for every status, after the branch above has run.
        GlideApp.with(mActivity).load(order.thumb_img).into(requireView().findViewById<RoundedImageView>(R.id.iv_icon))
        requireView().findViewById<TextView>(R.id.tv_title).text = order.goods_name
        requireView().findViewById<TextView>(R.id.tv_des).text = order.goods_property

        // One spanned text is shared by both order-number views. The colour applies to the
        // trailing copy hint, and a tap on either view copies the id.
        val spanUtils = SpanUtils()
                .append("订单编号：  ")
                .append(order.orderid)
                .append("   复制")
                .setForegroundColor(ColorUtils.getColor(R.color.color_3982f7))
                .create()
        requireView().findViewById<TextView>(R.id.tv_order_number).text = spanUtils
        requireView().findViewById<TextView>(R.id.tv_order_number_expand).text = spanUtils
        requireView().findViewById<TextView>(R.id.tv_order_price_title).text = "实付款"
        requireView().findViewById<TextView>(R.id.tv_order_price).text = FormatUtils.formatPrice(order.order_amount)
        requireView().findViewById<TextView>(R.id.tv_out_time_expand).text = "有效期：${order.valid_time}"
        requireView().findViewById<TextView>(R.id.tv_out_time_expand_top).text = "有效期：${order.valid_time}"
        requireView().findViewById<TextView>(R.id.tv_pay_time_expand).text = "支付时间：${emptyWithDefault(order.utime_str, "")}"
        // A pay_type code not listed below leaves the payment method empty after the label.
        requireView().findViewById<TextView>(R.id.tv_pay_type_expand).text = "支付方式：${when(order.pay_type){
            "4"-> "微信"
            "2"-> "支付宝"
            "3"-> "银联"
            "10"-> "兑换"
            else-> ""
        }}"
        //查看协议
        if (orderData!=null){
            // showOrderData assigns orderData before calling this method, so the agreement checked
            // here belongs to the same order as the parameter.
            orderData?.run {
                val agreement = this.agreement
                if (agreement!=null ) {
                    if ("1" == agreement.agreement){
                        visible(requireView().findViewById<TextView>(R.id.tv_see_agreement))
                    }
                }
            }
        }
        // Group orders show the status tag hidden at the top of this method and change the
        // jump-list tip text.
        if(order.isGroupOrder){
            //显示失败或者成功
            visible(requireView().findViewById<RoundButton>(R.id.tv_state_group))
            requireView().findViewById<TextView>(R.id.tv_jump_list_tips).text = "成团后即可学习以下内容"
        }
    }

    /**
     * On success, opens the pay-success page, posts "pay_sucess" and closes. On failure with a
     * loaded order, it opens the waiting-payment page with the order's amount, time and pay type.
     */
    override fun onPayResult(payMode: Int, success: Boolean, errorMsg: String, goodsType: Int, bean: OrderSynBean?) {
        if (success){
            //支付成功，跳转支付成功页面
            orderData?.run {
                ARouterUtils.goToPaySuccessActivity(this.goods_id,"0",this.orderid)
            }
            EventBus.getDefault().post("pay_sucess")
            finishActivity()
        }else{
            //支付失败
            orderData?.run {
                val isGroupOrder = this@MyOrderDetailFragment.orderData?.isGroupOrder?:false
                // market_id is passed only for group orders; comment_label is sent as JSON, and as
                // an empty array when it is null.
                ARouterUtils.goToWaitPay(this.orderid,this.order_amount,this.pay_down_time,this.pay_type,Gson().toJson(this.comment_label?: arrayListOf<String>()),isGroupOrder,if (isGroupOrder) this.market_id else "","","")
            }?:run {
                // This block runs when the run block above yields null, which includes having no
                // loaded order. Only the two listed pay modes show errorMsg in a toast.
                if (payMode== PAY_MODE_WEIXIN){
                    ToastUtils.showShort("微信支付："+errorMsg)
                }else if (payMode== PAY_MODE_ALIPAY){
                    ToastUtils.showShort("支付宝支付："+errorMsg)
                }
            }
        }
    }

    /**
     * Runs on the main thread. ORDER_DETAILS_ID_CHANGE puts event.msg into the order_id argument
     * before a refresh is requested; if arguments is null, the refresh is still requested without
     * the new id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(event: EventMessage) {
        when (event.type) {
            EventMessageCode.ORDER_DETAILS_ID_CHANGE -> {
                arguments?.putString("order_id",event.msg)
                postEventResume()
            }
        }
    }

    /**
     * The string events "pay_sucess" and "REFRESH_ORDER_DETAIL" request a refresh; all other
     * strings are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "pay_sucess","REFRESH_ORDER_DETAIL"->{
                postEventResume()
            }
        }
    }

    override fun initData() {

    }

    /**
     * For unpaid statuses 2 and 3, a dialog shows the time left from leftTime, and the page closes
     * only when the dialog reports false. Every other status closes at once.
     */
    fun onBackPressed() {
        orderData?.run {
            if (this.currentOrderStatus == 2 || this.currentOrderStatus == 3) {
                DialogHelper.showOrderOutDialog(mActivity, this.orderid, this.comment_label
                        ?: arrayListOf(), "再想想", TimeUtil.getLongElapseTimeForShow3(leftTime)) {
                    if (!it) {
                        finishActivity()
                    }
                }
            } else {
                finishActivity()
            }
        }?:run {
            // With no loaded order, the page closes directly.
            finishActivity()
        }
    }
    override fun onEventResume() {
        //刷新订单数据
        mPresenter.refresh()
    }

    override fun onClick(v: View?) {

    }


    /**
     * Ticks every 100 ms on the io scheduler and updates views on the main thread. Each tick takes
     * 100 from leftTime while more than 100 remains, so 90000 ms lasts about 900 ticks. At 100 or
     * less, the subscription disposes of itself and the timer view is hidden. Errors are only
     * printed.
     */
    fun startTimer(isGroup:Boolean = false,groupLeftCount:String =""){
        timerD?.dispose()
        timerD = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    if (leftTime>100){
                        leftTime -= 100
                        setTimeText(true,isGroup,groupLeftCount)
                    }else{
                        timerD?.dispose()
                        setTimeText(false,isGroup,groupLeftCount)
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
        // The subscription is also registered with the base class through addDispose, in addition
        // to being kept in timerD.
        timerD?.let { addDispose(it) }
    }

    /**
     * When showTime is false, the timer text is cleared and hidden. Otherwise isGroup chooses
     * between the remaining-time text and the invite text that includes groupLeftCount.
     */
    private fun setTimeText(showTime:Boolean,isGroup:Boolean,groupLeftCount:String){
        if (showTime) {
            visible(requireView().findViewById<TextView>(R.id.tv_timer))
            val timeStr = TimeUtil.getLongElapseTimeForShow4(leftTime)
            requireView().findViewById<TextView>(R.id.tv_timer).text = if (!isGroup){
                "剩余: ${timeStr}"
            }else{
                "还需在 ${timeStr} 内邀请 ${groupLeftCount} 位好友参团"
            }
        }else{
            requireView().findViewById<TextView>(R.id.tv_timer).text = ""
            gone(requireView().findViewById<TextView>(R.id.tv_timer))
        }
    }

    /**
     * Forwards the share content to ShareUtils with a listener object that overrides none of its
     * methods.
     */
    override fun shareWxData(title: String,des: String,img: String,url: String){
        ShareUtils.shareWeiXin(mActivity,title,des,img, url, object : ShareUtils.ShareListener {})
    }

}
