// Stand-in for XHttp2's ApiException (not served by the registry): a failed request with its code.
package com.xuexiang.xhttp2.exception

class ApiException(cause: Throwable, val code: Int) : Exception(cause.message, cause)
