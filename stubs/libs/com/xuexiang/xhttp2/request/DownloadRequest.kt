// Stand-in for XHttp2's download request (not served by the registry): a GET of the base URL plus the path and parameters, saved to savePath/saveName (a name without a suffix gets the content type's subtype, as XHttp2 does), progress reported on the main thread.
package com.xuexiang.xhttp2.request

import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.model.HttpParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.Request
import java.io.File
import java.io.IOException

class DownloadRequest(private val url: String) {
    private val params = HttpParams()
    private var savePath: String? = null
    private var saveName: String? = null

    fun params(p: HttpParams) = apply { params.urlParamsMap.putAll(p.urlParamsMap) }
    fun savePath(path: String?) = apply { savePath = path }
    fun saveName(name: String?) = apply { saveName = name }

    fun <T> execute(callBack: DownloadProgressCallBack<T>): Disposable {
        val full = HttpUrl.get(XHttpSDK.baseUrl.trimEnd('/') + "/" + url.trimStart('/')).newBuilder()
        params.urlParamsMap.forEach { (k, v) -> full.addQueryParameter(k, v) }
        val httpUrl = full.build()
        val dir = File(savePath ?: XHttpSDK.context?.cacheDir?.path ?: ".").apply { mkdirs() }
        var file = File(dir, saveName ?: httpUrl.pathSegments().last())
        // Failures that are not already an ApiException, such as a timeout or a missing body, all
        // reach onError with code -1, whereas XHttp2 sorts them into its own error codes.
        return Observable.create<LongArray> { emitter ->
            XHttp.getInstance().client().newCall(Request.Builder().url(httpUrl).build()).execute().use { response ->
                if (!response.isSuccessful) throw ApiException(IOException("HTTP ${response.code()}"), response.code())
                val body = response.body()!!
                if ('.' !in file.name) body.contentType()?.let { file = File(dir, file.name + "." + it.subtype()) }
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        var lastPercent = -1L
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            read += n
                            if (total > 0 && read * 100 / total != lastPercent) {
                                lastPercent = read * 100 / total
                                emitter.onNext(longArrayOf(read, total))
                            }
                        }
                    }
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { callBack.onStart() }
            .subscribe(
                { callBack.update(it[0], it[1], it[0] == it[1]) },
                { callBack.onError(it as? ApiException ?: ApiException(it, -1)) },
                { callBack.onComplete(file.path) }
            )
    }
}
