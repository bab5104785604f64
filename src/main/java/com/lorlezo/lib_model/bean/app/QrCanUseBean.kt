/*
 * Wraps one mutable can_use string; as a plain class, it compares by identity.
 */
package com.lorlezo.lib_model.bean.app

class QrCanUseBean {
    var can_use = ""
}
