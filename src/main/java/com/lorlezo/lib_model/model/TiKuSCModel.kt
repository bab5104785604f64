/*
 * Wraps TiKuSCService for question-bank features: loading and searching question lists, reading,
 * posting, editing, voting on and deleting ideas, reporting errors and fetching a real-exam answer
 * card. Every method passes its arguments to the service method of the same name and flatMaps the
 * response through WebManager.flatResult, so what subscribers receive is whatever flatResult emits
 * for that response. The only state is the injected service, and nothing here fixes an order
 * between calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionListBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuSCService

import io.reactivex.Observable

import java.util.ArrayList

class TiKuSCModel(private val mService: TiKuSCService) {

    /**
     * Arguments go to the service by position, and nearly all are Strings, so swapping two ids
     * would still compile but send the wrong values; keep the order matched to TiKuSCService.
     */
    fun getSmallCopyQuestion(sheet_id: String,
                             chapter_id: String,
                             chapter_parent_id: String,
                             app_id: String,
                             app_type: String): Observable<CSQuestionListBean> {
        return mService.getSmallCopyQuestion(sheet_id,chapter_id,chapter_parent_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Callers may omit order and is_my, and their defaults are forwarded unchanged; page and
     * pagesize are passed on without any range check here.
     */
    fun getSmallCopyIdeas(sheet_id: String,chapter_id: String,question_id: String,idea_id: String,
                          type: String,idea_type: String,user_id: String,app_id: String,app_type: String,
                          page:Int,pagesize:Int,order:String="",is_my:String="0"): Observable<CommentData> {
        return mService.getSmallCopyIdeas(sheet_id,chapter_id,question_id,idea_id,type,idea_type,
                user_id,app_id,app_type,page,pagesize,order,is_my)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Content, img_url and is_scribe are forwarded exactly as given, with no encoding or
     * validation in this layer.
     */
    fun addSmallCopyIdeas(sheet_id: String,chapter_id: String,question_id: String,idea_id: String,
                          content: String,
                          img_url: String,
                          is_scribe: String,user_id: String,app_id: String,app_type: String): Observable<Any> {
        return mService.addSmallCopyIdeas(sheet_id,chapter_id,question_id,
                idea_id,content, img_url, is_scribe,
                user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun updateSmallCopyIdeas(sheet_id: String, idea_id: String, content: String, img_url: String,
                             user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.updateSmallCopyIdeas(
                sheet_id, idea_id, content,
                img_url, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun diggSmallCopyIdeas(idea_id: String,user_id: String,app_id: String,app_type: String): Observable<Any> {
        return mService.diggSmallCopyIdeas(idea_id,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unlike diggSmallCopyIdeas, which yields Any, this declares ArrayList<Any>, and that declared
     * type fixes what flatResult is inferred to emit for this call.
     */
    fun opposSmallCopyIdeas(idea_id: String,user_id: String,app_id: String,app_type: String): Observable<ArrayList<Any>> {
        return mService.opposSmallCopyIdeas(idea_id,user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun deleteSmallCopyIdea(idea_id: String,question_id: String,user_id: String,app_id: String,app_type: String): Observable<Any> {
        return mService.deleteSmallCopyIdea(idea_id,question_id,
                user_id,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The third service argument is fixed to "sheet", so every correction sent through this method
     * carries that value whatever the caller passes.
     */
    fun addErrorCorrection(sheet_id: String,question_id: String, content: String, app_id: String, app_type: String): Observable<Any> {
        return mService.addErrorCorrection(sheet_id,question_id,"sheet",content,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The count travels as a String and is forwarded as given; nothing here increments or checks
     * it.
     */
    fun updateDiggNum(tab_key: String, idea_id: String, digg_count: String, app_id: String, app_type: String): Observable<Any> {
        return mService.updateDiggNum(tab_key,idea_id,digg_count,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getSmallCopyRealQuestion(number: String,tab_key: String,app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getSmallCopyRealQuestion(number,tab_key,app_id,app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Search results come back as the same CSQuestionListBean type that getSmallCopyQuestion
     * returns.
     */
    fun searchQuestion(sheet_id:String,content:String,app_id:String,app_type:String,page:Int, pagesize:Int): Observable<CSQuestionListBean> {
        return mService.searchQuestion(sheet_id,content,app_id,app_type,page,pagesize)
                .flatMap { WebManager.flatResult(it) }
    }
}
