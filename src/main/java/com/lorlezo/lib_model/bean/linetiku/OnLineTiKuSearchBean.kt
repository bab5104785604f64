/*
 * Carries one search record string, which is nullable and defaults to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineTiKuSearchBean(val record : String? = "")
