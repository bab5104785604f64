/*
 * Presenter for a goods detail screen. initData copies ids from the launch Bundle, then refresh
 * looks up a course id for the goods and hands it to getGoodsDetail. getGoodsDetail fetches the
 * goods detail either alone or zipped with try-see videos, the course video tree and the live
 * list, and stores the merged bean in info. alreadyBuy, checkCanLevel and unlockGoods read info,
 * so they only act on real data after a detail load has finished. Every Rx subscription is
 * registered through addDispose, and results reach mView on the main thread.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.google.gson.JsonObject
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOrder
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.ShopDetailContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal
import java.math.RoundingMode

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {

    private var model: FindModel = AllModelSingleton.getFindModel()
    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    var appId = ""
    var appType = ""
    /**
     * Starts as "0", but initData sets it to "" when the Bundle has no goods_id.
     */
    var goodsId = "0"
    var isShop = "0"
    // 后台组合id
    var qttId = ""

    override fun initData(intent: Bundle?) {
        // A null Bundle passes null into detailAppId and detailAppType, and whatever they return
        // is kept as the app id and type for later requests.
        appId = detailAppId(intent?.getString("app_id"))
        appType = detailAppType(intent?.getString("app_type"))
        qttId = intent?.getString("qtt_id") ?: ""
        goodsId = intent?.getString("goods_id") ?: ""
        isShop = intent?.getString("is_shop") ?: "0"
    }

    /**
     * If the course id lookup fails, "0" is passed on, so the goods detail still loads without the
     * course sections.
     */
    override fun refresh() {
        //1、检查产品ID是否有关联课程ID，有就请求商品详情和试看视频，没有就只请求商品详情
        val disposable = AllModelSingleton.getCourseModel().getClassIdByGoodsId(goodsId, isShop)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getGoodsDetail(it.course_id)
            }, {
                getGoodsDetail("0")
            })
        addDispose(disposable)
    }

    /**
     * Shows the wait dialog and then takes one of two paths. A class id that normalises to
     * anything other than "0" loads four sources together. Otherwise only the goods detail is
     * requested. Both paths hide the dialog on success and on error.
     */
    override fun getGoodsDetail(classId:String) {
        mView.showWaitDialog("加载中")
        if (checkNullOrEmptyReturn0(classId) != "0"){
            val goodsDetailFun = mLineModel.getGoodsDetail(goodsId, qttId, isShop,appId, appType, "")
                .subscribeOn(Schedulers.io())
            val courseDetailFun = AllModelSingleton.getCourseModel().getShopTrySee(classId,appId, appType)
                .subscribeOn(Schedulers.io())
            val indexVideoList= AllModelSingleton.getCourseModel().getVideoList(classId)
                .observeOn(Schedulers.io())
            val indexLiveList= AllModelSingleton.getCourseModel().getLiveList(classId)
                .observeOn(Schedulers.io())

            // zip emits once, when all four sources have each produced a value, and any single
            // failure goes to the error callback. The lambda parameters follow the argument order,
            // so videoList here is the try-see result.
            val disposable = Observable.zip(goodsDetailFun, courseDetailFun,indexVideoList,indexLiveList,
                Function4 { goodsDetail: JsonObject, videoList: MutableList<ItemVideoBean>,indexVideo:MutableList<ItemVideoBean>,indexLive:MutableList<ItemLiveBean> ->
                    val bean = NewGoodsDetailBean()
                    bean.good_info = TiKuOnLineHelper.jsonConvertToGoodDetails(goodsDetail.toString())
                    // cate_id is overwritten with the class id used for the requests.
                    bean.good_info?.cate_id = classId
                    for (item in videoList) {
                        // Try-see entries are walked with isTrySee true, so every video leaf under
                        // them gets is_unlock "1".
                        setIndexLevel(item, 0, true,classId,bean.good_info?.goods_name?:"")
                    }
                    bean.try_see = videoList
                    for (item in indexVideo) {
                        // Course entries keep their own is_unlock because isTrySee is false.
                        setIndexLevel(item, 0, false,classId,bean.good_info?.goods_name?:"")
                    }
                    bean.course = indexVideo
                    bean.live = indexLive
                    return@Function4 bean
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // showGoodsInfo can still close the screen if good_info came back null.
                    showGoodsInfo(it)
                    mView.hideDialog()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

            addDispose(disposable)


        }else{
            // Goods-only path: empty lists are set for try_see, course and live, so the view
            // receives the same bean shape as in the zipped path.
            val disposable = mLineModel.getGoodsDetail(goodsId, qttId, isShop,appId, appType, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // If the detail does not parse to a bean, the screen is closed as for a missing good_info.
                    val detail = TiKuOnLineHelper.jsonConvertToGoodDetails(it.toString())
                    if (detail != null) {
                        val bean = NewGoodsDetailBean()
                        bean.good_info = detail
                        bean.try_see = arrayListOf()
                        bean.course = arrayListOf()
                        bean.live = arrayListOf()
                        showGoodsInfo(bean)
                        mView.hideDialog()
                    } else {
                        mView.hideDialog()
                        mView.finishActivityLater()
                        ToastUtils.showShort("获取商品详情失败")
                    }
                },{
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })

            addDispose(disposable)
        }

    }

    /**
     * Last bean handed to showGoodsInfo. It is null until a detail load succeeds.
     */
    var info: NewGoodsDetailBean?= null
    /**
     * Stores the bean even when good_info is null. In that case checkCanLevel later returns early,
     * and unlockGoods does nothing.
     */
    private fun showGoodsInfo(it: NewGoodsDetailBean) {
        info = it
        if (it.good_info == null) {
            mView.finishActivityLater()
            ToastUtils.showShort("获取商品详情失败")
        } else {
            mView.updateGoodsInfo(it)
        }
    }

    /**
     * Uses the goods id from the loaded detail, or "" if nothing has loaded yet. Errors are
     * swallowed and the view gets no callback.
     */
    override fun alreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        val disposable = mLineModel.alreadyBuy(
            info?.good_info?.goods_id ?: "",
            property_id,
            UserUtils.getUserIDByAppId(appId),
            appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showAlreadyButResult(it, isGroup, groupActivityId)
            }, {
            })
        addDispose(disposable)
    }
    /**
     * Cache for the full detail. Once it is set, later calls reuse it without a request. A failed
     * request or a null parse leaves it null, so the next call tries again.
     */
    var fullTitleDetail: GoodsDetailData?= null
    override fun getFullTitleDetail() {
        if (fullTitleDetail == null) {
            val disposable = model.getAllInOneInfo(qttId,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val detail = TiKuOnLineHelper.jsonConvertToGoodDetails(it.toString())
                    if (detail != null) {
                        fullTitleDetail = detail
                        mView.showFullDetailDialog(detail)
                    }
                }, {

                })
            addDispose(disposable)
        } else {
            mView.showFullDetailDialog(fullTitleDetail!!)
        }
    }

    override fun getShopJumpList() {
        mView.showWaitDialog("")
        // The fourth argument is passed as null.
        val disposable = mLineModel.getShopJumpList(goodsId, isShop, qttId, null, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.showShopBuyDialog(it)
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun getGroupBuyTipsList(goods_id: String) {
        // Takes the app id and type from TiKuOnLineHelper's current values, not from the appId and
        // appType fields set in initData.
        val disposable = mLineModel.getGroupBuyTipsList(TiKuOnLineHelper.getCurrentAppId(),TiKuOnLineHelper.getCurrentAppType(), goods_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showGroupTipsList(it)
            }, {

            })
        addDispose(disposable)
    }

    override fun getGroupBuyMemberList(goods_id: String,marketId: String?) {
        val disposable = AllModelSingleton.getTiKuLineModel().getGroupBuyMemberList(TiKuOnLineHelper.getCurrentAppId(),TiKuOnLineHelper.getCurrentAppType(), goods_id,marketId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showGroupBuyMemberTitle(it.person_num)
                mView.showGroupBuyMemberList(it.list)
            }, {
                // On failure the view is cleared with an empty title and an empty list.
                mView.showGroupBuyMemberTitle("")
                mView.showGroupBuyMemberList(arrayListOf())

            })
        addDispose(disposable)
    }

    /**
     * Outputs of checkCanLevel. Both are reset at the start of each call.
     */
    var minDiscountPrice = 0f
    var minDiscountType = ""
    override fun checkCanLevel() {
        minDiscountPrice = 0f
        minDiscountType = ""
        // Without a loaded detail or any goods_order entries, the method returns with both outputs
        // reset.
        if (info == null || info?.good_info == null || (info?.good_info?.goods_order?.size?:0)<=0){
            return
        }
        // Drops orders whose money normalises to "0", then picks the order with the lowest float
        // value. Money values "30", "0" and "25" give the "25" order. A money string that is not
        // numeric makes toFloat throw, and nothing here catches it.
        var minMoney = info?.good_info?.goods_order?.filter {
            checkNullOrEmptyReturn0(it.money) != "0"
        }?.minWith(Comparator { o1: GoodsOrder, o2: GoodsOrder ->
            val money1 = (o1.money ?: "0").toFloat()
            val money2 = (o2.money ?: "0").toFloat()
            if (money1 > money2) {
                return@Comparator 1
            } else if (money1 < money2) {
                return@Comparator -1
            }
            return@Comparator 0
        })

        if (minMoney!=null){
            minDiscountPrice = checkNullOrEmptyReturn0(minMoney.money).toFloat()
            // The chosen order's is_qtt_new becomes the type that attribute prices must match;
            // null becomes "".
            minDiscountType = minMoney.is_qtt_new ?: ""
        }

        // ===============================属性价格================================================
        var maxPrice = 0f
        // Walks the three-level attribute tree. It only counts leaves whose is_qtt_new equals
        // minDiscountType and where the goods or the leaf carries flag "1", "2" or "3". Each leaf
        // uses price_discount when that is non-"0", otherwise price. maxPrice ends up holding the
        // lowest such price, because the first match is always taken and later ones replace it
        // only when cheaper.
        info?.good_info?.one_list?.forEach{ one ->
            one.two_list.forEach { two ->
                two.three_list.forEach { three ->
                    if (("1" == info?.good_info?.is_qtt_new ||
                                "2" == info?.good_info?.is_qtt_new ||
                                "3" == info?.good_info?.is_qtt_new ||
                                "1" == three.is_qtt_new ||
                                "2" == three.is_qtt_new ||
                                "3" == three.is_qtt_new) && minDiscountType == three.is_qtt_new
                    ) {
                        val price = if (checkNullOrEmptyReturn0(three.price_discount) != "0"){
                            checkNullOrEmptyReturn0(three.price_discount).toFloat()
                        } else {
                            checkNullOrEmptyReturn0(three.price).toFloat()
                        }
                        if ((maxPrice <= 0 || maxPrice > price)) {
                            maxPrice = price
                        }
                    }
                }
            }
        }

        // ===============================比较价格优惠=============================================
        if (maxPrice > minDiscountPrice && minDiscountPrice>0) {
            if ("1" == info?.good_info?.is_qtt_new ||
                "2" == info?.good_info?.is_qtt_new ||
                "3" == info?.good_info?.is_qtt_new) {
                mView.showGoodsQttLevel(minDiscountPrice)
                mView.showBuyLevel(FormatUtils.formatFloatPrice(BigDecimal(maxPrice - minDiscountPrice + 0.001).setScale(1, RoundingMode.HALF_UP).toDouble().toFloat()))
            } else {
                mView.showAttributeQttLevel(minDiscountPrice)
            }
        }else{
            // With no cheaper order, minDiscountPrice is zeroed, but minDiscountType keeps the
            // value found above.
            minDiscountPrice = 0f
        }
    }


    /**
     * Recursively tags a course tree. Video nodes get item_type 2 and the id and title of the
     * enclosing node as parent; top-level videos get the class id and goods name instead.
     * Non-video nodes get type 0 at level 0 and type 1 deeper, and pass level + 1 to their
     * children. Example: chapter (level 0, type 0) → section (level 1, type 1) → video (level 2,
     * type 2, parent = section).
     */
    private fun setIndexLevel(item: ItemVideoBean, level: Int, isTrySee: Boolean,parentId: String,parentName:String) {
        item.item_level = level
        if (item.isVideo()) {
            item.item_type = 2
            item.parent_id=parentId
            item.parent_name=parentName
            if (isTrySee){
                item.is_unlock = "1"
            }
        } else {
            if (level == 0) {
                item.item_type = 0
            } else {
                item.item_type = 1
            }
            item.list?.let {
                for (itemBean in it) {
                    setIndexLevel(itemBean, level + 1, isTrySee,item.id,item.title)
                }
            }
        }
    }
    /**
     * Does nothing until a detail with good_info has loaded. On success it posts the plain string
     * "pay_sucess" on the default EventBus, so subscribers have to match that exact spelling.
     */
    override fun unlockGoods() {
        info?.good_info?.let {
            val disposable = mLineModel.unlockFreeGood(it.goods_id,it.unlock_type,appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post("pay_sucess")
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
            addDispose(disposable)
        }
    }

    override fun onLiveItemClick(live: ItemLiveBean) {
        // Users who are not logged in get no feedback.
        if (!UserUtils.isLogin()){
            return
        }
        if (live.is_unlock == "1"){
            // Status "1" logs into the live room. Status "3" opens LocalVideoPlayActivity with
            // IS_LIVE true and aliyun_id as vod_id. Status "2" and any other value only show a
            // toast.
            when (live.live_status) {
                "1"->goToLive(live)
                "2"->ToastUtils.showShort("直播回放正在制作中，晚点再来吧")
                "3"->ARouter.getInstance().build("/course/LocalVideoPlayActivity")
                    .withBoolean("IS_LIVE", true)
                    .withString("vod_id", live.aliyun_id)
                    .withString("title", live.name)
                    .navigation()
                else->ToastUtils.showShort("未到直播时间")
            }
        }else{
            ToastUtils.showShort("请您购买后再尝试哦~")
        }
    }

    /**
     * An empty rooms_id returns before the wait dialog is shown. The login parameters and listener
     * have to be set before startLogin. Both callbacks close the dialog through closeDialogInUi. A
     * successful login opens LivePlayActivity with no extras.
     */
    override fun goToLive(live:ItemLiveBean) {
        if (TextUtils.isEmpty(live.rooms_id)) {
            return
        }
        val loginInfo = LoginInfo().apply {
            this.roomId = live.rooms_id
            userId = "YOUR_BOKECC_USER_ID"
            viewerName = UserUtils.getUserName()
        }
        mView.showWaitDialog("正在加载直播间...")
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onLogin(
                templateInfo: TemplateInfo,
                viewer: Viewer,
                roomInfo: RoomInfo,
                publishInfo: PublishInfo
            ) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()

            }

            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }
        }, loginInfo)
        DWLive.getInstance().startLogin()
    }

    override fun makeAnAppointment(live: ItemLiveBean) {
        mView.showWaitDialog("")
        // The server call carries only the live id; the new state is worked out locally.
        val disposable = AllModelSingleton.getCourseModel().addLiveMake(live.id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag is flipped only after the server call succeeds: "1" becomes "0", and
                // any other value becomes "1". On error it stays unchanged and only the dialog is
                // hidden.
                live.is_make = if (live.is_make == "1") "0" else "1"
                mView.changeMakeAnAppointmentResult(live)
                mView.hideDialog()
            }, {
                mView.hideDialog()
            })
        addDispose(disposable)
    }

}
