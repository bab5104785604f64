/*
 * Wraps one nullable ItemCourseLiveDate in field t, which is null until assigned.
 */
package com.lorlezo.lib_model.bean.course

class ItemCourseLiveSection {
    var t: ItemCourseLiveDate? = null
}
