/*
 * Pairs a non-null list of schools with a non-null time string, and is Serializable along with
 * every element it holds.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable
import java.util.ArrayList

data class OnLineSchoolListBean(val school_data : ArrayList<OnLineSchoolData>,
                              val school_time : String) : Serializable
