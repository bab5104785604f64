/*
 * Declares the Retrofit calls for comments on questions, sheets, experiences, lectures, forum
 * circles and goods, each returning an RxJava Observable that makes its request when subscribed.
 * Reads are GETs whose @Query values go into the URL, and writes are form-encoded POSTs whose
 * @Field values go into the body. Retrofit leaves out any nullable parameter passed as null, so
 * the server then gets no key at all rather than an empty one. Most responses come wrapped in
 * BaseObjectDto, the oppos* calls in BaseListObjectDto, and two calls in bare CommentData, so the
 * mapping step after each call must match its wrapper. Arguments are positional and nearly all
 * Strings, so two swapped ids still compile.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Comment requests of CommentModel; each path is the method name under the base URL.
 */
interface CommentService {
    /**
     * Every parameter is non-null, so all eight keys always appear in the URL, with page and
     * pagesize written as decimal text.
     */
    @GET("getHomeComment")
    fun getHomeComment(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("question_id") question_id: String, @Query("look_user_id") look_user_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Form fields are written into the body in the order the parameters are declared here.
     */
    @FormUrlEncoded
    @POST("diggComment")
    fun diggComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("comment_id") comment_id: String, @Field("tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    /**
     * Wrapped in BaseListObjectDto unlike diggComment, so a mapper typed for BaseObjectDto cannot
     * follow it in the chain.
     */
    @FormUrlEncoded
    @POST("opposComment")
    fun opposComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("comment_id") comment_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Also a BaseListObjectDto response; it is the only call in the digg, oppos and coll group
     * that carries question_id.
     */
    @FormUrlEncoded
    @POST("collComment")
    fun collComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("comment_id") comment_id: String, @Field("question_id") question_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * A null img_url leaves the img_url field out of the form entirely rather than sending it
     * empty.
     */
    @FormUrlEncoded
    @POST("editComment")
    fun editComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    /**
     * Sends all nine fields except a null img_url, so comment_id and to_user_id are always
     * present, even as empty strings.
     */
    @FormUrlEncoded
    @POST("addComment")
    fun addComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("question_id") question_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("tab_key") tab_key: String, @Field("comment_id") comment_id: String, @Field("to_user_id") to_user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Needs only the comment id, user and app scope, plus tab_key; no question id is sent.
     */
    @FormUrlEncoded
    @POST("deleteComment")
    fun deleteComment(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("comment_id") comment_id: String, @Field("tab_key") tab_key: String): Observable<BaseObjectDto<Any>>

    /**
     * Same paging and tab keys as getHomeComment, but narrowed by type instead of look_user_id.
     */
    @GET("getCommentByQuestionID")
    fun getCommentByQuestionID(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("question_id") question_id: String, @Query("type") type: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Carries no user_id; null app_id or app_type drops that key from the query string.
     */
    @GET("getSheetCommentList")
    fun getSheetCommentList(@Query("sheet_id") sheet_id: String, @Query("type") type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Identifies the comment by comment_id together with its sheet_type and sheet_id.
     */
    @FormUrlEncoded
    @POST("diggSheetComment")
    fun diggSheetComment(@Field("comment_id") comment_id: String, @Field("sheet_type") sheet_type: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Like opposComment, this reply uses the BaseListObjectDto wrapper.
     */
    @FormUrlEncoded
    @POST("opposSheetComment")
    fun opposSheetComment(@Field("comment_id") comment_id: String, @Field("sheet_type") sheet_type: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Takes sheet_id before sheet_type here, the reverse of getMySheetCommentListByQuestionID, so
     * check the order when calling.
     */
    @GET("getSheetCommentByQuestionID")
    fun getSheetCommentByQuestionID(@Query("question_id") question_id: String, @Query("type") type: String, @Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Has the same parameter list as editSheetQuestionComment; only the path tells the two
     * requests apart.
     */
    @FormUrlEncoded
    @POST("editSheetComment")
    fun editSheetComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Identical fields to editSheetComment, posted to a different path.
     */
    @FormUrlEncoded
    @POST("editSheetQuestionComment")
    fun editSheetQuestionComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Has no question_id field, unlike addSheetCommentByQuestion, which adds one after comment_id.
     */
    @FormUrlEncoded
    @POST("addSheetComment")
    fun addSheetComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("to_user_id") to_user_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Unlike the by-question delete, it has no question-level counterpart parameters; only comment
     * and sheet ids plus app scope.
     */
    @FormUrlEncoded
    @POST("deleteSheetComment")
    fun deleteSheetComment(@Field("comment_id") comment_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Order is type, sheet_id, sheet_type; all are Strings, so a swap would compile and send wrong
     * values.
     */
    @GET("getMySheetCommentList")
    fun getMySheetCommentList(@Query("type") type: String, @Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Sends the same fields as diggSheetComment, with no question_id despite the by-question path.
     */
    @FormUrlEncoded
    @POST("diggSheetCommentByQuestion")
    fun diggSheetCommentByQuestion(@Field("comment_id") comment_id: String, @Field("sheet_type") sheet_type: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * BaseListObjectDto response, matching the other oppos calls.
     */
    @FormUrlEncoded
    @POST("opposSheetCommentByQuestion")
    fun opposSheetCommentByQuestion(@Field("comment_id") comment_id: String, @Field("sheet_type") sheet_type: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Takes sheet_type before sheet_id, whereas deleteSheetComment takes sheet_id first.
     */
    @FormUrlEncoded
    @POST("deleteSheetCommentByQuestion")
    fun deleteSheetCommentByQuestion(@Field("comment_id") comment_id: String, @Field("sheet_type") sheet_type: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Here sheet_type comes before sheet_id, the reverse of getMySheetCommentList.
     */
    @GET("getMySheetCommentListByQuestionID")
    fun getMySheetCommentListByQuestionID(@Query("question_id") question_id: String, @Query("type") type: String, @Query("sheet_type") sheet_type: String, @Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Nine fields; only img_url, app_id and app_type may be null and are then left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("addSheetCommentByQuestion")
    fun addSheetCommentByQuestion(@Field("comment_id") comment_id: String, @Field("question_id") question_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("to_user_id") to_user_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Carries no user_id parameter, and app_id and app_type are non-null, so both are always sent.
     */
    @GET("getMyCommentListByQuestion")
    fun getMyCommentListByQuestion(@Query("type") type: String, @Query("tab_key") tab_key: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Pages through the replies under one comment_id, with tab_key selecting the scope.
     */
    @GET("getCommentReplyList")
    fun getCommentReplyList(@Query("user_id") user_id: String, @Query("tab_key") tab_key: String, @Query("comment_id") comment_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Has the same parameters as getSheetCommentReplyListByQuestion; only the path differs.
     */
    @GET("getSheetCommentReplyList")
    fun getSheetCommentReplyList(@Query("user_id") user_id: String, @Query("comment_id") comment_id: String, @Query("sheet_type") sheet_type: String, @Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Identical parameters to getSheetCommentReplyList, requested at a different path.
     */
    @GET("getSheetCommentReplyListByQuestion")
    fun getSheetCommentReplyListByQuestion(@Query("user_id") user_id: String, @Query("comment_id") comment_id: String, @Query("sheet_type") sheet_type: String, @Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Has no user_id or question_id; only tab_key, app scope and paging are sent.
     */
    @GET("getCollCommentList")
    fun getCollCommentList(@Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Same parameters as getForumCommentList; a null look_user_id is omitted from the URL.
     */
    @GET("getCircleCommentList")
    fun getCircleCommentList(@Query("type") type: String, @Query("circle_id") circle_id: String, @Query("author_id") author_id: String, @Query("look_user_id") look_user_id: String?, @Query("programa_key") programa_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("comment_id") comment_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Parameter order differs from the other list calls: paging comes before app_type, app_id and
     * user_id.
     */
    @GET("getExperienceCommentList")
    fun getExperienceCommentList(@Query("author_id") author_id: String, @Query("experience_id") experience_id: String, @Query("type") type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_type") app_type: String, @Query("app_id") app_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * A null experience_id is dropped from the form, but ext_1 to ext_3 are non-null and are
     * always sent, even when empty.
     */
    @FormUrlEncoded
    @POST("addExperienceComment")
    fun addExperienceComment(@Field("experience_id") experience_id: String?, @Field("comment_id") comment_id: String, @Field("img_url") img_url: String, @Field("to_user_id") to_user_id: String, @Field("content") content: String, @Field("ext_1") ext_1: String, @Field("ext_2") ext_2: String, @Field("ext_3") ext_3: String, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Only the comment id, app scope and user_id are sent; no experience id is needed.
     */
    @FormUrlEncoded
    @POST("diggExperienceComment")
    fun diggExperienceComment(@Field("comment_id") comment_id: String, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Returns BaseListObjectDto like the other oppos calls.
     */
    @FormUrlEncoded
    @POST("opposExperienceComment")
    fun opposExperienceComment(@Field("comment_id") comment_id: String, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * Same four fields as diggExperienceComment, posted to the delete path.
     */
    @FormUrlEncoded
    @POST("deleteExperienceComment")
    fun deleteExperienceComment(@Field("comment_id") comment_id: String, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Replaces content, img_url and the three ext fields together; none may be null.
     */
    @FormUrlEncoded
    @POST("editExperienceComment")
    fun editExperienceComment(@Field("comment_id") comment_id: String, @Field("img_url") img_url: String, @Field("content") content: String, @Field("ext_1") ext_1: String, @Field("ext_2") ext_2: String, @Field("ext_3") ext_3: String, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Pages through replies to one experience comment.
     */
    @GET("getExperienceCommentReplyList")
    fun getExperienceCommentReplyList(@Query("comment_id") comment_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Sends both user_id and look_user_id, so the viewer and the viewed user are passed
     * separately.
     */
    @GET("getMyExperienceCommentList")
    fun getMyExperienceCommentList(@Query("user_id") user_id: String, @Query("look_user_id") look_user_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_type") app_type: String, @Query("app_id") app_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Fetches a page of comments keyed only by comment_id and app scope.
     */
    @GET("getCommentIdListInfo")
    fun getCommentIdListInfo(@Query("comment_id") comment_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Besides the comment fields it posts province, city and xian; lecture_id and img_url may be
     * null and are then omitted.
     */
    @FormUrlEncoded
    @POST("addNewLectureComment")
    fun addNewLectureComment(@Field("lecture_id") lecture_id: String?, @Field("comment_id") comment_id: String, @Field("to_user_id") to_user_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("province") province: String, @Field("city") city: String, @Field("xian") xian: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Sends no user_id; null app_id or app_type is left out of the form.
     */
    @FormUrlEncoded
    @POST("diggLectureComment")
    fun diggLectureComment(@Field("comment_id") comment_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * page and pagesize are Strings here, not Int, so callers must pass them as text.
     */
    @GET("getQuestionCommentListInfo")
    fun getQuestionCommentListInfo(@Query("lecture_id") lecture_id: String?, @Query("is_type") is_type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseObjectDto<CommentData>>

    /**
     * BaseListObjectDto response, as with the other oppos calls.
     */
    @FormUrlEncoded
    @POST("opposLectureComment")
    fun opposLectureComment(@Field("comment_id") comment_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Unlike diggLectureComment and opposLectureComment, this call includes user_id.
     */
    @FormUrlEncoded
    @POST("deleteLectureComment")
    fun deleteLectureComment(@Field("user_id") user_id: String, @Field("comment_id") comment_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * app_id and app_type are non-null here, although the other lecture writes accept null for
     * them.
     */
    @FormUrlEncoded
    @POST("editLectureComment")
    fun editLectureComment(@Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Also takes page and pagesize as Strings; is_type is non-null here but nullable in
     * getQuestionCommentListInfo.
     */
    @GET("getMyLectureComment")
    fun getMyLectureComment(@Query("lecture_id") lecture_id: String?, @Query("look_user_id") look_user_id: String?, @Query("is_type") is_type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Same parameters and order as getCircleCommentList, sent to a different path.
     */
    @GET("getForumCommentList")
    fun getForumCommentList(@Query("type") type: String, @Query("circle_id") circle_id: String, @Query("author_id") author_id: String, @Query("look_user_id") look_user_id: String?, @Query("programa_key") programa_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("comment_id") comment_id: String): Observable<BaseObjectDto<CommentData>>

    /**
     * Every field but app_type and app_id is nullable, and each null one is simply missing from
     * the posted form.
     */
    @FormUrlEncoded
    @POST("addForumComment")
    fun addForumComment(@Field("circle_id") circle_id: String?, @Field("comment_id") comment_id: String?, @Field("content") content: String?, @Field("to_user_id") to_user_id: String?, @Field("img_url") img_url: String?, @Field("app_type") app_type: String, @Field("app_id") app_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Posts no app_id or app_type fields, unlike the other forum writes.
     */
    @FormUrlEncoded
    @POST("editForumComment")
    fun editForumComment(@Field("circle_id") circle_id: String?, @Field("comment_id") comment_id: String, @Field("content") content: String, @Field("img_url") img_url: String?): Observable<BaseObjectDto<Any>>

    /**
     * circle_id is required here, while addForumComment and editForumComment allow null.
     */
    @FormUrlEncoded
    @POST("deleteForumComment")
    fun deleteForumComment(@Field("circle_id") circle_id: String, @Field("comment_id") comment_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * comment_id is nullable here, so a null leaves the form without it.
     */
    @FormUrlEncoded
    @POST("diggForumComment")
    fun diggForumComment(@Field("circle_id") circle_id: String, @Field("comment_id") comment_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Returns an OnLineReportBean payload for the given tab_key and user.
     */
    @GET("getReportList")
    fun getReportList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String): Observable<BaseObjectDto<OnLineReportBean>>

    /**
     * All eight fields are non-null, so type, tags_id and content are always posted, even when
     * empty.
     */
    @FormUrlEncoded
    @POST("addCommentReport")
    fun addCommentReport(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("comment_id") comment_id: String, @Field("type") type: String, @Field("tags_id") tags_id: String, @Field("content") content: String): Observable<BaseObjectDto<Any>>

    /**
     * The payload is a List inside BaseObjectDto, not a BaseListObjectDto, so
     * WrongChapterListMapper's input type does not match it.
     */
    @GET("getCollCommentChapter")
    fun getCollCommentChapter(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<List<OnLineChapterBean>>>

    /**
     * child_id narrows the list, paged by page and pagesize.
     */
    @GET("getChapterCommentList")
    fun getChapterCommentList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("child_id") child_id: String, @Query("user_id") user_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * coll_num and digg_count are posted as Strings, so callers convert counts to text first.
     */
    @FormUrlEncoded
    @POST("editCommentDiggColl")
    fun editCommentDiggColl(@Field("comment_id") comment_id: String, @Field("tab_key") tab_key: String, @Field("coll_num") coll_num: String, @Field("digg_count") digg_count: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * The search text travels as the content query key, which Retrofit URL-encodes.
     */
    @GET("getSearchQuestionComment")
    fun getSearchQuestionComment(@Query("content") content: String, @Query("question_id") question_id: String, @Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Adds a sort key to the paged sheet list query.
     */
    @GET("getGFCommentList")
    fun getGFCommentList(@Query("sheet_id") sheet_id: String, @Query("type") type: String, @Query("sort") sort: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CommentData>>

    /**
     * Same parameters as editCommentDiggColl, posted to the sheet path; no sheet ids are sent.
     */
    @FormUrlEncoded
    @POST("editSheetCommentDiggColl")
    fun editSheetCommentDiggColl(@Field("comment_id") comment_id: String, @Field("tab_key") tab_key: String, @Field("coll_num") coll_num: String, @Field("digg_count") digg_count: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Returns a List of ForumCommentBean rather than CommentData; every non-paging key may be null
     * and is then dropped.
     */
    @GET("getNewForumCommentList")
    fun getNewForumCommentList(@Query("circle_id") circle_id: String?, @Query("type") type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * Sends the experience id under the key experience, with the same nullable handling as
     * getNewForumCommentList.
     */
    @GET("getNewExperienceCommentList")
    fun getNewExperienceCommentList(@Query("experience") experience: String?, @Query("type") type: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<ForumCommentBean>>>

    /**
     * Returns bare CommentData with no BaseObjectDto wrapper, so the BaseObjectDto-typed mappers
     * cannot follow it.
     */
    @GET("getHomeCommentListByTime")
    fun getHomeCommentListByTime(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<CommentData>

    /**
     * Posts only comment_id, content and app scope; null comment_id or content is left out.
     */
    @FormUrlEncoded
    @POST("addGoodsCommentReply")
    fun addGoodsCommentReply(@Field("comment_id") comment_id: String?, @Field("content") content: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * A null comment_id leaves the form with only app_id and app_type.
     */
    @FormUrlEncoded
    @POST("deleteGoodsComment")
    fun deleteGoodsComment(@Field("comment_id") comment_id: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Like getHomeCommentListByTime, it yields CommentData without a DTO wrapper; null app_id or
     * app_type is omitted.
     */
    @GET("getSheetTestChapterComment")
    fun getSheetTestChapterComment(@Query("chapter_id") chapter_id: String, @Query("is_level") is_level: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<CommentData>
}
