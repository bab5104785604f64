/*
 * Takes a QR code bitmap from an RxJava stream and has Glide load it, fit-centered, into the
 * riv_qr_code ImageView under the given view, with the request tied to that view.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_tiku_online.R
import io.reactivex.functions.Consumer

class QrCodeConsumer(private val view: View):Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap?) {
        GlideApp.with(view)
                .load(bitmap)
                .apply(GlideHelp.fitCenterOptions())
                .into(view.findViewById<ImageView>(R.id.riv_qr_code))
    }

}
