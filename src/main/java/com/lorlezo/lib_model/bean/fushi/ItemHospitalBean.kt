/*
 * Declares an empty Serializable class, so instances can go through Java serialization.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

class ItemHospitalBean : Serializable
