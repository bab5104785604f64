// Stand-in for XUpdate's FileUtils (not served by the registry): a content Uri for a file, through the app's FileProvider ("<package>.fileprovider").
package com.xuexiang.xupdate.utils

import android.net.Uri
import androidx.core.content.FileProvider
import com.xuexiang.xupdate.XUpdate
import java.io.File

object FileUtils {
    @JvmStatic
    fun getUriForFile(file: File): Uri {
        val context = XUpdate.get().context()
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
