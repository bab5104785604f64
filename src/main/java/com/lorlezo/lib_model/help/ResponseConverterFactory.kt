/*
 * Plugs a Gson-backed converter into Retrofit for response bodies. Instances come only from
 * create, each with its own default Gson.
 */
package com.lorlezo.lib_model.help

import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

// Reads every response through GsonResponseBodyConverter.
class ResponseConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * Annotations are ignored, and every response type gets the same converter class.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        GsonResponseBodyConverter<Any>(gson, type)

    companion object {
        fun create() = ResponseConverterFactory(Gson())
    }
}
