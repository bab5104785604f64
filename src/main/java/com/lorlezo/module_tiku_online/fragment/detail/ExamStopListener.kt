/*
 * When invoked with no arguments, calls the listener fragment's resumeCountDown, which restarts
 * the one-second timer from the time left.
 */
package com.lorlezo.module_tiku_online.fragment.detail

/**
 * 暂停弹窗关闭后继续考试倒计时
 */
internal class ExamStopListener(private val click: ExamModeClickListener) : () -> Unit {
    override fun invoke() {
        click.fragment.resumeCountDown()
    }
}
