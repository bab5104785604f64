/*
 * Wraps a JCService for error-correction calls. Each method forwards its arguments unchanged and
 * in the same order to the service method of the same name. It then flatMaps the service's
 * Observable through WebManager.flatResult and returns the resulting stream. No state is kept
 * beyond the injected service, so the methods need no particular call order.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.JCService

import io.reactivex.Observable

/**
 * The service is supplied by the caller and shared by every method; JCModel never creates or
 * replaces it.
 */
class JCModel(private val mService: JCService) {


    /**
     * 添加纠错
     */
    fun addNewErrorCorrection(sheet_id: String?, question_id: String,tab_key:String?,type:String?,content_type:String?,content:String?,img_url:String?, app_id:String?, app_type:String?): Observable<Any?> {
        // question_id is the only non-null parameter here; nullable values pass through as null
        // with no defaults applied.
        return mService.addNewErrorCorrection(sheet_id, question_id,tab_key,type,content_type,content,img_url,app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 修改纠错
     */
    fun updateErrorCorrection(question_id: String, question_feedback_id:String,type:String?,content_type:String?,content:String?,img_url:String?, app_id:String?, app_type:String?): Observable<Any?> {
        return mService.updateErrorCorrection(question_id,question_feedback_id,type,content_type,content,img_url,app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 纠错点赞
     */
    fun correctionDigg(question_feedback_id: String, app_id: String?, app_type: String?): Observable<Any?> {
        return mService.correctionDigg(question_feedback_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * 纠错踩
     */
    fun correctionOppos(question_feedback_id: String, app_id: String?, app_type: String?): Observable<Any?> {
        return mService.correctionOppos(question_feedback_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    /**
     * 获取纠错列表，每页 20 条
     */
    fun getErrorCList(sheet_id: String?, question_feedback_id:String, question_id: String, tab_key: String, app_id: String, app_type: String, page:Int): Observable<MutableList<ErrorCBean>> {
        // The page size is fixed at 20, so callers choose only the page; for example, page 3 asks
        // the service for page 3 with size 20.
        return mService.getErrorCList(sheet_id,question_feedback_id,question_id,tab_key, app_id, app_type, page,20).flatMap { WebManager.flatResult(it) }
    }
    /**
     * Sends only the feedback id plus app_id and app_type, the same shape as the digg and oppose
     * calls.
     */
    fun deleteErrorC(question_feedback_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.deleteErrorC(question_feedback_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
    fun addErrorCReport(question_feedback_id: String, tags_id: String?, content: String, type: String, app_id: String?, app_type: String?): Observable<Any?> {
        return mService.addErrorCReport(question_feedback_id, tags_id, content, type, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * coll_num and digg_count are taken as strings and forwarded as given, without parsing or
     * range checks.
     */
    fun editErrorCCollAndOppo(question_feedback_id: String, tab_key: String, coll_num: String, digg_count:String, app_id: String?, app_type: String?): Observable<Any?> {
        return mService.editErrorCCollAndOppo(question_feedback_id,tab_key,coll_num,digg_count, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun addErrorComment(sheet_id: String?, question_id: String, question_feedback_id:String, tab_key: String?, type: String?, content: String?, img_url: String?, app_id: String?, app_type: String?): Observable<Any?> {
        // Takes question_feedback_id in addition to the fields addNewErrorCorrection sends,
        // forwarding all nine values in declared order.
        return mService.addErrorComment(sheet_id,question_id,question_feedback_id,tab_key,type,content,img_url,app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
}
