package com.lorlezo.lib_model.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/**
 * Compares the SHA-1 fingerprint of the installed package's signing certificate with [realCer]
 * (colon-separated upper-case hex).
 */
class SignCheck(private val context: Context, private val realCer: String) {

    /** The SHA-1 fingerprint of the signing certificate, or "" when it cannot be read. */
    fun getCertificateSHA1Fingerprint(): String {
        return try {
            val pm = context.packageManager
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
            val cert = signatures?.firstOrNull()?.toByteArray() ?: return ""
            MessageDigest.getInstance("SHA1").digest(cert).joinToString(":") { String.format("%02X", it) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** Whether the package is signed with the expected certificate. */
    fun check(): Boolean = realCer.isNotEmpty() && realCer.trim() == getCertificateSHA1Fingerprint()
}
