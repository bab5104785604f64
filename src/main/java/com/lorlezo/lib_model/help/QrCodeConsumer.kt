/*
 * Shows each QR-code bitmap it receives in the view's riv_qr_code ImageView, loading it through
 * Glide with GlideHelp's fitCenter options.
 */
package com.lorlezo.lib_model.help

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R

import io.reactivex.functions.Consumer

class QrCodeConsumer(private val view: View):Consumer<Bitmap>{
    override fun accept(bitmap: Bitmap?) {
        GlideApp.with(view)
                .load(bitmap)
                .apply(GlideHelp.fitCenterOptions())
                .into(view.findViewById<ImageView>(R.id.riv_qr_code))
    }
}
