/*
 * Device helpers built on android.os.Build: the model name, a hashed form of a phone number, and a
 * check of the device against a fixed list.
 */
package com.lorlezo.lib_model.util

import android.os.Build

class MobileUtils {

    companion object StaticParams {
        // 获取当前手机系统信息
        fun getSystemDevice(): String? {
            //获取设备信息
            return Build.MODEL
        }

        fun getMobileDesc(phone: String): String {
            // Prefixes the phone with a fixed string, DES-encodes it with a fixed key and returns
            // the MD5 of that result.
            return Md5Util.MD5Encode(DesUtil.encode("DES_KEY_PLACEHOLDER", "SALT_PLACEHOLDER${phone}"))
        }

        fun isStrangePhone(): Boolean {
            // && binds tighter than ||, so the last two device names match only together with
            // their manufacturer. The others match on Build.DEVICE alone, ignoring case.
            if ("mx5".equals(Build.DEVICE, ignoreCase = true)
                || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || "V4".equals(
                    Build.DEVICE,
                    ignoreCase = true
                ) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                || "m1metal".equals(
                    Build.DEVICE,
                    ignoreCase = true
                ) && "Meizu".equals(
                    Build.MANUFACTURER,
                    ignoreCase = true
                )
            ) {
                return true
            }
            return false
        }

    }
}
