/*
 * Groups a title with its read-only list of TrainingclassData entries.
 */
package com.lorlezo.lib_model.bean.find

data class Trainingclass(
        val data: List<TrainingclassData>,
        val title: String
)
