package com.lorlezo.lib_model.net

import okhttp3.OkHttpClient

// Uploads are multipart, which the encrypting interceptors (form posts only) cannot read.
class OkhttpUpload {
    val okhttpUpload: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(commonParams)
        .build()
}
