/*
 * Wraps one named SharedPreferences file. Primitives are stored under their own type, any other
 * value as its toString text, and Serializable objects as Base64 of their Java serialization,
 * which getObject reads back. Each subclass passes its own file name, so clear on one instance
 * empties only that file.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.util.Base64
import com.lorlezo.lib_model.base.BaseApplication
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** App-wide key/value settings in one SharedPreferences file. Objects are kept serialized, as Base64. */
open class SharedPreferencesUtil protected constructor(private val fileName: String) {

    /**
     * Fetched from the application context on each access, so nothing is read when the object is
     * constructed.
     */
    private val sp get() = BaseApplication.context().getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun putValue(key: String, value: Any?) {
        val e = sp.edit()
        when (value) {
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            // A null value deletes the key, so a later getValue returns its default.
            null -> e.remove(key)
            else -> e.putString(key, value.toString())
        }
        // apply writes to disk in the background, while later reads see the new value at once.
        e.apply()
    }

    /** The stored value, of the same type as [default], or [default] when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        else -> sp.getString(key, default?.toString())
    } as T

    fun putObject(key: String, value: Serializable?) {
        if (value == null) {
            putValue(key, null)
            return
        }
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which flushes its buffered data before toByteArray is read.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        putValue(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
    }

    fun getObject(key: String): Any? {
        val text = sp.getString(key, null) ?: return null
        // Throws if the text is not valid Base64 or serialized data, or if the class cannot be
        // loaded. Callers cast the result themselves.
        return ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** Removes every value of this file. */
    fun clear() {
        sp.edit().clear().apply()
    }

    companion object {
        private val single by lazy { SharedPreferencesUtil("share_data") }

        @JvmStatic
        fun getInstance(): SharedPreferencesUtil = single
    }
}
