/*
 * Equality compares major_data contents and major_time; both must be given at construction.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineMajorBean(val major_data: ArrayList<OnLineMajorData>, val major_time: String) : Serializable
