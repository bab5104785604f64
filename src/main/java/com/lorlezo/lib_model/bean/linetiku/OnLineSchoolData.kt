/*
 * Describes one school as nullable strings that default to empty, plus a mutable selection flag,
 * and is Serializable so instances can be passed through Java serialization.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

/**
 * isSelected is a constructor property, so it counts in equals and hashCode, and toggling it
 * changes equality and hashing.
 */
data class OnLineSchoolData(val ctime :String? = "",val is_benke :String? = "",val is_kaoyan :String? = "",
                            val is_zhuanke :String? = "",val province_id :String? = "",
                            val province_name :String? = "",val school_id :String? = "",
                            val school_title :String? = "",val type :String? = "",val configId :String? = "",
                            var isSelected :Boolean = false) : Serializable
