/*
 * Pairs a name with a nullable hospital list and is Serializable so it can be passed whole.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable
import java.util.ArrayList

data class SchoolMajorItemBean (
    val name : String,
    val hosList : ArrayList<ItemHospitalBean>?
) : Serializable
