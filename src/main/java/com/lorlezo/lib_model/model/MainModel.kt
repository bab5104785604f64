/*
 * Wraps MainService calls for app start data, SMS and image verify codes, registration,
 * question-bank chapter lists, the exam countdown and check-ins as RxJava Observables. Most
 * methods flatMap the service response through WebManager.flatResult so subscribers receive the
 * inner bean type. getVerifyCode, the three Tiku methods and getExamTime instead return the
 * service's BaseObjectDto or BaseListObjectDto wrapper untouched, leaving the caller to read it.
 * No state is kept beyond the injected service, and the class itself imposes no order on its
 * calls.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.MainService

import io.reactivex.Observable

class MainModel constructor(private var mService: MainService) {

    fun getStartData(): Observable<AppStartDataBean> {
        // flatMap replaces each emitted response with the Observable returned by
        // WebManager.flatResult, so whatever that helper emits or errors with is what subscribers
        // see.
        return mService.getStartData().flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getMsgVerifyCode(type:String,mobile:String,mobile_desc:String,verify:String,uuid:String):Observable<MsgVerifyData> {
        return mService.getMsgVerifyCode(type, mobile , mobile_desc , verify , uuid).flatMap {
            WebManager.flatResult(it)
        }
    }
    fun getVerifyCode(uuid:String):Observable<BaseObjectDto<VerifyCodeData>> {
        // Returned without flatResult, so the caller gets the full BaseObjectDto wrapper and must
        // take the data out of it itself.
        return mService.getVerifyCode(uuid)
    }

    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>> {
        return mService.getTikuSubjectCollection()
    }
    fun getTikuExamPointList(type: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        return mService.getTikuExamPointList(type)
    }

    fun getTikuExamPointCollection(chapter_id: String,is_night:String,diffculty: String): Observable<BaseListObjectDto<ExamPointChapterListData>> {
        // The second service argument is fixed to "2" here, so callers of this method cannot
        // choose it; only chapter_id, is_night and diffculty vary between calls.
        return mService.getTikuExamPointCollection(chapter_id, "2",is_night,diffculty)
    }
    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>> {
        return mService.getExamTime()
    }

    fun getDaKaData(id: String,uid: String): Observable<DaKaBean> {
        return mService.getDaKaData(id,uid).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun commitDaKa(id: String, userID: String, time: String): Observable<Any> {
        return mService.commitDaKa( id, userID, time ).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun clearLock(sheet_id: String, type: String,app_id:String?,app_type:String?): Observable<ArrayList<Any>> {
        return mService.clearLock(sheet_id, type,app_id,app_type).flatMap {
            WebManager.flatResult(it)
        }
    }
    fun register(avatar:String, psd:String, mobile_desc:String, nickName:String,mobileInfo:String,sex:String,channel:String,code:String,uuid:String):Observable<RegisterResponseData>{
        return mService.register(avatar, psd, mobile_desc, nickName,mobileInfo,sex,channel,code,uuid).flatMap {
            WebManager.flatResult(it)
        }
    }

}
