package com.lorlezo.lib_model.bean.fushi

/**
 * 招生简章
 */
data class AdmissionsGuide(val name: String, val url: String)
