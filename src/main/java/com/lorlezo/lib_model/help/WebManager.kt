/*
 * Turns decoded server response wrappers into RxJava Observables: a code of "200" emits the
 * payload, and any other code emits an Exception whose message is ERROR and whose cause carries
 * the server message. Three of the unwrapping variants send errors through handleException, which
 * maps HTTP, server, JSON and connection failures to the same ERROR-tagged shape, with a
 * user-facing text in the cause. setThrowable reads that cause back out as a display string.
 */
package com.lorlezo.lib_model.help

import com.google.gson.JsonParseException
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.xuexiang.xhttp2.exception.ServerException
import io.reactivex.Observable
import io.reactivex.functions.Function
import retrofit2.HttpException
import java.net.ConnectException
import java.util.concurrent.Callable

object WebManager {
    //请求和业务错误
    val ERROR = "Error"
    //返回数据为空
    val NODATA = "no_data"

    /**
     * Emits the whole dto rather than a payload, and its errors skip handleException, so the raw
     * ERROR exception reaches the subscriber.
     */
    fun <T : BaseDto> flatResult(dto: T): Observable<T> {
        return Observable.create<T> {
            when (dto.code) {
                "200" -> {
                    it.onNext(dto)
                }
                else -> {
                    it.onError(Exception(ERROR, Throwable(dto.message)))
                }
            }
            // Also runs after onError; the emitter drops signals sent after a terminal event, so
            // the stream ends with the error alone.
            it.onComplete()
        }
    }

    /**
     * Every error goes through handleException; an ERROR-tagged failure built here keeps its
     * server message there, because its message equals ERROR.
     */
    fun <T> flatResult(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create<T> {
            when (dto.code) {
                "200" -> {
                    it.onNext(dto.data)
                }
                else -> {
                    it.onError(Exception(ERROR, Throwable(dto.message)))
                }
            }
            it.onComplete()
        }.onErrorResumeNext(Function { Observable.error(Callable { handleException(it) }) })
    }

    fun <T> flatResult(dto: BaseListObjectDto<T>): Observable<ArrayList<T>> {
        return Observable.create<ArrayList<T>> {
            when (dto.code) {
                "200" -> {
                    val list = dto.data
                    if (list == null) {
                        // A null list on success becomes an empty list, so subscribers never
                        // receive null.
                        it.onNext(arrayListOf())
                    } else {
                        it.onNext(list)
                    }
                }
                else -> {
                    it.onError(Exception(ERROR, Throwable(dto.message)))
                }
            }
            it.onComplete()
        }.onErrorResumeNext(Function { Observable.error(Callable { handleException(it) }) })
    }

    fun <T> flatResult(dto: BaseListDto<T>): Observable<List<T>> {
        return Observable.create<List<T>> {
            when (dto.code) {
                "200" -> {
                    // Null data and a null inner list both yield an empty list.
                    if (dto.data?.list == null) {
                        it.onNext(arrayListOf())
                    } else {
                        val list: List<T> = dto.data?.list?:arrayListOf()
                        it.onNext(list)
                    }
                }
                else -> {
                    it.onError(Exception(ERROR, Throwable(dto.message)))
                }
            }
            it.onComplete()
        }.onErrorResumeNext(Function { Observable.error(Callable { handleException(it) }) })
    }

    fun handleException(e: Throwable?): Exception {
        return when(e){
            is HttpException -> {
                Exception(ERROR, Throwable("网络错误"))
            }
            is ServerException -> {
                Exception(ERROR, Throwable(e.message))
            }
            is JsonParseException -> {
                Exception(ERROR, Throwable("解析错误"))
            }
            is ConnectException -> {
                Exception(ERROR, Throwable("连接服务器失败"))
            }
            else -> {
                // Exceptions built by the flatResult methods land here. For example,
                // Exception(ERROR, Throwable("x")) becomes a new ERROR exception with cause "x". A
                // missing cause message falls back to the network error text.
                if(e?.message == ERROR){
                    Exception(ERROR, Throwable(e.cause?.message?:"网络错误"))
                }else{
                    Exception(ERROR, Throwable("未知错误"))
                }
            }
        }
    }

    /**
     * Unlike flatResult, a successful response with null data fails with a NODATA-tagged
     * exception, so callers can tell empty data from ERROR. Errors here skip handleException.
     */
    fun <T> flatResultAndTime(dto: BaseObjectDto<T>): Observable<T> {
        return Observable.create<T> {
            when (dto.code) {
                "200" -> {
                    if (dto.data == null) {
                        it.onError(Exception(NODATA, Throwable(NODATA)))
                    } else {
                        it.onNext(dto.data!!)
                    }
                }
                else -> {
                    it.onError(Exception(ERROR, Throwable(dto.message)))
                }
            }
            it.onComplete()
        }
    }

    /**
     * Wraps a plain value in an Observable that emits it once and completes, with no code check.
     */
    fun <T> flatResult(result:T): Observable<T>{
        return Observable.create<T> {
            it.onNext(result)
            it.onComplete()
        }
    }

    fun setThrowable(throwable: Throwable):String {
        throwable.printStackTrace()
        var toastString = "网络异常，您的答题记录存在丢失风险"
        try {
            // Only ERROR-tagged throwables expose their cause message. Any other throwable, or an
            // ERROR one with no cause message, keeps the fixed fallback text.
            if (throwable.message == ERROR){
                toastString = throwable.cause?.message?:"网络异常，您的答题记录存在丢失风险"
            }
        }catch (e:Exception){
            e.printStackTrace()
            toastString = e.toString()
        }
        return toastString
    }

}
