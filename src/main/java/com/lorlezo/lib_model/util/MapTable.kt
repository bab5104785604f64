package com.lorlezo.lib_model.util

import android.webkit.MimeTypeMap

/** The MIME type of a file, from its extension. */
object MapTable {
    @JvmStatic
    fun getMIMEType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', "").lowercase()) ?: "*/*"
}
