/*
 * Wraps a single Retrofit built for a base URL the caller supplies, with the same client, adapter
 * and converter setup as the fixed-URL holders; an invalid url makes construction throw.
 */
package com.lorlezo.lib_model.net

import com.lorlezo.lib_model.help.ResponseConverterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitUrlDefault(okHttpClient: OkHttpClient,url:String) {
    var retrofit: Retrofit
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory.create())
            .build()
    }
}
