/*
 * Holds a mutable name and url pair; as a plain class, it compares by identity.
 */
package com.lorlezo.lib_model.bean.app

class PrivacyAgreementBean {
    var name = ""
    var url = ""
}
