/*
 * Declares Retrofit endpoints for the forum: hot searches, circle and comment searches, category
 * tabs and config, circle listing, and posting, editing or deleting circles, comments, like counts
 * and chosen categories. GET methods put arguments on the URL, POST methods send form fields, and
 * nullable arguments are omitted when null. getCircleSearchList and getCircleSearchCommentList
 * take the same filters and differ only in path and in the element type of the returned list.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths without a leading slash resolve relative to the base URL's path, while those starting with
 * a slash resolve from the host root, so the two styles used here reach the same server path only
 * when the base URL has no path segment.
 */
interface ForumService {
    @GET("forum/circle_hot_search")
    fun getCircleHotSearch(@Query("category_parent_id")category_parent_id: String,
                           @Query("app_id")app_id: String, @Query("app_type")app_type: String): Observable<BaseObjectDto<MutableList<CircleSearchHotBean>>>

    /**
     * is_night, page and pagesize are always sent, and the other filters drop out when null; with
     * only keywords "abc", is_night "0", page 1 and pagesize 10 set, the query holds just those
     * four parameters.
     */
    @GET("forum/search_circle")
    fun getCircleSearchList(@Query("category_parent_id")category_parent_id: String?,
                            @Query("category_id")category_id: String?, @Query("keywords")keywords: String?,
                            @Query("big_user_id")big_user_id: String?, @Query("is_night")is_night: String,
                            @Query("page")page: Int, @Query("pagesize")pagesize: Int): Observable<BaseObjectDto<MutableList<ForumItemDetailBean>>>

    /**
     * Same seven parameters as getCircleSearchList, but the results are parsed as
     * ForumCommentBean.
     */
    @GET("forum/search_comment_list")
    fun getCircleSearchCommentList(@Query("category_parent_id")category_parent_id: String?,
                                   @Query("category_id")category_id: String?, @Query("keywords")keywords: String?,
                                   @Query("big_user_id")big_user_id: String?, @Query("is_night")is_night: String,
                                   @Query("page")page: Int, @Query("pagesize")pagesize: Int): Observable<BaseObjectDto<MutableList<ForumCommentBean>>>

    @GET("forum/new_category")
    fun getForumChildTab(@Query("category_parent_id")category_parent_id: String?,
                         @Query("app_id")app_id: String?, @Query("app_type")app_type: String?): Observable<BaseObjectDto<MutableList<ForumChildTabBean>>>

    /**
     * Adds circle_type to the category filters and has no is_night parameter, unlike the two
     * search calls.
     */
    @GET("forum/new_circle")
    fun getForumItemList(@Query("category_parent_id")category_parent_id: String?,
                         @Query("category_id")category_id: String?, @Query("circle_type")circle_type: String?,
                         @Query("big_user_id")big_user_id: String?, @Query("page")page: Int,
                         @Query("pagesize")pagesize: Int): Observable<BaseObjectDto<MutableList<ForumItemDetailBean>>>

    /**
     * Only app_id and app_type are sent, and either is omitted when null.
     */
    @GET("forum/new_category_config")
    fun getForumConfig(@Query("app_id")app_id: String?, @Query("app_type")app_type: String?): Observable<BaseObjectDto<ForumConfigBean>>

    @FormUrlEncoded
    @POST("/forum/del_circle")
    fun forumCircleDel(@Field("circle_id")circle_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * Every field is nullable, so any left null is dropped from the form body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("forum/edit_circle")
    fun editForumCircle(@Field("category_parent_id")category_parent_id: String?,
                        @Field("category_id")category_id: String?, @Field("circle_id")circle_id: String?,
                        @Field("title")title: String?, @Field("content")content: String?,
                        @Field("img_url")img_url: String?): Observable<BaseObjectDto<Any>>

    /**
     * circle_id, comment_id, content and img_url may be null and are then omitted, while app_id
     * and app_type are non-null and always sent.
     */
    @FormUrlEncoded
    @POST("/forum/add_comment")
    fun addForumComment(@Field("circle_id")circle_id: String?, @Field("comment_id")comment_id: String?,
                        @Field("content")content: String?, @Field("img_url")img_url: String?,
                        @Field("app_id")app_id: String, @Field("app_type")app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Takes exactly the same fields as addForumComment and differs only in path.
     */
    @FormUrlEncoded
    @POST("/forum/edit_comment")
    fun editForumComment(@Field("circle_id")circle_id: String?, @Field("comment_id")comment_id: String?,
                         @Field("content")content: String?, @Field("img_url")img_url: String?,
                         @Field("app_id")app_id: String, @Field("app_type")app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * The like count travels as a String form field alongside the circle and comment ids.
     */
    @FormUrlEncoded
    @POST("forum/edit_comment_digg")
    fun editCommentDiggCount(@Field("circle_id")circle_id: String?, @Field("comment_id")comment_id: String?,
                             @Field("digg_count")digg_count: String?, @Field("app_id")app_id: String?,
                             @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * content and category_parent_id are both nullable form fields and are omitted when null.
     */
    @FormUrlEncoded
    @POST("/forum/add_choice_category")
    fun addChoiceCategoryList(@Field("content")content: String?, @Field("category_parent_id")category_parent_id: String?): Observable<BaseObjectDto<Any>>

}
