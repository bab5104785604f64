/*
 * Wraps TKClassService calls for a class's info, study plans, tests and assignments. Each method
 * turns the raw service response into an Observable of its inner bean by running
 * WebManager.flatResult inside flatMap. Every parameter is nullable and handed to the service
 * unchanged, so any null checking is left to the service layer. getHighClassInfo is the only
 * method that edits the response before unwrapping it; the rest forward it as it arrives.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TKClassService

import io.reactivex.Observable

class TKClassModel constructor(private val mService: TKClassService) {

    fun getHighClassInfo(class_type_id: String?, app_id: String?, app_type: String?) : Observable<HighClassBean> {
        return mService.getHighClassInfo(class_type_id, app_id, app_type).flatMap {
            // carry the server time over into the class data
            it.data.service_time = it.server_time
            // The copy happens before flatResult, so the HighClassBean emitted downstream already
            // carries the server time, even though subscribers of an Observable<HighClassBean>
            // never see the outer wrapper's server_time field.
            WebManager.flatResult(it)
        }
    }
    fun addClassPan(class_id:String?,plan_id:String?,app_id: String?, app_type: String?): Observable<Any> {
        return mService.addClassPan(class_id,plan_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }
    fun cancelClassPan(plan_id: String?,app_id: String?, app_type: String?): Observable<Any> {
        return mService.cancelClassPan(plan_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getTestList( class_id: String?, app_id: String?, app_type: String?): Observable<List<HighClassTestBean>> {
        return mService.getTestList( class_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getAssignmentList( class_id: String?, app_id: String?, app_type: String?): Observable<List<HighClassAssignmentBean>> {
        return mService.getAssignmentList( class_id, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun commitAssignment(  class_id: String?, assignment_id: String?,assignment_answer: String?, assignment_images: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.commitAssignment( class_id, assignment_id,assignment_answer,  assignment_images, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }

    fun getClassPanList( class_id: String?,year: Int?,month:Int?, app_id: String?, app_type: String?): Observable<List<HighClassPanBean>> {
        // year and month are nullable Ints passed straight to the service, so a null value is not
        // replaced with a default here.
        return mService.getClassPanList( class_id,year ,month, app_id, app_type).flatMap {
            WebManager.flatResult(it)
        }
    }




}
