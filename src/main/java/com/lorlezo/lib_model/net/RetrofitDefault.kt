/*
 * Builds five Retrofit instances when constructed, each for its own base URL but all sharing the
 * one OkHttpClient, the RxJava2 call adapter and the project's ResponseConverterFactory. Callers
 * pick the instance that matches the service they need and create API interfaces from it. Nothing
 * is rebuilt afterwards, though the properties are var and can be replaced.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory
import com.lorlezo.lib_model.util.Util

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitDefault(okHttpClient: OkHttpClient) {
    var retrofit: Retrofit
    var retrofitPay: Retrofit
    var retrofitTiKuLine: Retrofit
    var retrofitUpdate: Retrofit
    var retrofitCourse: Retrofit
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

        retrofitPay = Retrofit.Builder()
            .baseUrl(WebConstants.PAY_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

        // Uses the same base URL and setup as retrofit, so the two are separate instances with
        // identical configuration.
        retrofitTiKuLine = Retrofit.Builder()
            .baseUrl(WebConstants.BASE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

        // Util.updateUrl is read only once, here; a later change to it does not reach this
        // instance.
        retrofitUpdate = Retrofit.Builder()
            .baseUrl(Util.updateUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

        retrofitCourse = Retrofit.Builder()
            .baseUrl(WebConstants.COURSE_URL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()

    }


}
