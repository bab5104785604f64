// Stand-in for XUpdate's UpdateError (not served by the registry): why an update check ended without an update.
package com.xuexiang.xupdate.entity

class UpdateError(val code: Int, detail: String?) : Throwable(detail) {
    companion object {
        const val CHECK_NO_HTTP_SERVICE = 2000
        const val CHECK_NET_REQUEST = 2001
        const val CHECK_PARSE = 2002
        const val CHECK_NO_NEW_VERSION = 2003
        const val DOWNLOAD_FAILED = 4000
    }
}
