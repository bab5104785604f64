/*
 * Groups a list of AssembleclassData entries under one title string, held as read-only properties.
 */
package com.lorlezo.lib_model.bean.find

data class Assembleclass(
        val data: List<AssembleclassData>,
        val title: String
)
