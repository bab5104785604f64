/*
 * Holds three Retrofit instances, for the main, pay and course base URLs, all built from the
 * caller's OkHttpClient with the same RxJava2 adapter and ResponseConverterFactory as the other
 * holders.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.help.ResponseConverterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitUpload (okHttpClient: OkHttpClient) {
    /**
     * Property initializers run in declaration order during construction, so all three instances
     * exist before any caller can read them.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(WebConstants.BASE_URL)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ResponseConverterFactory.create())
        .build()

    var retrofit_pay: Retrofit = Retrofit.Builder()
        .baseUrl(WebConstants.PAY_URL)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ResponseConverterFactory.create())
        .build()

    var retrofit_course: Retrofit = Retrofit.Builder()
        .baseUrl(WebConstants.COURSE_URL)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ResponseConverterFactory.create())
        .build()

}
