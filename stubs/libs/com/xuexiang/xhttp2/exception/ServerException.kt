// Stand-in for XHttp2's ServerException (not served by the registry): an error the server reported, with its code.
package com.xuexiang.xhttp2.exception

class ServerException(val errCode: Int, message: String?) : RuntimeException(message)
