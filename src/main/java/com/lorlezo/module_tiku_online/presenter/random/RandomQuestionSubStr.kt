package com.lorlezo.module_tiku_online.presenter.random

/**
 * Returns its string argument unchanged, as a String-to-String function.
 */
object RandomQuestionSubStr: (String) -> String {
    override fun invoke(p1: String): String {
        return p1
    }
}
