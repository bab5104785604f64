// Stand-in for BGAQRCode's BGAQRCodeUtil (not served by the registry): dp2px, converted for real with the display metrics.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.util.TypedValue

object BGAQRCodeUtil {
    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()
}
