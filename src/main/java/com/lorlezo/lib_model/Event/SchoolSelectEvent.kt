/*
 * Holds one tab key string, empty by default; as a data class, two instances are equal when their
 * keys match.
 */
package com.lorlezo.lib_model.Event

data class SchoolSelectEvent(var tabKey:String = "")
