/*
 * Supplies a device identifier. It prefers a value saved under "uuid" in the "uuid" SPUtils store,
 * then the colon-separated hardware address of wlan0, then a random UUID. TEMP_UUID marks "no
 * usable identifier", and a stored value equal to it counts as absent.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.SPUtils
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

object UUID10Utils {
    private var TEMP_UUID = "02000000000000000"

    /**
     * 获取本地保存的uuid，没有则取mac地址
     */
    fun getIpAddress(): String {
        // Returns the stored value unless it is missing or equals the marker; in that case it
        // returns the MAC lookup result, which is not saved.
        var uuid = SPUtils.getInstance("uuid").getString("uuid")
        if (uuid.isNullOrEmpty() || uuid == TEMP_UUID) {
            return getMacAddress()
        }
        return uuid
    }

    /**
     * 获取mac地址
     */
    fun getMacAddress(): String {
        // Every failure ends in TEMP_UUID rather than an exception: no privacy consent, no wlan0
        // interface, a null hardware address, or any exception thrown during the lookup.
        try {
            if (!Util.getUserAgreePrivacyPolicy()) {
                return TEMP_UUID
            }
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif.name != "wlan0") continue

                val macBytes = nif.hardwareAddress?:return TEMP_UUID
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits followed by a colon, and the
                    // final colon is removed below: bytes 0x1A, 0x2B give "1A:2B".
                    res1.append(String.format("%02X:", b))
                }
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                return res1.toString()
            }
            return TEMP_UUID

        } catch (ex: Exception) {
            return TEMP_UUID
        }
    }

    fun getNewUUID(isLogin: Boolean = false): String {
        // A usable MAC is returned but never stored. A random UUID replaces a MAC that is empty,
        // equal to the marker or equal to the listed literal, and it is saved only when isLogin is
        // true, so calls without login can return a different value each time.
        var uuid = SPUtils.getInstance("uuid").getString("uuid")
        if (uuid.isNullOrEmpty() || uuid == TEMP_UUID) {
            uuid = getMacAddress()
            if (uuid.isEmpty() || uuid == TEMP_UUID || uuid == "02:00:00:00:00:00") {
                uuid = UUID.randomUUID().toString()
                if (isLogin) {
                    saveUUIDToLocal(uuid)
                }
            }
        }
        return uuid
    }

    private fun saveUUIDToLocal(uuid: String) {
        SPUtils.getInstance("uuid").put("uuid", uuid)
    }
}
