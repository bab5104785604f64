/*
 * Wraps one mutable float type, and equality compares only that value.
 */
package com.lorlezo.lib_model.bean.tiku

data class FlowTag(var type: Float)
