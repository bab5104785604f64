/*
 * Stores the caller's image callback on the fragment, then opens the photo picker; each call
 * replaces any callback stored earlier.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.lorlezo.lib_model.help.ImageShowUtils

class ImageSelectLambda(private val owner: QIdeasDialogLambda): (((String) -> Unit) -> Unit) {
    override fun invoke(imgResult: (String) -> Unit) {
        owner.fragment.imgResult = imgResult
        ImageShowUtils.selectPhotos(owner.fragment.mActivity,1,false)
    }
}
