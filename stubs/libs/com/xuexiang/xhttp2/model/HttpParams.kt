// Stand-in for XHttp2's HttpParams (not served by the registry): the request's parameters, kept as a map of strings.
package com.xuexiang.xhttp2.model

class HttpParams {
    val urlParamsMap = LinkedHashMap<String, String>()

    fun put(params: Map<String, Any?>) {
        params.forEach { (k, v) -> if (v != null) urlParamsMap[k] = v.toString() }
    }
}
