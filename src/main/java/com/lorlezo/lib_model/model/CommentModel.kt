/*
 * Wraps each comment-related CommentService request in a method that forwards the caller's
 * arguments and pipes the service's Observable through WebManager.flatResult. Callers receive a
 * stream typed as the declared payload: CommentData, a list, OnLineReportBean or Any. The model
 * keeps no state beyond the injected service, and its methods are independent, so they may be
 * called in any order. In most methods that carry an image string, ConvertImgUtils.formatUploadImg
 * rewrites that string before it is sent. Some methods also supply fixed values or reorder
 * arguments, so the wrapper's parameters and the service call do not always match position for
 * position.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.CommentService
import io.reactivex.Observable

/**
 * The only field is the service passed to the constructor. No caching, retry or scheduler is
 * applied here, so threading and disposal are left to whoever subscribes.
 */
class CommentModel(private val mService: CommentService) {
    /**
     * Fetches a page of comments, forwarding all eight arguments in the same order. If the service
     * stream errors, flatMap passes the error downstream without calling flatResult; otherwise
     * each emitted response is replaced by whatever flatResult emits for it.
     */
    fun getHomeComment(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        page: Int,
        pageSize: Int,
        question_id: String,
        look_user_id: String
    ): Observable<CommentData> =
        mService.getHomeComment(
            user_id,
            app_id,
            app_type,
            tab_key,
            page,
            pageSize,
            question_id,
            look_user_id
        )
            .flatMap { WebManager.flatResult(it) }

    /**
     * Sends the digg call for one comment. Here comment_id comes before tab_key, while
     * opposComment and collComment take tab_key first, so named arguments are safer at call sites.
     */
    fun diggComment(
        user_id: String,
        app_id: String,
        app_type: String,
        comment_id: String,
        tab_key: String
    ): Observable<Any> =
        mService.diggComment(user_id, app_id, app_type, comment_id, tab_key)
            .flatMap { WebManager.flatResult(it) }

    /**
     * Follows the same pattern as diggComment, but the stream is typed ArrayList<Any>. This class
     * fixes only the declared type; the list contents are whatever flatResult produces.
     */
    fun opposComment(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        comment_id: String
    ): Observable<ArrayList<Any>> =
        mService.opposComment(user_id, app_id, app_type, tab_key, comment_id)
            .flatMap { WebManager.flatResult(it) }

    /**
     * Works like opposComment with question_id appended as the sixth argument, in the same order
     * the service receives.
     */
    fun collComment(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        comment_id: String,
        question_id: String
    ): Observable<ArrayList<Any>> =
        mService.collComment(user_id, app_id, app_type, tab_key, comment_id, question_id)
            .flatMap { WebManager.flatResult(it) }

    /**
     * Rewrites commentImg with ConvertImgUtils.formatUploadImg before sending and forwards the
     * other arguments untouched. The result is typed Any, so callers can act only on success or
     * error, not on a payload.
     */
    fun editComment(
        user_id: String,
        app_id: String,
        app_type: String,
        comment_id: String,
        content: String,
        commentImg: String,
        tab_key: String
    ): Observable<Any> =
        mService.editComment(
            user_id, app_id, app_type, comment_id,
            content, ConvertImgUtils.formatUploadImg(commentImg), tab_key
        ).flatMap { WebManager.flatResult(it) }

