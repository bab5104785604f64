/*
 * Click handler for an ImageView that ignores the view and dismisses the AlertDialog it was given.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.widget.ImageView

internal class ShowAddTagDialogImageClickListener(val dialog: AlertDialog) : Function1<ImageView, Unit> {
    public override fun invoke(it: ImageView) {
        dialog.dismiss()
    }
}
