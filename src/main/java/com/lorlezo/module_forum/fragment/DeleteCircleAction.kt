/*
 * Deletes the current circle through the presenter, forwarding the admin flag with feedback off.
 */
package com.lorlezo.module_forum.fragment

/**
 * Delete circle action
 */
internal class DeleteCircleAction(
    private val fragment: ForumItemDetailsFragment
) : (Boolean) -> Unit {
    override fun invoke(isAdmin: Boolean) {
        fragment.mPresenter.deleteCircle(isAdmin, false, "")
    }
}
