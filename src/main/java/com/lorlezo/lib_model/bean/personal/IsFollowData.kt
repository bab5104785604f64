/*
 * Holds one mutable, nullable is_follow string, which data-class equality compares.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowData(var is_follow:String?)
