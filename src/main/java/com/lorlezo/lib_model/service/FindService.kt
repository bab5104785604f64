/*
 * Declares Retrofit endpoints for goods pages: combined goods info, paged reviews, coupons and
 * posting a review, each returning an RxJava Observable that sends its request when subscribed.
 */
package com.lorlezo.lib_model.service

import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FindService {
    /**
     * The payload is left as a raw Gson JsonObject, so callers pick fields out of it themselves.
     */
    @GET("/index.php/goods/goods/allInOneInfo")
    fun getAllInOneInfo(@Query("goods_id")goods_id: String,
                        @Query("is_shop")is_shop: String): Observable<BaseObjectDto<JsonObject>>

    @GET("/index.php/goods/GoodsComment/new_list")
    fun getAppraiseNew(@Query("type")type: String, @Query("page")page: Int,
                       @Query("pagesize")pagesize: Int, @Query("is_shop")is_shop: String,
                       @Query("goods_id")goods_id: String): Observable<BaseObjectDto<GoodsAppraiseNewData>>

    /**
     * Every field is nullable and null ones are dropped from the form; paging is named page_size
     * here, not pagesize as in getAppraiseNew.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/Coupon/coupons")
    fun getCouponList(@Field("amount")amount: String?, @Field("goods_id")goods_id: String?,
                      @Field("type")type: String?, @Field("page")page: Int?,
                      @Field("page_size")page_size: Int?): Observable<BaseListObjectDto<CouponItemBean>>

    /**
     * All six fields are non-null and always sent, and img is a single String field.
     */
    @FormUrlEncoded
    @POST("/index.php/goods/GoodsComment/post")
    fun addGoodsComment(@Field("content")content: String,
                    @Field("goods_id")goods_id: String, @Field("order_id")order_id: String,
                    @Field("star")star: String, @Field("img")img: String,
                    @Field("nickname")nickname: String): Observable<BaseListObjectDto<Any>>
}
