/*
 * Holds a single created_at string, empty until something sets it.
 */
package com.lorlezo.lib_model.bean.personal

class CheckInvitationResult {
    var created_at: String = ""
}
