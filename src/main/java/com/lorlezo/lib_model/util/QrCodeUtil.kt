/*
 * Checks whether a URL points at the QR-code host and reads its qrCodeId query parameter.
 */
package com.lorlezo.lib_model.util

import java.net.URL

object QrCodeUtil {

    /**
     * 是否是扫码二维码
     */
    fun isValidQrCode(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val host = runCatching { URL(url).host }.getOrNull() ?: return false
        // Accepts the host or any subdomain of it. URLs that cannot be parsed return false.
        if (host.equals("qrcode-host.example", ignoreCase = true) ||
            host.endsWith(".qrcode-host.example", ignoreCase = true)) return true
        return false
    }

    /**
     * 获取二维码签名
     */
    fun getQrCodeSign(url: String): String? {
        val data = URL(url)
        val query = data.query ?: return null
        val querys = query.split("&")
        querys.forEach {
            if (it.contains("=")) {
                val twos = it.split("=")
                // The first qrCodeId wins and is returned undecoded. Unlike in isValidQrCode, a
                // malformed URL throws here.
                if (twos.size > 1 && twos[0] == "qrCodeId") {
                    return twos[1]
                }
            }
        }
        return null
    }
}
