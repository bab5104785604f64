/*
 * Wraps FindService calls for goods comments, appraisal lists, coupon lists and goods detail info.
 * Each method takes the raw response Observable and flatMaps it through a matching function object
 * that hands the wrapper to WebManager.flatResult, so callers receive Observables of the unwrapped
 * payloads.
 */
package com.lorlezo.lib_model.model

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.service.FindService
import io.reactivex.Observable

/**
 * describe:发现
 */
class FindModel(private val mService: FindService) {

    /**
     * 商品评价
     */
    fun addGoodsComment(content: String, goods_id: String, order_id: String, star: String, img: String, nickname: String): Observable<Any> {
        // The ArrayList emitted by AddGoodsCommentFunction is exposed only as Any, so callers
        // receive the list untyped.
        return mService.addGoodsComment(content, goods_id, order_id, star, img, nickname)
                .flatMap(AddGoodsCommentFunction)
    }

    /**
     *获取商品评价列表
     * @param page 第几页
     * @param pagesize 每页显示条数
     */
    fun getAppraiseNew(type: String, page: Int, pagesize: Int, is_shop: String, goods_id: String):Observable<GoodsAppraiseNewData>{
        return mService.getAppraiseNew(type, page, pagesize, is_shop, goods_id)
                .flatMap(AppraiseNewFunction)
    }
    /**
     * 优惠券列表
     * @param page 第几页
     */
    fun getCouponList(amount: String?, goods_id:String?, type:String?, page:Int?, page_size:Int?): Observable<List<CouponItemBean>> {
        // Nullable arguments go to the service unchanged, and the ArrayList from
        // CouponListFunction satisfies the List return type.
        return mService.getCouponList(amount, goods_id, type, page, page_size).flatMap(CouponListFunction)
    }
    /**
     *获取六合一细化
     */
    fun getAllInOneInfo(goods_id: String, is_shop: String):Observable<JsonObject> {
        return mService.getAllInOneInfo(goods_id, is_shop).flatMap(AllInOneInfoFunction)
    }

}
