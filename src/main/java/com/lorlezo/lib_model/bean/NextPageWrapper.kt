/*
 * Wraps one batch of items with a next_page marker, defaulting to "0".
 */
package com.lorlezo.lib_model.bean

class NextPageWrapper<T> {
    var next_page: String = "0"
    var list: List<T>? = ArrayList()
}
