/*
 * Four count strings, month and week for allclass and thisclass, all empty.
 */
package com.lorlezo.lib_model.bean.personal

class AgentInvitationPersonBean {
    var allclass_month_count: String = ""
    var allclass_week_count: String = ""
    var thisclass_month_count: String = ""
    var thisclass_week_count: String = ""
}
