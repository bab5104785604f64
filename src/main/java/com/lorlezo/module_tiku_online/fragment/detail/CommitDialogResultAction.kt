package com.lorlezo.module_tiku_online.fragment.detail

import kotlin.jvm.internal.Ref

/**
 * Result callback of the commit dialog: on confirm runs the action named by the confirm
 * text (commit paper / add record / finish activity); on cancel either commits the
 * random-exam answer (when coming from random) or finishes, or commits the paper.
 */
internal class CommitDialogResultAction(private val confirm: Ref.ObjectRef<String>,
                                        private val txtCommitPaper: String,
                                        private val txtLeave: String,
                                        private val txtLeaveRandom: String,
                                        private val cancel: Ref.ObjectRef<String>,
                                        private val fragment: TiKuDetailFragment,
                                        private val type: Int) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // confirm and cancel are read when the user answers, so they hold whatever label was
            // last assigned, not the label at construction.
            when (confirm.element) {
                // Matching is by label text; a label equal to none of the three does nothing.
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
                txtLeave -> {
                    fragment.addRecord()
                }
                // Confirming the random-leave label finishes without committing.
                txtLeaveRandom -> {
                    fragment.finishActivity()
                }
            }
        } else {
            // The same random-leave label commits the random exam when coming from random,
            // otherwise just finishes.
            when (cancel.element) {
                txtLeaveRandom -> {
                    if (fragment.is_from_random()) {
                        fragment.mPresenter.commitRandomExamAnswer(fragment.app_id, fragment.app_type, fragment.tab_key,
                                fragment.tab_type, fragment.book_id, fragment.sheet_random_type, fragment.random_title,
                                fragment.random_time, false, fragment.random_again)
                    } else {
                        fragment.finishActivity()
                    }
                }
                // Cancelling on the commit-paper label still commits the paper.
                txtCommitPaper -> {
                    fragment.commitPaper()
                }
            }
        }
    }
}
