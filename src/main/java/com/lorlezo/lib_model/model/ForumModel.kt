/*
 * Wraps each forum request from the injected ForumService so that every response is passed through
 * WebManager.flatResult with flatMap, and callers receive an Observable typed to the payload (a
 * bean, a list of beans, or Any). No state is kept between calls beyond the service reference, so
 * the methods can be called in any order. The two search methods also read NightModeUtil and send
 * the result to the service as a "1" or "0" string.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.Forum.CircleSearchHotBean
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.ForumService
import com.lorlezo.lib_model.util.NightModeUtil
import io.reactivex.Observable

/**
 * Nothing here subscribes or picks schedulers; callers decide when each returned Observable runs
 * and on which thread.
 */
class ForumModel (private val mService: ForumService){

    fun getForumConfig(app_id: String?,app_type: String?): Observable<ForumConfigBean> {
        return mService.getForumConfig(app_id,app_type)
                .flatMap {
                    // flatMap is used instead of map because flatResult returns an Observable
                    // itself, so its emissions, or its error, replace the raw response in the
                    // stream the caller sees.
                    return@flatMap WebManager.flatResult(it)
                }
    }
    
    fun getForumChildTab(category_parent_id:String?, app_id:String?, app_type:String?): Observable<MutableList<ForumChildTabBean>> {
        return mService.getForumChildTab(category_parent_id,app_id,app_type)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    /**
     * page and pagesize go to the service unchanged; zero or negative values are not checked here.
     */
    fun getForumItemList(category_parent_id:String?, category_id:String?, circle_type:String?, bigUserId:String?, page:Int,pagesize:Int): Observable<MutableList<ForumItemDetailBean>> {
        return mService.getForumItemList(category_parent_id,category_id,circle_type,bigUserId,page,pagesize)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    /**
     * The Any payload is not inspected by this class, so callers can only rely on whether the
     * stream completes or errors.
     */
    fun addChoiceCategoryList(content:String?, category_parent_id:String?): Observable<Any> {
        return mService.addChoiceCategoryList(content,category_parent_id)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun deleteForumCircle(circle_id:String?): Observable<Any> {
        return mService.forumCircleDel(circle_id)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun editCommentDiggCount(circle_id:String?, comment_id:String?, digg_count:String?, app_id:String?, app_type:String?): Observable<Any> {
        return mService.editCommentDiggCount(circle_id,comment_id,digg_count,app_id,app_type)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    /**
     * comment_id, content and img_url may be null and are forwarded as given, while app_id and
     * app_type must be non-null strings.
     */
    fun addForumComment(circle_id: String?, comment_id: String?, content: String ?, img_url: String?, app_id:String, app_type:String): Observable<Any> {
        return mService.addForumComment(circle_id,comment_id,content,img_url,app_id,app_type)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun editForumComment(circle_id: String?, comment_id: String?, content: String?, img_url: String?, app_id:String, app_type:String): Observable<Any> {
        return mService.editForumComment(circle_id,comment_id,content,img_url,app_id,app_type)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    /**
     * Unlike the other lookups, all three arguments are non-null here.
     */
    fun getCircleHotSearch(category_parent_id:String, app_id:String, app_type:String): Observable<MutableList<CircleSearchHotBean>> {
        return mService.getCircleHotSearch(category_parent_id,app_id,app_type)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun getCircleSearchList(category_parent_id: String?, category_id: String?, keywords: String?, big_user_id: String?, page: Int,pagesize: Int): Observable<MutableList<ForumItemDetailBean>> {
        // The night-mode flag is read when this method is called, not when the Observable is
        // subscribed. If night mode turns on between the two, "0" is still sent.
        return mService.getCircleSearchList(category_parent_id,category_id,keywords, big_user_id,if(NightModeUtil.isNightMode()) "1" else "0",page,pagesize)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    fun getCircleSearchCommentList(category_parent_id: String?, category_id: String?, keywords: String?, big_user_id: String?, page: Int,pagesize: Int): Observable<MutableList<ForumCommentBean>> {
        // The same "1"/"0" night-mode flag as getCircleSearchList is sent, so both searches use
        // one convention.
        return mService.getCircleSearchCommentList(category_parent_id,category_id,keywords, big_user_id,if(NightModeUtil.isNightMode()) "1" else "0",page,pagesize)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }

    /**
     * Every field is nullable and forwarded as is. Leaving a field null here does not stop it from
     * being sent.
     */
    fun editForumCircle(category_parent_id: String?, category_id: String?, circle_id: String?, title: String?, content: String?, img_url: String?): Observable<Any> {
        return mService.editForumCircle(category_parent_id,category_id,circle_id,title,content,img_url)
                .flatMap {
                    return@flatMap WebManager.flatResult(it)
                }
    }
}
