package com.lorlezo.lib_model.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import java.math.BigDecimal
import java.math.RoundingMode

/** Price and count formatting. */
object FormatUtils {

    /** The price text with its "¥" and non-digit parts shown smaller than the amount. */
    @JvmStatic
    fun formatPrice(price: String?): CharSequence {
        val text = price ?: ""
        val span = SpannableString(text)
        text.forEachIndexed { i, c ->
            if (!c.isDigit() && c != '.') span.setSpan(RelativeSizeSpan(0.7f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return span
    }

    /** A number without trailing zeros after the point: "12.50" gives "12.5", "3.00" gives "3". */
    @JvmStatic
    fun formatStringPrice(price: String?): String {
        val n = price?.toBigDecimalOrNull() ?: return price ?: ""
        return n.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    @JvmStatic
    fun formatFloatPrice(price: Number): String = BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

    /** Counts from ten thousand on as "1.2w". */
    @JvmStatic
    fun formatCommentNum(num: String?): String {
        val n = num?.toIntOrNull() ?: return num ?: "0"
        return if (n >= 10000) BigDecimal(n).movePointLeft(4).setScale(1, RoundingMode.DOWN).toPlainString() + "w" else n.toString()
    }

    /** A goods name cut to 10 characters. */
    @JvmStatic
    fun formatCourseBuyShopName(name: String?): String {
        val s = name ?: ""
        return if (s.length > 10) s.substring(0, 10) + "…" else s
    }
}
