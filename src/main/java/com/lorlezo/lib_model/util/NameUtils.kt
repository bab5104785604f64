/*
 * Gives a name's index key: "#" for null or empty names, else the first character of its pinyin
 * spelled without separators.
 */
package com.lorlezo.lib_model.util

import com.github.promeg.pinyinhelper.Pinyin

object NameUtils {
    fun getCatalog(name: String?):String{
        return when {
            name == null -> {
                "#"
            }
            name.isEmpty() -> {
                "#"
            }
            else -> {
                Pinyin.toPinyin(name, "").substring(0, 1)
            }
        }
    }
}
