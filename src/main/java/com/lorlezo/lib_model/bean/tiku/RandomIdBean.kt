/*
 * Holds one random id as text, empty until assigned.
 */
package com.lorlezo.lib_model.bean.tiku

class RandomIdBean {
    var random_id: String = ""
}
