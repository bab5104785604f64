/*
 * Named integer constants in separate ranges (10001-10002, 10010, 10100, 10200), each value
 * distinct from the others.
 */
package com.lorlezo.lib_model.Event

object EventMessageCode {

    const val SHOP_TAB = 10001
    const val FORUM_TAB = 10002

    const val ORDER_DETAILS_ID_CHANGE = 10010

    const val REFRESH_CIRCLE_DETAIL_ADD = 10200

    const val HIGH_CLASS_JH_STATUS = 10100

}