    /**
     * Posts a comment. comment_id and to_user_id are forwarded exactly as given, so whatever
     * values a caller uses for a top-level comment reach the service unchanged.
     */
    fun addComment(
        user_id: String,
        app_id: String,
        app_type: String,
        question_id: String,
        content: String,
        commentImg: String,
        tab_key: String,
        comment_id: String,
        to_user_id: String
    ): Observable<Any> {
        // formatUploadImg runs as soon as this method is called, before anyone subscribes, because
        // Kotlin evaluates it as an argument to the service call.
        return mService.addComment(
            user_id, app_id, app_type, question_id,
            content, ConvertImgUtils.formatUploadImg(commentImg), tab_key, comment_id, to_user_id
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Removes one comment using the same five identifiers as diggComment, in the same order.
     */
    fun deleteComment(
        user_id: String,
        app_id: String,
        app_type: String,
        comment_id: String,
        tab_key: String
    ): Observable<Any> {
        return mService.deleteComment(
            user_id, app_id, app_type, comment_id, tab_key
        ).flatMap { WebManager.flatResult(it) }

    }

    /**
     * Pages through comments tied to question_id, with type forwarded last, after question_id.
     */
    fun getCommentByQuestionID(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        page: Int,
        pageSize: Int,
        question_id: String,
        type: String
    ): Observable<CommentData> {
        return mService.getCommentByQuestionID(
            user_id, app_id, app_type, tab_key,
            page, pageSize, question_id, type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Begins the sheet-scoped methods, which take sheet_id instead of user_id and tab_key. Their
     * nullable app_id and app_type are passed on as they are, null included.
     */
    fun getSheetCommentList(
        sheet_id: String,
        type: String,
        app_id: String?,
        app_type: String?,
        page: Int,
        pagesize: Int
    ): Observable<CommentData> {
        return mService.getSheetCommentList(sheet_id, type, app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends the digg call for a sheet comment in the order comment_id, sheet_type, sheet_id. That
     * is the reverse of the sheet_id, sheet_type order used by deleteSheetComment and the edit
     * methods.
     */
    fun diggSheetComment(
        comment_id: String,
        sheet_type: String,
        sheet_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.diggSheetComment(comment_id, sheet_type, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Uses the same argument order as diggSheetComment but returns ArrayList<Any>, like the other
     * oppos methods.
     */
    fun opposSheetComment(
        comment_id: String,
        sheet_type: String,
        sheet_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<ArrayList<Any>> {
        return mService.opposSheetComment(comment_id, sheet_type, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Pages sheet comments for one question. question_id and type come before sheet_id and
     * sheet_type here.
     */
    fun getSheetCommentByQuestionID(
        question_id: String,
        type: String,
        sheet_id: String,
        sheet_type: String,
        app_id: String?,
        app_type: String?,
        page: Int,
        pagesize: Int
    ): Observable<CommentData> {
        return mService.getSheetCommentByQuestionID(question_id, type, sheet_id, sheet_type,
            app_id, app_type, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Edits a sheet comment. img_url goes through formatUploadImg, and every other argument is
     * forwarded in declared order.
     */
    fun editSheetComment(
        comment_id: String,
        content: String,
        img_url: String,
        sheet_id: String,
        sheet_type: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.editSheetComment(
            comment_id, content, ConvertImgUtils.formatUploadImg(img_url), sheet_id, sheet_type, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Has the same signature and image conversion as editSheetComment; only the service method
     * differs. Calling the wrong one of the two sends the edit through the other service call.
     */
    fun editSheetQuestionComment(
        comment_id: String,
        content: String,
        img_url: String,
        sheet_id: String,
        sheet_type: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.editSheetQuestionComment(
            comment_id, content, ConvertImgUtils.formatUploadImg(img_url), sheet_id, sheet_type, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Adds a sheet comment, converting img_url first. to_user_id sits between sheet_type and
     * app_id.
     */
    fun addSheetComment(
        comment_id: String,
        content: String,
        img_url: String,
        sheet_id: String,
        sheet_type: String,
        to_user_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.addSheetComment(
            comment_id, content, ConvertImgUtils.formatUploadImg(img_url),
            sheet_id, sheet_type, to_user_id, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Deletes a sheet comment. Here sheet_id precedes sheet_type, unlike the digg and oppos sheet
     * methods.
     */
    fun deleteSheetComment(
        comment_id: String,
        sheet_id: String,
        sheet_type: String,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        return mService.deleteSheetComment(comment_id, sheet_id, sheet_type, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Lists sheet comments without any user_id, so the request carries only type, the sheet pair,
     * the app fields and the paging pair.
     */
    fun getMySheetCommentList(type: String, sheet_id: String, sheet_type: String, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getMySheetCommentList(
            type,
            sheet_id,
            sheet_type,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes exactly the same arguments as diggSheetComment; only the ByQuestion service method
     * differs.
     */
    fun diggSheetCommentByQuestion(comment_id: String, sheet_type: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.diggSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes exactly the same arguments as opposSheetComment and calls the ByQuestion service
     * method.
     */
    fun opposSheetCommentByQuestion(comment_id: String, sheet_type: String, sheet_id: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.opposSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Calls the ByQuestion delete. Unlike deleteSheetComment, sheet_type comes before sheet_id
     * here.
     */
    fun deleteSheetCommentByQuestion(comment_id: String, sheet_type: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.deleteSheetCommentByQuestion(comment_id, sheet_type, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Puts sheet_type before sheet_id, the opposite of getSheetCommentByQuestionID, so positional
     * calls must follow this method's own order.
     */
    fun getMySheetCommentListByQuestionID(question_id: String, type: String, sheet_type: String, sheet_id: String, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getMySheetCommentListByQuestionID(
            question_id,
            type,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Adds a comment under a question on a sheet. question_id follows comment_id, and only img_url
     * is transformed before sending.
     */
    fun addSheetCommentByQuestion(comment_id: String, question_id: String, content: String, img_url: String, sheet_id: String, sheet_type: String, to_user_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.addSheetCommentByQuestion(
            comment_id, question_id, content,
            ConvertImgUtils.formatUploadImg(img_url), sheet_id, sheet_type, to_user_id, app_id, app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Filters by type, tab_key and question_id with no user id. Unlike the sheet methods, app_id
     * and app_type must be non-null.
     */
    fun getMyCommentListByQuestion(type: String, tab_key: String, question_id: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getMyCommentListByQuestion(
            type,
            tab_key,
            question_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Pages replies to comment_id, with user_id as the first argument.
     */
    fun getCommentReplyList(user_id: String, tab_key: String, comment_id: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getCommentReplyList(user_id, tab_key, comment_id, app_id, app_type, page, pagesize)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sheet form of getCommentReplyList, with sheet_type and sheet_id placed after comment_id.
     */
    fun getSheetCommentReplyList(user_id: String, comment_id: String, sheet_type: String, sheet_id: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getSheetCommentReplyList(
            user_id,
            comment_id,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same arguments as getSheetCommentReplyList; only the ByQuestion service call
     * differs.
     */
    fun getSheetCommentReplyListByQuestion(user_id: String, comment_id: String, sheet_type: String, sheet_id: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getSheetCommentReplyListByQuestion(
            user_id,
            comment_id,
            sheet_type,
            sheet_id,
            app_id,
            app_type,
            page,
            pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends no user or question filter: only tab_key, the app fields and paging.
     */
    fun getCollCommentList(tab_key: String, app_id: String, app_type: String, page: Int, pagesize: Int): Observable<CommentData> {
        return mService.getCollCommentList(tab_key, app_id, app_type, page, pagesize)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Pages circle comments. look_user_id may be null and is forwarded as is, and commentID is
     * sent last, after the paging pair.
     */
    fun getCircleCommentList(
        type: String,
        circle_id: String,
        author_id: String,
        look_user_id: String?,
        programa_key: String,
        page: Int,
        pageSize: Int,
        commentID: String
    ): Observable<CommentData> {
        return mService.getCircleCommentList(
            type, circle_id, author_id,
            look_user_id, programa_key, page, pageSize, commentID
        )
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Places the paging pair before app_type and app_id here, and app_type precedes app_id, the
     * reverse of most other methods.
     */
    fun getExperienceCommentList(
        author_id: String, experience_id: String, type: String,
        page: Int, pagesize: Int, app_type: String, app_id: String, user_id: String
    ): Observable<CommentData> {
        return mService.getExperienceCommentList(
            author_id,
            experience_id,
            type,
            page,
            pagesize,
            app_type,
            app_id,
            user_id
        )
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Adds an experience comment. img_url is forwarded without formatUploadImg, unlike addComment
     * and addSheetComment.
     */
    fun addExperienceComment(
        experience_id: String?,
        comment_id: String,
        img_url: String,
        to_user_id: String,
        content: String,
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<Any> {
        // Fills the service parameters between content and app_type with three fixed empty
        // strings, so callers cannot set those positions through this method.
        return mService.addExperienceComment(experience_id, comment_id, img_url, to_user_id, content, "", "", "", app_type, app_id, user_id)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends only comment_id, app_type, app_id and user_id, in that order.
     */
    fun diggExperienceComment(
        comment_id: String,
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<Any> {
        return mService.diggExperienceComment(comment_id, app_type, app_id, user_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes the same four arguments as diggExperienceComment and returns ArrayList<Any>.
     */
    fun opposExperienceComment(
        comment_id: String,
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<ArrayList<Any>> {
        return mService.opposExperienceComment(comment_id, app_type, app_id, user_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Deletes using the same four arguments and order as diggExperienceComment.
     */
    fun deleteExperienceComment(
        comment_id: String,
        app_type: String,
        app_id: String,
        user_id: String
    ): Observable<Any> {
        return mService.deleteExperienceComment(comment_id, app_type, app_id, user_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Edits an experience comment, passing the image string unchanged, as addExperienceComment
     * does.
     */
    fun editExperienceComment(comment_id: String, img_url: String, content: String, app_type: String, app_id: String, user_id: String): Observable<Any> {
        // As in addExperienceComment, fills the three service slots after content with fixed empty
        // strings.
        return mService.editExperienceComment(
            comment_id,
            img_url,
            content,
            "",
            "",
            "",
            app_type,
            app_id,
            user_id
        )
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Pages replies on an experience comment. The paging pair comes straight after comment_id, and
     * app_id precedes app_type.
     */
    fun getExperienceCommentReplyList(comment_id: String, page: Int, pagesize: Int, user_id: String, app_id: String, app_type: String): Observable<CommentData> {
        return mService.getExperienceCommentReplyList(
            comment_id,
            page,
            pagesize,
            user_id,
            app_id,
            app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes both user_id and look_user_id, forwarded in that order ahead of paging.
     */
    fun getMyExperienceCommentList(user_id: String, look_user_id: String, page: Int, pagesize: Int, app_type: String, app_id: String): Observable<CommentData> {
        return mService.getMyExperienceCommentList(
            user_id,
            look_user_id,
            page,
            pagesize,
            app_type,
            app_id
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Fetches paged CommentData keyed by a single comment_id plus the app fields.
     */
    fun getCommentIdListInfo(comment_id: String,
                             app_id: String,
                             app_type: String,
                             page: Int,
                             pagesize: Int
                             ): Observable<CommentData> {
        return mService.getCommentIdListInfo(
                comment_id,app_id,app_type,page,pagesize
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * lecture_id may be null. province, city and xian are forwarded verbatim between img_url and
     * user_id, and img_url is run through formatUploadImg first.
     */
    fun addNewLectureComment(lecture_id:String?,
                         comment_id:String,
                         to_user_id:String,
                         content:String,
                         img_url:String,
                         province:String,
                         city:String,
                         xian:String,
                         user_id:String,
                         app_id:String,
                         app_type:String):Observable<Any> {
        return mService.addNewLectureComment( lecture_id,  comment_id, to_user_id, content,
            ConvertImgUtils.formatUploadImg(img_url),  province, city, xian,  user_id,
            app_id,  app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Requires only comment_id; nullable app fields pass straight through.
     */
    fun diggLectureComment(comment_id: String, app_id: String?, app_type: String?):Observable<Any> {
        return mService.diggLectureComment( comment_id,  app_id,  app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes page and pagesize as Strings here, unlike most list methods, so callers format the
     * numbers themselves; for example, the first page is sent as "1".
     */
    fun getQuestionCommentListInfo(lecture_id: String?, is_type: String?,
                                   app_id: String?, app_type: String?, page: String, pagesize: String):
            Observable<CommentData> {
        return mService.getQuestionCommentListInfo(lecture_id,  is_type, app_id,
            app_type, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Mirrors diggLectureComment's three arguments and returns ArrayList<Any>.
     */
    fun opposLectureComment(comment_id: String, app_id: String?, app_type: String?):Observable<ArrayList<Any>> {
        return mService.opposLectureComment(comment_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Declares comment_id before user_id, but the service receives user_id first and comment_id
     * second. Keep this swap aligned if either signature changes.
     */
    fun deleteLectureComment(
        comment_id: String,
        user_id: String,
        app_id: String?,
        app_type: String?
    ):Observable<Any> {
        return mService.deleteLectureComment(user_id,  comment_id, app_id,
                app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Formats img_url before sending and requires non-null app fields, unlike diggLectureComment.
     */
    fun editLectureComment(comment_id: String, content: String,
                           img_url: String, app_id: String, app_type: String):Observable<Any> {
        return mService.editLectureComment( comment_id, content,
            ConvertImgUtils.formatUploadImg(img_url), app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes page and pagesize as Strings, as getQuestionCommentListInfo does, and forwards
     * nullable lecture_id and look_user_id as given.
     */
    fun getMyLectureComment(lecture_id: String?, look_user_id: String?,
                            is_type: String, app_id: String?, app_type: String?,
                            page: String, pagesize: String):Observable<CommentData> {
        return mService.getMyLectureComment(lecture_id, look_user_id, is_type, app_id, app_type,
            page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Has the same parameter list as getCircleCommentList but calls the forum service method.
     */
    fun getForumCommentList(
        type: String,
        circle_id: String,
        author_id: String,
        look_user_id: String?,
        programa_key: String,
        page: Int,
        pageSize: Int,
        commentID: String
    ): Observable<CommentData> = mService.getForumCommentList(
        type, circle_id, author_id,
        look_user_id, programa_key, page, pageSize, commentID
    ).flatMap { WebManager.flatResult(it) }

    /**
     * Makes every content field nullable. img_url, possibly null, goes straight into
     * formatUploadImg, so that helper necessarily accepts a nullable String for this to compile.
     */
    fun addForumComment(
        circle_id: String?,
        comment_id: String?,
        content: String?,
        to_user_id: String?,
        img_url: String?,
        app_type: String,
        app_id: String
    ): Observable<Any> {
        return mService.addForumComment(circle_id, comment_id, content, to_user_id, ConvertImgUtils.formatUploadImg(img_url), app_type, app_id)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends only circle_id, comment_id, content and the formatted image; no app_id or app_type is
     * included.
     */
    fun editForumComment(
        circle_id: String?,
        comment_id: String,
        content: String,
        img_url: String
    ): Observable<Any> {
        return mService.editForumComment(circle_id, comment_id, content, ConvertImgUtils.formatUploadImg(img_url))
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Requires a non-null circle_id and comment_id for the delete; the app fields may be null.
     */
    fun deleteForumComment(circle_id: String, comment_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.deleteForumComment(circle_id, comment_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Accepts a nullable comment_id, whereas deleteForumComment requires one.
     */
    fun diggForumComment(circle_id: String, comment_id: String?,
                         app_id: String?, app_type: String?): Observable<Any> {
        return mService.diggForumComment(circle_id, comment_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Fetches one OnLineReportBean for the user, app and tab_key, with no paging.
     */
    fun getReportList(user_id: String,
                      app_id: String,
                      app_type: String,
                      tab_key: String) : Observable<OnLineReportBean> {
        return mService.getReportList(user_id, app_id, app_type, tab_key)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Submits a report on comment_id, forwarding type, tags_id and content in that order after it.
     */
    fun addCommentReport(user_id: String,
                         app_id: String,
                         app_type: String,
                         tab_key: String,
                         comment_id: String,
                         type: String,
                         tags_id: String,
                         content: String) : Observable<Any> {
        return mService.addCommentReport(user_id, app_id, app_type, tab_key, comment_id, type,
            tags_id, content).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Returns a list of OnLineChapterBean. user_id comes last here, though it comes first in
     * getReportList.
     */
    fun getCollCommentChapter(app_id: String, app_type: String, tab_key: String,
                              user_id: String) : Observable<List<OnLineChapterBean>>{
        return mService.getCollCommentChapter(app_id, app_type, tab_key,user_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Pages comments for child_id within tab_key, with user_id placed before the paging pair.
     */
    fun getChapterCommentList(app_id: String, app_type: String, tab_key: String,
                              child_id: String,
                              user_id: String,
                              page: Int,
                              pagesize: Int ): Observable<CommentData>{
        return mService.getChapterCommentList(app_id, app_type, tab_key,child_id, user_id, page, pagesize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Forwards coll_num and digg_count as given Strings; no arithmetic or validation happens in
     * this method.
     */
    fun editCommentDiggColl(
        comment_id: String,
        tab_key: String,
        coll_num: String,
        digg_count: String,
        app_id: String,
        app_type: String
    ): Observable<Any> {
        return mService.editCommentDiggColl(comment_id, tab_key, coll_num, digg_count, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Puts content first in the argument list, before question_id and tab_key, followed by the app
     * fields and paging.
     */
    fun getSearchQuestionComment(
        content: String,
        question_id: String,
        tab_key: String,
        app_id: String,
        app_type: String,
        page: Int,
        pageSize: Int
    ): Observable<CommentData> {
        return mService.getSearchQuestionComment(content, question_id, tab_key, app_id, app_type, page, pageSize).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Sends a fixed "digg_count" value in the third service position, so callers of this method
     * cannot choose it.
     */
    fun getGFCommentList(
        sheet_id: String,
        type: String,
        app_id: String,
        app_type: String,
        page: Int,
        pagesize: Int
    ): Observable<CommentData> {
        return mService.getGFCommentList(sheet_id, type, "digg_count", app_id, app_type, page, pagesize).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Takes the same arguments as editCommentDiggColl but calls the sheet variant of the service.
     */
    fun editSheetCommentDiggColl(
        comment_id: String,
        tab_key: String,
        coll_num: String,
        digg_count: String,
        app_id: String,
        app_type: String
    ): Observable<Any> {
        return mService.editSheetCommentDiggColl(comment_id, tab_key, coll_num, digg_count, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Returns List<ForumCommentBean> rather than CommentData. Every filter is nullable and
     * forwarded as is.
     */
    fun getNewForumCommentList(
        circle_id: String?,
        type: String?,
        app_id: String?,
        app_type: String?,
        page: Int,
        pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        return mService.getNewForumCommentList(circle_id, type, app_id, app_type, page, pageSize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Shares the shape of getNewForumCommentList, with the first argument, experience, forwarded
     * in place of circle_id.
     */
    fun getNewExperienceCommentList(
        experience: String?,
        type: String?,
        app_id: String?,
        app_type: String?,
        page: Int,
        pageSize: Int
    ): Observable<List<ForumCommentBean>> {
        return mService.getNewExperienceCommentList(experience, type, app_id, app_type, page, pageSize).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Sends no user id: only the app fields, tab_key and paging go to the service.
     */
    fun getHomeCommentListByTime(
            app_id: String,
            app_type: String,
            tab_key: String,
            page: Int,
            pagesize: Int
    ): Observable<CommentData> {
        return mService.getHomeCommentListByTime(app_id, app_type, tab_key, page, pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Allows both comment_id and content to be null and forwards them unchanged.
     */
    fun addGoodsCommentReply(
            comment_id: String?,
            content: String?,
            app_id: String,
            app_type: String
    ): Observable<Any> {
        return mService.addGoodsCommentReply(comment_id, content, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Deletes with a nullable comment_id plus non-null app fields.
     */
    fun deleteGoodsComment(
            comment_id: String?,
            app_id: String,
            app_type: String
    ): Observable<Any> {
        return mService.deleteGoodsComment(comment_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Puts chapter_id and is_level first, followed by nullable app fields and the paging pair.
     */
    fun getSheetTestChapterComment(
            chapter_id: String,
            is_level: String,
            app_id: String?,
            app_type: String?,
            page: Int,
            pagesize: Int
    ): Observable<CommentData> {
        return mService.getSheetTestChapterComment(chapter_id, is_level, app_id, app_type,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }
}
