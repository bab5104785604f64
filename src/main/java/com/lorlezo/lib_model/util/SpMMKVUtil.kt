/*
 * Wraps the default MMKV instance, which is looked up on each access. encode stores primitives
 * under their own type and anything else, null included, as text. The decode and get helpers read
 * values back with a default. getInstance and instance both return the same lazily made object.
 */
package com.lorlezo.lib_model.util

import com.tencent.mmkv.MMKV

/** App settings kept in the default MMKV store. */
class SpMMKVUtil private constructor() {
    private val mmkv get() = MMKV.defaultMMKV()

    /**
     * Unlike SharedPreferencesUtil, this has a branch for Double. The result is MMKV's flag for
     * whether the write succeeded.
     */
    fun encode(key: String, value: Any?): Boolean = when (value) {
        is Boolean -> mmkv.encode(key, value)
        is Int -> mmkv.encode(key, value)
        is Long -> mmkv.encode(key, value)
        is Float -> mmkv.encode(key, value)
        is Double -> mmkv.encode(key, value)
        else -> mmkv.encode(key, value?.toString())
    }

    fun decodeString(key: String): String? = mmkv.decodeString(key)
    /**
     * Also falls back to default when MMKV returns null.
     */
    fun decodeString(key: String, default: String): String = mmkv.decodeString(key, default) ?: default
    fun decodeBool(key: String, default: Boolean = false): Boolean = mmkv.decodeBool(key, default)
    fun decodeInt(key: String, default: Int = 0): Int = mmkv.decodeInt(key, default)
    fun decodeFloat(key: String, default: Float = 0f): Float = mmkv.decodeFloat(key, default)
    fun getString(key: String, default: String): String = mmkv.decodeString(key, default) ?: default
    fun putString(key: String, value: String?) = mmkv.encode(key, value)
    fun getBoolean(key: String, default: Boolean): Boolean = mmkv.decodeBool(key, default)
    fun removeValueForKey(key: String) = mmkv.removeValueForKey(key)

    companion object {
        private val util by lazy { SpMMKVUtil() }

        @JvmStatic
        fun getInstance(): SpMMKVUtil = util

        @get:JvmName("instance")
        val instance: SpMMKVUtil
            get() = util

        /** Remembers that the forum header of this category and child tab was closed. */
        @JvmStatic
        fun setForumHeaderCloseShow(categoryId: String?, categoryChildId: String?) {
            // Example: ids 5 and 12 give the key forum_header_close_5_12. A null id is written
            // into the key as the text null.
            util.encode("forum_header_close_${categoryId}_$categoryChildId", true)
        }
    }
}
