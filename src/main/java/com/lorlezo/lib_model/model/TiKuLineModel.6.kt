package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ForumHomeTabBean
import com.lorlezo.lib_model.bean.Forum.ForumSelectTabBean
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.bean.Forum.TopicTabBean
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.bean.find.MarketInfoBean
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.personal.EditOrderAddressBean
import com.lorlezo.lib_model.bean.personal.GoodsOfflineResult
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Thin wrapper over TiKuLineService. Most methods forward their arguments unchanged and pass the
 * response through WebManager.flatResult, so callers receive the unwrapped payload type rather
 * than the response wrapper. Nothing here subscribes or caches; each call only builds a stream.
 */
class TiKuLineModel {
    /**
     * Built once per model instance with the TABLE key and reused by every method below.
     */
    private val mService = RetrofitClient().create(TABLE, TiKuLineService::class.java)
    fun getOrderActive(order_id: String, pay_type: String): Observable<AddOrderData> {
        return mService.getOrderActive(order_id, pay_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun deleteOrder(order_id: String): Observable<Any> {
        return mService.deleteOrder(order_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getGoodsOffLineMode(goods_id: String): Observable<GoodsOfflineResult> {
        return mService.getGoodsOffLineMode(goods_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getOrderAddressList(order_id: String): Observable<OrderAddressData> {

        return mService.getOrderAddressList(order_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * page and pageSize are Strings here, while the school and topic lists take Int. They are
     * forwarded without parsing or range checks.
     */
    fun getFreeOrBoutiqueCourse(
        classify_id: String,
        page: String,
        pageSize: String
    ): Observable<List<ItemFreeOrBoutiqueCourse>> {
        return mService.getFreeOrBoutiqueCourse(
            classify_id,
            page,
            pageSize
        ).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Unlike most methods here, this one skips WebManager.flatResult and hands back the whole
     * BaseListObjectDto. The caller gets the wrapper and must read its status and list itself.
     */
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        return mService.getUserAddressList()
    }

    fun deleteAddress(addr_id: String): Observable<Any> {
        return mService.deleteAddress(addr_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * The addr_id parameter and the AddressData result both go through WebManager.flatResult like
     * the other calls. All twelve values are forwarded positionally in this order.
     */
    fun addOrEditUserAddress(
        addr_name: String,
        addr_mobile: String,
        addr_province: String,
        province_id: String,
        addr_city: String,
        city_id: String,
        addr_region: String,
        region_id: String,
        addr_detail: String,
        addr_code: String,
        default: String,
        addr_id: String
    ): Observable<AddressData> {
        return mService.addOrEditUserAddress(
            addr_name,
            addr_mobile,
            addr_province,
            province_id,
            addr_city,
            city_id,
            addr_region,
            region_id,
            addr_detail,
            addr_code,
            default,
            addr_id
        )
            .flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Returns the raw BaseListObjectDto without WebManager.flatResult, so the response wrapper
     * reaches the caller as is.
     */
    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }


    /**
     * All three arguments may be null and are forwarded as they are. This model does no
     * validation.
     */
    fun editOrderAddress(
        goods_id: String?,
        orderid: String?,
        address: String?
    ): Observable<EditOrderAddressBean> {
        return mService.editOrderAddress(goods_id, orderid, address).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Returns the raw BaseObjectDto without WebManager.flatResult. The caller unwraps the
     * AddressData and handles the status itself.
     */
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }

    fun addOrder(
        pay_type: String,
        service_type: String?,
        type: String,
        is_test_order: String,
        goods_quantity: String,
        goods_id: String,
        order_amount: String,
        discount: String,
        is_charge: String,
        fee: String,
        addr_id: String,
        coupon: String,
        user_code: String,
        code_discount: String,
        code_user_id: String,
        goods_rebate_mony: String,
        offline_coupons: String,
        address: String,
        coupon_receive_id: String?,
        input_name: String?,
        input_code: String?,
        app_id: String?,
        app_type: String?,
        market_id: String?,
        group_activity_id: String?,
        order_img: String?,
        property_id: String?

    ): Observable<AddOrderData> {
        // The user id is not a parameter. It is looked up from the app id after
        // detailAppId(app_id), so the same app_id that is sent further down also decides whose
        // order this is. Keep both in step if either changes.
        return mService.addOrder(
            UserUtils.getUserIDByAppId(detailAppId(app_id)),//用户id
            pay_type,//支付类型
            service_type,
            type,
            "0",//固定为"0"，不使用传入的 is_test_order
            goods_quantity,//购买数量
            goods_id,//商品ID
            order_amount,//支付金额
            discount,
            is_charge,
            fee,
            addr_id,//地址ID
            coupon,//优惠券id
            user_code,
            code_discount,//优惠码优惠价格
            code_user_id,//优惠码推荐人
            goods_rebate_mony,
            offline_coupons,//线下优惠码

            address,//用户自定义填写地址
            coupon_receive_id,//优惠券领取ID

            input_name,
            input_code,

            app_id,//app_id
            app_type,//app_type
            market_id,//市集ID
            group_activity_id,//拼团活动ID
            order_img,
            property_id,
            UserUtils.getUserPhoneTemp()//手机
        ).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * 获取讲义教材目录
     * @param app_id
     * @param app_type
     * @param sheet_id 套卷或者科目ID
     */
    fun getLectureChapter(
        app_id: String?,
        app_type: String?,
        sheet_id: String?
    ): Observable<TextBooksBean> {
        return mService.getLectureChapter(app_id, app_type, sheet_id)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 讲义收藏/取消收藏
     * @param lecture_id
     * @param app_id
     * @param app_type
     */
    fun setLectureCollection(
        lecture_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<BaseDto> {
        return mService.setLectureCollection(lecture_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取章节中的子讲义
     * @param app_id
     * @param app_type
     * @param lecture_id
     */
    fun getLectureInfo(
        lecture_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<ItemTextBooksChildBean> {
        return mService.getLectureInfo(lecture_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unlike addOrder, the user id is supplied by the caller rather than looked up from app_id.
     * is_wrong is forwarded as given.
     */
    fun clearAllAnswer(
        app_id: String?,
        app_type: String?,
        user_id: String,
        is_wrong: String
    ): Observable<Any> {
        return mService.clearAllAnswer(app_id, app_type, user_id, is_wrong)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * goodsId is non-null, while the app and market ids may be null. All four go to the service
     * unchanged.
     */
    fun getGroupBuyMemberList(
        app_id: String?,
        app_type: String?,
        goodsId: String,
        market_id: String?
    ): Observable<GroupMemberBeanWrapper> {
        return mService.getGroupBuyMemberList(app_id, app_type, goodsId, market_id)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupBuyTipsList(
        app_id: String?,
        app_type: String?,
        goodsId: String
    ): Observable<ArrayList<GroupMemberBean>> {

        return mService.getGroupBuyTipsList(app_id, app_type, goodsId)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupInfo(
        goods_id: String?,
        group_activity_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<GroupInfoBean> {
        return mService.getGroupInfo(goods_id, group_activity_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取订单状态(同步)
     * @param order_id        //商城订单ID
     * @param app_id
     * @param app_type
     */
    fun getOrderSyn(order_id: String?, app_id: String?, app_type: String?): Observable<OrderSynBean> {
        return mService.getOrderSyn(order_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取商品评价标签
     * @param app_id
     * @param app_type
     * @param    goods_id           商品ID
     */
    fun getGoodsCommentLabel(
        goods_id: String?,
        app_id: String?,
        app_type: String
    ): Observable<List<String>> {
        return mService.getGoodsCommentLabel(goods_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getMarketInfo(
        goods_id: String?,
        market_id: String?,
        app_id: String?,
        app_type: String
    ): Observable<MarketInfoBean> {
        return mService.getMarketInfo(goods_id, market_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getCityList(app_id: String, app_type: String): Observable<ChiShiCityBean> {
        return mService.getCityList(app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }


    /**
     * Every filter may be null. page and pagesize are forwarded without bounds checks, so the
     * caller owns the paging state.
     */
    fun getReTestSchool(
        province_id: String?,
        city_id: String?,
        school_title: String?,
        sort: String?,
        page: Int,
        pagesize: Int,
        app_id: String,
        app_type: String
    ): Observable<ReTestSchoolData> {
        return mService.getReTestSchool(
            province_id,
            city_id,
            school_title,
            sort,
            page,
            pagesize,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it) }
    }


    /**
     * Paging works as in getReTestSchool: page and pagesize go to the service as given.
     */
    fun getBuyReTestSchool(
        page: Int,
        pagesize: Int,
        app_id: String,
        app_type: String
    ): Observable<List<ReTestSchoolItemData>> {
        return mService.getBuyReTestSchool(page, pagesize, app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun getChuShiSchoolDetails(
        school_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<ChuShiSchoolDetailBean> {
        return mService.getChuShiSchoolDetails(school_id, app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun reTestUnLock(
        school_id: String,
        share_type: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.reTestUnLock(school_id, share_type, app_id, app_type).flatMap {
            WebManager.flatResult(it) }

    }

    fun startUpScript(app_id: String?, app_type: String?): Observable<Any> {
        return mService.startUpScript(app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * app_ids and app_types travel as single strings. This code does no splitting or joining.
     */
    fun saveRegistrationId(
        app_ids: String,
        app_types: String,
        registration_id: String
    ): Observable<Any> {
        return mService.saveRegistrationId(app_ids, app_types, registration_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Takes the same arguments as saveRegistrationId, so a registration can be cleared with the
     * values it was saved with.
     */
    fun clearRegistrationId(
        app_ids: String,
        app_types: String,
        registration_id: String
    ): Observable<Any> {
        return mService.clearRegistrationId(app_ids, app_types, registration_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getForumHomeTab(app_types: String?): Observable<List<ForumHomeTabBean>> {
        return mService.getForumHomeTab(app_types).flatMap {
            WebManager.flatResult(it) }
    }

    fun getTopicTab(
        category_parent_id: String?,
        category_id: String?
    ): Observable<List<TopicTabBean>> {
        return mService.getTopicTab(category_parent_id, category_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * keywords may be null along with the category ids. page and pagesize are passed through
     * unchecked.
     */
    fun getTopicList(
        category_parent_id: String?,
        category_id: String?,
        keywords: String?,
        page: Int,
        pagesize: Int
    ): Observable<List<TopicItemBean>> {
        return mService.getTopicList(
            category_parent_id,
            category_id,
            keywords,
            page,
            pagesize
        ).flatMap {
            WebManager.flatResult(it) }
    }

    fun getChoiceCategoryList(category_id: String?): Observable<ForumSelectTabBean> {
        return mService.getChoiceCategoryList(category_id).flatMap {
            WebManager.flatResult(it) }
    }

}
