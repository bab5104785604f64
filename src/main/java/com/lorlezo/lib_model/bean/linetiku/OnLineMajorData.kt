/*
 * Types are nullable with empty defaults, so omitted arguments give "" but an explicit null stays
 * null.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineMajorData(val major_id: String? = "", val major_title: String? = "") : Serializable
