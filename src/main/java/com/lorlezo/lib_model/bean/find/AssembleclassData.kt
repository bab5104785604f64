/*
 * Holds six read-only String fields; id and sort stay strings, so no numeric parsing happens here.
 */
package com.lorlezo.lib_model.bean.find

data class AssembleclassData(
        val address: String,
        val app_type: String,
        val id: String,
        val img_thumb: String,
        val sort: String,
        val title: String
)
