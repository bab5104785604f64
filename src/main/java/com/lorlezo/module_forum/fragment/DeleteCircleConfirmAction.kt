/*
 * Admin circle deletion with feedback: passes true, true and report_day to deleteCircle, and data
 * is not forwarded.
 */
package com.lorlezo.module_forum.fragment

/**
 * Delete circle with feedback action
 */
internal class DeleteCircleConfirmAction(
    private val fragment: ForumItemDetailsFragment
) : (String, String) -> Unit {
    override fun invoke(data: String, report_day: String) {
        fragment.mPresenter.deleteCircle(true, true, report_day)
    }
}
