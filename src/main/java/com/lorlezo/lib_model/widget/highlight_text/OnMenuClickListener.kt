package com.lorlezo.lib_model.widget.highlight_text

/**
 * Told when the user adds or removes a highlight; the list is every highlight now kept.
 */
interface OnMenuClickListener {
    fun onHighLight(i: Int, selectDataList: List<SelectData>?)

    fun onCancelHighLight(i: Int, selectDataList: List<SelectData>?)

    fun addHighLightFinish()
}
