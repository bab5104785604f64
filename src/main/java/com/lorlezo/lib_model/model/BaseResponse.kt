package com.lorlezo.lib_model.model

import io.reactivex.Observable

// Envelope read with a numeric code by the *Flat mappers of TiKuLineModel.
class BaseResponse<T>(val code: Int, val message: String?, val data: T)

fun <T> sendObservable(data: T): Observable<T> = Observable.just(data)

fun <T> error(e: Throwable): Observable<T> = Observable.error(e)
