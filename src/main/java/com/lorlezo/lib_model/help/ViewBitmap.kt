package com.lorlezo.lib_model.help

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.blankj.utilcode.util.SizeUtils

/** dp to pixels. */
fun toDp(context: Context, dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

/** Lays the view out at exactly width x height pixels and draws it into a new bitmap. */
fun view2Bitmap(view: View, width: Int, height: Int): Bitmap {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
