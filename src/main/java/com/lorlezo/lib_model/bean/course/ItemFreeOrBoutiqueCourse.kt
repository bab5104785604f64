/*
 * Holds a single rooms_id text field, empty at start, and nothing else.
 */
package com.lorlezo.lib_model.bean.course

class ItemFreeOrBoutiqueCourse {
    var rooms_id: String = ""
}
