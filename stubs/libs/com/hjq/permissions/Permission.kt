// Stand-in for XXPermissions' permission names (not served by the registry): the one the app asks for.
package com.hjq.permissions

import android.Manifest

object Permission {
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
}
