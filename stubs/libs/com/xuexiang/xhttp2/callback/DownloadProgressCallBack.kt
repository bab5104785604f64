// Stand-in for XHttp2's download callback (not served by the registry): start, progress, saved path, error.
package com.xuexiang.xhttp2.callback

import com.xuexiang.xhttp2.exception.ApiException

abstract class DownloadProgressCallBack<T> {
    open fun onStart() {}
    abstract fun update(downLoadSize: Long, totalSize: Long, done: Boolean)
    abstract fun onComplete(path: String?)
    abstract fun onError(e: ApiException?)
}
