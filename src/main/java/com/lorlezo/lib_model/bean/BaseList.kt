/*
 * Generic holder of one list, which starts empty rather than null.
 */
package com.lorlezo.lib_model.bean

class BaseList<T> {
    var list: MutableList<T> = ArrayList()
}
