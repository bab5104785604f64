/*
 * Kotlin extensions on MMKV that read values back as Gson-parsed objects or lists and write any
 * value with index syntax, as in mmkv["k"] = v. Strings, numbers, booleans and byte arrays are
 * written with the matching encode overload. Any other object is stored as a JSON string, which
 * getObject and getList can read back. An empty key makes each function do nothing, returning null
 * from the readers.
 */
package com.lorlezo.lib_model.extensions

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.tencent.mmkv.MMKV

/**
 * Any exception while parsing returns null, so a corrupt or mismatched value reads the same as an
 * absent one.
 */
inline fun <reified T> MMKV.getObject(key: String): T? {
    if (StringUtils.isEmpty(key)) {
        return null
    }
    var mData: T?
    try {
        mData = GsonUtils.fromJson(
            decodeString(key),
            T::class.java
        )
    } catch (e: Exception) {
        return null
    }
    return mData
}

inline fun <reified T> MMKV.getList(key: String): MutableList<T>? {
    if (StringUtils.isEmpty(key)) {
        return null
    }
    var mData: MutableList<T>?
    try {
        // The list type is built from T so that Gson creates elements of T; the cast to
        // MutableList is unchecked.
        mData = GsonUtils.fromJson<Any>(
            decodeString(key),
            GsonUtils.getListType(
                T::class.java
            )
        ) as MutableList<T>
    } catch (e: Exception) {
        return null
    }
    return mData
}

operator fun MMKV.set(key: String,value: Any?) {
    if (StringUtils.isEmpty(key)) {
        return
    }
    try {
        // A null value removes the key, and the let block below then skips.
        if (null == value) {
            removeValueForKey(key)
        }
        value?.let {
            // Each primitive keeps its native type, so an Int must be read back with decodeInt,
            // not with getObject.
            when (it) {
                is String -> encode(
                    key, it
                )
                is Int -> encode(
                    key, it
                )
                is Boolean -> encode(
                    key, it
                )
                is Float -> encode(
                    key, it
                )
                is Long -> encode(
                    key, it
                )
                is Double -> encode(
                    key, it
                )
                is ByteArray -> encode(
                    key, it
                )
                else -> encode(
                    key,
                    GsonUtils.toJson(it)
                )
            }
        }
    } catch (e: Exception) {
        // Write failures are printed and swallowed, so the caller is not told that the value was
        // not saved.
        e.printStackTrace()
    }
}
