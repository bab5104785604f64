/*
 * Holds one question and its materials in private fields that start as null and have no setters,
 * so only reflection can fill them; callers read them through the two getters.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.MaterialsBean

class OneQuestionResult {
    private var field: OnlineQuestionBean? = null

    private var materials_list: List<MaterialsBean>? = null

    fun getField(): OnlineQuestionBean? {
        return field
    }

    fun getMaterials_list(): List<MaterialsBean>? {
        return materials_list
    }
}
